// Stand-in for YSDK's login result: the fields the game reads.
package com.tencent.ysdk.module.user;

public class UserLoginRet {
    public int ret = -1;
    public int flag = -1;
    public int platform;
    public String open_id = "";
}
