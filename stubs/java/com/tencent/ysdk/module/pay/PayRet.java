// Stand-in for YSDK's pay result: the fields the game reads.
package com.tencent.ysdk.module.pay;

public class PayRet {
    public int ret = -1;
    public int flag = -1;
    public String msg = "";
    public int platform;
    public int payChannel;
    public int payState = -1;
    public int provideState;
    public int realSaveNum;
    public String extendInfo = "";
    public String payReserve1 = "";
    public String payReserve2 = "";
    public String payReserve3 = "";
    public String ysdkExtInfo = "";
}
