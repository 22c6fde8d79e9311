/*
 * Bridges native game code to the YSDK login and payment services, an ad helper and WeChat. The
 * game calls SetSDKInfo with a JSON string whose integer "type" picks an action, and that action
 * runs on the UI thread. Results go back to the game as JSON through the native QuickUserSucess.
 * The constructor must run first: it stores the activity that the dialog, toast and resource
 * helpers use, and it initialises YSDK with a listener. LoginSuccess sets isLogin and Logout
 * clears it; while it is false, SDKPay asks the game to log in instead of paying.
 */
package com.lz.wcdzz;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.ad.sdk.LoadAdHelper;
import com.lz.wcdzz.utils.YSDKCallBack;
import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayItem;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.toweixin.com.Toweixin;

import java.io.ByteArrayOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSDKH {
	/**
	 * Activity shared by the static methods; null until the constructor runs.
	 */
	private static wcdzz m_2dAct = null;
	/**
	 * Set to true after LoginSuccess reports to the game and to false by Logout; SDKPay checks it.
	 */
	private static boolean isLogin = false;

	public static QuickSDKH Instance = null;
	public static LoadAdHelper loadHelper = null;

	public static native void QuickUserSucess(String extraInfo); // 返回数据到游戏

	public static native void AdStatusInfo(String params);

	/**
	 * When true, debugToastLog also shows toasts and SDKPay charges a price of 1 instead of the
	 * game's amount.
	 */
	public static boolean closeToast = false;


	/**
	 * m_2dAct is stored before anything else so the ad helper and YSDK init can use it; Instance
	 * is published only if neither of them throws.
	 */
	public QuickSDKH(wcdzz mainAct) {
		m_2dAct = mainAct;
		try {
			loadHelper = new LoadAdHelper(m_2dAct );

			InitQuickSDK();

			QuickSDKH.Instance = this;
		} catch (Exception e) {
			Log.d("QuickSDKH", "error");
			e.printStackTrace();
		}
	}

	/**
	 * Moves to the UI thread and runs the dispatcher there. Any exception from a handler is logged
	 * and swallowed in this runnable, such as a NullPointerException for a null string or a
	 * NumberFormatException from a payment.
	 */
	public static void SetSDKInfo(String jstr) {
		final String info = jstr;
		wcdzz.mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					_SetSDKInfo(info);
				} catch (Exception e) {
					Log.d("_SetSDKInfo", "error");
					e.printStackTrace();
				}
			}
		});
	}

	public void InitQuickSDK() {

		YSDKApi.onCreate(m_2dAct);

		YSDKApi.setUserListener(new YSDKCallBack(m_2dAct)); // 设置用户回调监听器

		YSDKApi.handleIntent(m_2dAct.getIntent());   // 处理启动游戏的 Intent
	}

	/**
	 * Parses the command and picks a handler by its "type": 0 login, 1 logout, 2 switch account, 3
	 * game data, 4 pay, 5 exit dialog, 6 ad, 7 WeChat. Malformed JSON or a missing "type" leaves
	 * type at -1, so nothing runs; values above 7 match no case and are ignored.
	 */
	public static void _SetSDKInfo(String jstr) {
		int type = -1;
		JSONObject jsonData = null;
		if (jstr.equals("")) {
			debugToastLog(closeToast, "jstr == null");
		} else {
			try {
				jsonData = new JSONObject(jstr);
				type = jsonData.getInt("type");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (type >= 0 && jsonData != null) {
				switch (type) {
					case 0:
						Login(jstr);  // 处理游戏内 登录数据
						break;
					case 1:
						Logout();  // 处理游戏内 注销数据
						break;
					case 2:
						SwitchLogin();  // 处理游戏内 切换账户数据
						break;
					case 3:
						SetGameInfo(jsonData);  // 处理游戏内 上传游戏数据
						break;
					case 4:
						try {
							SDKPay(jsonData);  // 处理游戏内 支付数据
						} catch (JSONException e) {
							e.printStackTrace();
						}
						break;
					case 5:
						SDKEixtGame();  // 处理游戏内 退出游戏数据
						break;
					case 6:
						loadHelper.ShowAd(jstr); // 处理游戏内 的广告数据
						break;
					case 7:
						Toweixin.getInstance().openWX(jstr);  // 微信，直接传递Json
						break;
				}
			}
		}

	}

	/**
	 * Logintype 1 chooses QQ; any other value, including a missing field that leaves -1, falls
	 * back to WeChat.
	 */
	public static void Login(String s) {
		int typeLogin = -1;
		try {
			JSONObject json = new JSONObject(s);
			typeLogin = json.getInt("Logintype");

		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (typeLogin == 1) {
			YSDKApi.login(ePlatform.QQ);
		} else {
			YSDKApi.login(ePlatform.WX);
		}
		debugToastLog(closeToast, "调用登陆结束 ");
	}

	/**
	 * Reads back the stored login record. Only a zero ret with platform 1, 2 or 7 sends {"UID",
	 * "type":"Login_Success"} to the game and sets isLogin; any other outcome is only logged.
	 */
	public static void LoginSuccess() {
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		if (ret.ret != 0) {
			debugToastLog(closeToast, "ret.ret != BaseRet.RET_SUCC");
		} else {
			if (ret.platform == 1 || ret.platform == 2 || ret.platform == 7) {
				debugToastLog(closeToast, "登陆成功 ");
				String openid = ret.open_id;
				JSONObject json = new JSONObject();
				try {
					json.put("UID", openid);
					json.put("type", "Login_Success");
				} catch (JSONException e) {
					debugToastLog(closeToast, "LoginSuccess   Json StackTrace");
					e.printStackTrace();
				}
				QuickUserSucess(json.toString());
				isLogin = true;

			}
		}


	}

	/**
	 * The game is told before the YSDK session is ended.
	 */
	public static void Logout() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "Logout_Success");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		QuickUserSucess(json.toString());
		YSDKApi.logout();
		isLogin = false;
		debugToastLog(closeToast, "调用退出账号结束 ");
	}

	public static void SwitchLogin() {
		debugToastLog(closeToast, "调用切换账号结束 ");
	}

	public static void SetGameInfo(JSONObject jsonData) {
		debugToastLog(closeToast, "调用上传数据结束 ");
	}

	//返回本应用资源的ID
	public static int getResId(String variableName, String resourceName) {
		return m_2dAct.getResources().getIdentifier(variableName, resourceName,
				m_2dAct.getPackageName());
	}

	/**
	 * Sends {"type":"Login"} so the game starts its own login flow; SDKPay uses this when not
	 * logged in.
	 */
	public static void onLogin() {
		JSONObject json = new JSONObject();
		try {
			json.put("type", "Login");
		} catch (JSONException e) {
			debugToastLog(closeToast, "LoginSuccess   Json StackTrace");
			e.printStackTrace();
		}
		QuickUserSucess(json.toString());
	}

	/**
	 * Amount is read as a whole number and multiplied by 10, so "6" gives a price of 60. A
	 * non-integer Amount or goodID throws NumberFormatException, which neither this method nor the
	 * dispatcher catches; the SetSDKInfo runnable does.
	 */
	public static void SDKPay(JSONObject jsonData) throws JSONException {
		if (!isLogin) {
			onLogin();
		} else {
			PayItem item = new PayItem();
			item.id = "1";
			item.name = jsonData.getString("GoodsName");
			item.desc = "0000";
			if (closeToast) {
				item.price = 1;
			} else {
				item.price = Integer.parseInt( jsonData.getString("Amount")) * 10;
			}
			item.num = 1;

			// The drawable is encoded as a PNG byte array and passed to buyGoods as the item icon.
			int resID = getResId("sample_yuanbao", "drawable");
			Bitmap bmp = BitmapFactory.decodeResource(wcdzz.mActivity.getResources(), resID);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
			byte[] appResData = baos.toByteArray();

			JSONObject joData = new JSONObject();
			joData.put("price", jsonData.getString("Amount"));
			joData.put("name", jsonData.getString("GoodsName"));
			joData.put("orderId", jsonData.getString("GameOderid"));
			joData.put("goodsId", Integer.parseInt( jsonData.getString("goodID")) );

			// Both extension strings carry the same JSON of price, name, order id and numeric
			// goods id.
			String ysdkExt = joData.toString();
			String midasExt = joData.toString();

			String appid = "YOUR_MIDAS_APP_KEY";

			YSDKApi.buyGoods(false, "1", item, appid, appResData, midasExt, ysdkExt, new YSDKCallBack(wcdzz.mActivity));
			debugToastLog(closeToast, "调用支付结束 ");
		}
	}

	/**
	 * Forwards ext unchanged to the game; nothing here parses it.
	 */
	public static void PaySuccess(String ext) throws JSONException {

		QuickUserSucess(ext);//数据返回到游戏

	}

	/**
	 * Confirming finishes the activity and exits the process; the cancel button has no listener,
	 * so it only dismisses the dialog.
	 */
	public static void SDKEixtGame() {
		new AlertDialog.Builder(m_2dAct).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						m_2dAct.finish();
						System.exit(0);
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Always logs at error level under GameTag. When b is true the toast is also posted to the UI
	 * thread, so this can be called from any thread.
	 */
	public static void debugToastLog(Boolean b, final String msg) {
		if (b) {
			m_2dAct.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(m_2dAct, msg, Toast.LENGTH_LONG).show();

				}
			});
			Log.e("GameTag", msg);
		} else {
			Log.e("GameTag", msg);
		}
	}

	/**
	 * Returns 0 for text that Integer.parseInt rejects, so a real 0 and a failure look the same.
	 */
	static public int getIntValue(String str) {
		int value = 0;
		try {
			value = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			// 捕获异常，但是不做任何处理
		}
		return value;
	}

	/**
	 * Likewise returns 0.0 when the text is not a valid double.
	 */
	static public double getDoubleValue( String str ) {
		double value = 0.0;
		try {
			value = Double.valueOf(str);
		}
		catch(NumberFormatException e)
		{
			// 捕获异常，但是不做任何处理
		}
		return value;
	}
}
