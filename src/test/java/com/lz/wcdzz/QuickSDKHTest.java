/*
 * Drives QuickSDKH.SetSDKInfo with JSON requests whose type field picks the action, e.g. 0 signs
 * in, 1 signs out, 4 pays, 5 asks to exit, 6 requests an ad and 7 opens WeChat, and reads the
 * replies the game receives from the log tags GameRun watches. The YSDKCallBack tests call its
 * notify methods directly with hand-built results to cover flags and pay states. Each test starts
 * signed out with a cleared log, and the static paid flag on YSDKApi is reset after each one.
 */
package com.lz.wcdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.lz.wcdzz.utils.YSDKCallBack;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuickSDKHTest {
    /**
     * The test expects Amount "6" to come back as price "6" in the reply while the buy call logs
     * price 60, and goodID "3" to come back as the integer goodsId 3.
     */
    private static final String PAY = "{\"type\":4,\"GoodsName\":\"60元宝\",\"Amount\":\"6\",\"GameOderid\":\"o-17\",\"goodID\":\"3\"}";
    private wcdzz activity;

    @Before
    public void start() {
        activity = GameRun.start();
        // Signing out first and then clearing the log means every test begins signed out and sees
        // only its own log lines.
        call("{\"type\":1}");
        ShadowLog.clear();
    }

    @After
    public void unpaid() {
        // The paid flag is static, so without this reset a test that pays would make later tests
        // pay too.
        YSDKApi.setPaidForTest(false);
    }

    private static void call(String json) {
        QuickSDKH.SetSDKInfo(json);
        // Requests may post work to the main looper, so idling after every call lets the replies
        // reach the log before the caller reads them.
        GameRun.idle();
    }

    /**
     * Logintype 1 is expected to give a UID starting "QQ-" and Logintype 2 one starting "WX-". The
     * reply arrives as JSON under QuickUserSucess.
     */
    private static String signIn(int loginType, String platformPrefix) throws Exception {
        call("{\"type\":0,\"Logintype\":" + loginType + "}");
        JSONObject login = new JSONObject(GameRun.got("QuickUserSucess"));
        assertEquals("Login_Success", login.getString("type"));
        assertTrue(login.getString("UID").startsWith(platformPrefix));
        return login.getString("UID");
    }

    @Test
    public void signInOnQqOrWeChatAndOut() throws Exception {
        signIn(1, "QQ-");
        signIn(2, "WX-");
        call("{\"type\":1}");
        assertEquals("{\"type\":\"Logout_Success\"}", GameRun.got("QuickUserSucess"));
        UserLoginRet record = new UserLoginRet();
        YSDKApi.getLoginRecord(record);
        // After logout the stored login record no longer has ret 0, and a pay request then answers
        // {"type":"Login"} instead of going ahead.
        assertTrue(record.ret != 0);
        call(PAY);
        assertEquals("{\"type\":\"Login\"}", GameRun.got("QuickUserSucess"));
    }

    @Test
    public void payWhenSignedIn() throws Exception {
        signIn(1, "QQ-");
        call(PAY);
        // With the paid flag unset, the buy call still reaches YSDKApi's log but ends in the
        // cancel toast and no Pay_Success reply.
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertTrue(GameRun.lastLog("YSDKApi").startsWith("buyGoods 60元宝 price 60 x1, icon "));

        YSDKApi.setPaidForTest(true);
        call(PAY);
        JSONObject paid = new JSONObject(GameRun.got("QuickUserSucess"));
        assertEquals("Pay_Success", paid.getString("type"));
        assertEquals("6", paid.getString("price"));
        assertEquals("60元宝", paid.getString("name"));
        assertEquals("o-17", paid.getString("orderId"));
        assertEquals(3, paid.getInt("goodsId"));
        assertEquals(0, paid.getInt("payState"));
    }

    @Test
    public void switchAndGameInfoAreLogged() {
        call("{\"type\":2}");
        call("{\"type\":3,\"level\":9}");
        // Types 2 and 3 each log only one GameTag line, in call order.
        assertEquals("调用切换账号结束 ", ShadowLog.getLogsForTag("GameTag").get(0).msg);
        assertEquals("调用上传数据结束 ", ShadowLog.getLogsForTag("GameTag").get(1).msg);
    }

    @Test
    public void exitDialogCancelKeepsTheGame() {
        call("{\"type\":5}");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出", shadowOf(dialog).getTitle().toString());
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Cancelling closes the dialog but leaves the activity running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        GameRun.idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adRequestIsAnsweredToTheGame() throws Exception {
        call("{\"type\":6,\"AdType\":\"video\"}");
        JSONObject status = new JSONObject(GameRun.got("AdStatusInfo"));
        assertEquals("video", status.getString("AdType"));
        // The reply keeps the request's fields and adds AdStatus "NoAd", as LoadAdHelper.ShowAd
        // builds it before handing it to QuickSDKH.AdStatusInfo.
        assertEquals("NoAd", status.getString("AdStatus"));
    }

    @Test
    public void openWeChatGoesThroughTheWeChatApi() {
        // The recording proxy answers false, so openWXApp fails and the failure toast follows.
        List<Object> weChat = GameRun.recordWeChat();
        call("{\"type\":7}");
        assertEquals(Arrays.asList("openWXApp"), weChat);
        assertEquals("无法打开微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyOrUnparseableRequestsDispatchNothing() {
        // An empty string, text that is not JSON, and JSON without a type each get no reply to the
        // game. Across the three calls a single GameTag line is expected.
        call("");
        call("not json");
        call("{\"Logintype\":1}");
        assertNull(GameRun.got("QuickUserSucess"));
        assertEquals(1, ShadowLog.getLogsForTag("GameTag").size());
    }

    @Test
    public void loginFailureFlagsShowTheirToast() {
        YSDKCallBack callBack = new YSDKCallBack(activity);
        UserLoginRet ret = new UserLoginRet();
        // Flag 2000 shows a toast. Flag 9999 then adds none, so the count stays at 1, and no login
        // reply reaches the game.
        ret.flag = 2000;
        callBack.OnLoginNotify(ret);
        assertEquals("手机未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        ret.flag = 9999;
        callBack.OnLoginNotify(ret);
        assertEquals(1, ShadowToast.shownToastCount());
        assertNull(GameRun.got("QuickUserSucess"));
    }

    @Test
    public void payNotifyFlags() throws Exception {
        YSDKCallBack callBack = new YSDKCallBack(activity);
        PayRet ret = new PayRet();
        // ret 1 with flag 3100 shows nothing, while flag -1 falls to the default toast with the
        // flag appended. With ret 0, payState 1 neither toasts nor replies, and only payState 0
        // sends Pay_Success.
        ret.ret = 1;
        ret.flag = 3100;
        callBack.OnPayNotify(ret);
        assertEquals(0, ShadowToast.shownToastCount());
        ret.flag = -1;
        callBack.OnPayNotify(ret);
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("default--：-1", ShadowToast.getTextOfLatestToast());
        ret.ret = 0;
        ret.payState = 1;
        callBack.OnPayNotify(ret);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(GameRun.got("QuickUserSucess"));
        ret.payState = 0;
        callBack.OnPayNotify(ret);
        assertEquals("Pay_Success", new JSONObject(GameRun.got("QuickUserSucess")).getString("type"));
    }

    @Test
    public void platformCallbacksOnlyLog() {
        YSDKCallBack callBack = new YSDKCallBack(activity);
        WakeupRet wakeup = new WakeupRet();
        wakeup.flag = 3;
        callBack.OnWakeupNotify(wakeup);
        // Wakeup flag 3 is logged under JYJLog. The relation notifies for an empty list and a
        // one-person list log under the helper tag, two lines in all. The crash hooks return null,
        // and no call toasts.
        assertTrue(GameRun.lastLog("JYJLog").startsWith("JYJLog arg0 = 3"));
        UserRelationRet relation = new UserRelationRet();
        callBack.OnRelationNotify(relation);
        relation.persons.add(new PersonInfo());
        callBack.OnRelationNotify(relation);
        assertNull(callBack.OnCrashExtDataNotify());
        assertNull(callBack.OnCrashExtMessageNotify());
        assertEquals(2, ShadowLog.getLogsForTag("WorldShip YYBHelper").size());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
