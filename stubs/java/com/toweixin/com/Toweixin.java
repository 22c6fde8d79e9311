// Stand-in for the WeChat opener the game calls (SetSDKInfo type 7): it opens WeChat through the
// WeChat SDK and says so when WeChat cannot be opened.
package com.toweixin.com;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;

public class Toweixin {
    private static final Toweixin INSTANCE = new Toweixin();

    public static Toweixin getInstance() {
        return INSTANCE;
    }

    public void openWX(String json) {
        if (!wcdzz.api.openWXApp()) {
            QuickSDKH.debugToastLog(true, "无法打开微信");
        }
    }
}
