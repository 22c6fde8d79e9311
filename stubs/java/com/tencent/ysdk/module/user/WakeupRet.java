// Stand-in for YSDK's wake-up result: the fields the game reads.
package com.tencent.ysdk.module.user;

public class WakeupRet {
    public int ret;
    public int flag;
    public String msg = "";
    public int platform;
}
