// Stand-in for YSDK's pay listener: what billing answers.
package com.tencent.ysdk.module.pay;

public interface PayListener {
    void OnPayNotify(PayRet ret);
}
