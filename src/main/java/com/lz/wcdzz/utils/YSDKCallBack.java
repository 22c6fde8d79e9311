/*
 * Receives Tencent YSDK user, crash-reporting and payment callbacks and passes the outcomes to
 * QuickSDKH. Login results are mapped by flag either to QuickSDKH.LoginSuccess or to a fixed
 * message shown through QuickSDKH.debugToastLog. A successful payment is turned into a JSON string
 * handed to QuickSDKH.PaySuccess, and other payment results become messages. Constructing an
 * instance stores the activity in the static mActivity, which every instance shares, so the last
 * one built wins; the crash and wakeup callbacks only write to the Android log.
 */
package com.lz.wcdzz.utils;

import android.app.Activity;
import android.util.Log;

import com.lz.wcdzz.QuickSDKH;
import com.lz.wcdzz.wcdzz;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import org.json.JSONException;
import org.json.JSONObject;

public class YSDKCallBack implements UserListener, BuglyListener, PayListener
{

    /**
     * Static, so each construction overwrites it and it can be read without an instance.
     */
    public static wcdzz mActivity;

    public YSDKCallBack(Activity context)
    {
        // The cast throws ClassCastException unless the context is a wcdzz, so only that activity
        // type can be passed in.
        mActivity = (wcdzz) context;

    }


    @Override
    public void OnRelationNotify(UserRelationRet ret)
    {
        // Builds newline-separated text from the result's flag, message and platform, then appends
        // either the first person's fields or a fixed note.
        String relationRet = "";
        relationRet += "flag:" + ret.flag + "\n";
        relationRet += "msg:" + ret.msg + "\n";
        relationRet += "platform:" + ret.platform + "\n";
        // Both a null list and an empty list take the else branch; when several persons are
        // present, only the first one is read.
        if (ret.persons != null && ret.persons.size() > 0)
        {
            PersonInfo info = ret.persons.firstElement();
            String nickName = "nick_name: " + info.nickName + "\n";
            String openId = "open_id: " + info.openId + "\n";
            String userId = "userId: " + info.userId + "\n";
            String gender = "gender: " + info.gender + "\n";
            String pictureSmall = "picture_small: " + info.pictureSmall + "\n";
            String pictureMiddle = "picture_middle: " + info.pictureMiddle + "\n";
            String pictureLarge = "picture_large: " + info.pictureLarge + "\n";
            String province = "provice: " + info.province + "\n";
            String city = "city: " + info.city + "\n";
            String country = "country: " + info.country + "\n";
            relationRet += "UserInfoResponse json: \n" + nickName + openId + userId + gender +
                    pictureSmall + pictureMiddle + pictureLarge + province + city + country;
        } else
        {
            relationRet += "relationRet.persons is bad";
        }


    }

    @Override
    public void OnLoginNotify(UserLoginRet ret)
    {
        // Flag 0 is the only success path. Each listed failure flag shows its own fixed retry
        // message, grouped by the QQ and WeChat login paths. Any unlisted flag, for example 5000,
        // falls to the default and shows the raw number after the arrow prefix.
        switch (ret.flag)
        {
            case 0:
                QuickSDKH.LoginSuccess();
                break;
            case 1001:
                QuickSDKH.debugToastLog(true, "用户取消授权，请重试");
                break;
            case 1002:
                QuickSDKH.debugToastLog(true, "QQ登录失败，请重试");
                break;
            case 1003:
                QuickSDKH.debugToastLog(true, "QQ登录异常，请重试");
                break;
            case 1004:
                QuickSDKH.debugToastLog(true, "手机未安装手Q，请安装后重试");
                break;
            case 1005:
                QuickSDKH.debugToastLog(true, "手机手Q版本太低，请升级后重试");
                break;
            case 2000:
                QuickSDKH.debugToastLog(true, "手机未安装微信，请安装后重试");
                break;
            case 2001:
                QuickSDKH.debugToastLog(true, "手机微信版本太低，请升级后重试");
                break;
            case 2002:
                QuickSDKH.debugToastLog(true, "用户取消授权，请重试");
                break;
            case 2003:
                QuickSDKH.debugToastLog(true, "用户拒绝了授权，请重试");
                break;
            case 2004:
                QuickSDKH.debugToastLog(true, "微信登录失败，请重试");
                break;
            case 3100: {
                QuickSDKH.debugToastLog(true, "您尚未登录或者之前的登录已过期，请重试");
                break;
            }
            case 3101: {
                QuickSDKH.debugToastLog(true, "您的账号没有进行实名认证，请实名认证后重试");
                break;
            }

            default:
                // Passes false here, unlike the listed cases, which pass true.
                QuickSDKH.debugToastLog(false, "--------->>>>:   " + ret.flag);

                break;
        }
    }

