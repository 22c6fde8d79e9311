/*
 * Stand-in for the YSDK platform SDK: its sign-in and billing services are not here. Sign-in is
 * local, on the platform asked for, with an open id made for it; billing always answers unpaid,
 * unless a test's own call to setPaidForTest says otherwise.
 */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi {
    private static final String TAG = "YSDKApi";
    private static UserListener userListener;
    private static ePlatform platform; // null while signed out
    private static String openId = "";
    private static boolean paid = false;

    public static void onCreate(Activity activity) {
        Log.i(TAG, "onCreate " + activity.getLocalClassName());
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    /** No platform app is here to wake the game, so there is no wake-up to report. */
    public static void handleIntent(Intent intent) {
        Log.i(TAG, "handleIntent " + intent);
    }

    public static void login(ePlatform loginPlatform) {
        platform = loginPlatform;
        openId = loginPlatform.name() + "-" + UUID.randomUUID();
        Log.i(TAG, "login " + loginPlatform + " " + openId);
        UserLoginRet ret = new UserLoginRet();
        getLoginRecord(ret);
        ret.flag = 0;
        userListener.OnLoginNotify(ret);
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (platform == null) {
            ret.ret = 1;
        } else {
            ret.ret = 0;
            ret.platform = platform.val;
            ret.open_id = openId;
        }
    }

    public static void logout() {
        Log.i(TAG, "logout " + platform);
        platform = null;
    }

    public static void buyGoods(boolean isCanChange, String zoneId, PayItem item, String appKey,
                                byte[] appResData, String midasExt, String ysdkExt, PayListener listener) {
        Log.i(TAG, "buyGoods " + item.name + " price " + item.price + " x" + item.num
                + ", icon " + appResData.length + " bytes, paid " + paid);
        PayRet ret = new PayRet();
        if (paid) {
            ret.ret = 0;
            ret.flag = 0;
            ret.payState = 0;
            ret.platform = platform == null ? 0 : platform.val;
            ret.ysdkExtInfo = ysdkExt;
        } else {
            ret.ret = 1;
            ret.flag = 4001;
        }
        listener.OnPayNotify(ret);
    }

    /** Only a test calls this: billing here is otherwise never paid. */
    public static void setPaidForTest(boolean isPaid) {
        paid = isPaid;
    }
}
