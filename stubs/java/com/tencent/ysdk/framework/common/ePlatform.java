// Stand-in for YSDK's platform enum (the sign-in service is not here): the platforms the game uses.
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ(1), WX(2);

    public final int val;

    ePlatform(int val) {
        this.val = val;
    }
}