    @Override
    public byte[] OnCrashExtDataNotify()
    {
        // Only logs and returns null rather than any byte data.
        Log.i("WorldShip YYBHelper", "OnCrashExtDataNotify");

        return null;
    }

    @Override
    public String OnCrashExtMessageNotify()
    {
        // Only logs and returns null rather than any message text.
        Log.i("WorldShip YYBHelper", "OnCrashExtMessageNotify");

        return null;
    }

    @Override
    public void OnWakeupNotify(WakeupRet ret)
    {
        // Writes the wakeup result's flag, code, message and platform to the log in one line;
        // nothing else reacts to a wakeup.
        Log.i("JYJLog", "JYJLog arg0 = " + ret.flag +
                "arg0.ret =" + ret.ret +
                "arg0.msg =" + ret.msg +
                "arg0.platform =" + ret.platform);
    }

    @Override
    public void OnPayNotify(final PayRet ret)
    {
        // Only ret 0 together with payState 0 counts as a paid order; ret 0 with any other
        // payState just shows its flag.
        if (ret.ret == 0)
        {
            switch (ret.payState)
            {
                // payment succeeded
                case 0:

                    // Starts as an empty object so that a failed parse below still leaves an
                    // object for the puts to fill.
                    JSONObject json = new JSONObject();
                    try
                    {
                        // The fields parsed from ysdkExtInfo stay in the object. The puts below
                        // overwrite any key of the same name, and the raw text is also kept under
                        // "ysdkExtInfo". Text that is not a JSON object leaves only the puts.
                        try
                        {
                            json = new JSONObject(ret.ysdkExtInfo);
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }
                        json.put("type", "Pay_Success");
                        json.put("flag", ret.flag);
                        json.put("payChannel", ret.payChannel);
                        json.put("payState", ret.payState);
                        json.put("platform", ret.platform);
                        json.put("provideState", ret.provideState);
                        json.put("realSaveNum", ret.realSaveNum);
                        json.put("ret", ret.ret);
                        json.put("extendInfo", ret.extendInfo);
                        json.put("msg", ret.msg);
                        json.put("payReserve1", ret.payReserve1);
                        json.put("payReserve2", ret.payReserve2);
                        json.put("payReserve3", ret.payReserve3);
                        json.put("ysdkExtInfo", ret.ysdkExtInfo);

                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }

                    // PaySuccess declares JSONException, so a failure there shows a notice instead
                    // of ending the callback; the debug message after it runs either way.
                    try
                    {
                        QuickSDKH.PaySuccess(json.toString());
                    } catch (JSONException e)
                    {
                        QuickSDKH.debugToastLog(false, "支付成功通知服务器异常！！！");
                        e.printStackTrace();
                    }
                    QuickSDKH.debugToastLog(false, "支付成功YSDKEXT:" + json.toString());
                    break;
                default:
                    QuickSDKH.debugToastLog(false, "default--：" + ret.flag);
                    break;
            }
        } else
        {
            // Flags 3100, 4001 and 4002 return early, and 3100 does so without any message. Flag
            // -1 only breaks, so it shows "Error" and then the default message with -1, two
            // messages in all. Any other nonzero-ret flag shows only the default message.
            switch (ret.flag)
            {
                case -1:
                    QuickSDKH.debugToastLog(true, "Error");
                    break;
                case 3100:
                    return;
                case 4001:
                    QuickSDKH.debugToastLog(true, "支付取消");
                    return;
                case 4002:
                    QuickSDKH.debugToastLog(true, "Pay_Param_Error");
                    return;
                default:
                    break;
            }
            QuickSDKH.debugToastLog(true, "default--：" + ret.flag);
        }
    }
}
