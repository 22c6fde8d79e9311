package com.lz.wcdzz;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.obsadex.receiver.PackageAddReceiver;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The launcher activity the game's engine runs in. mActivity and api are static, so every helper
 * class reaches the running activity and the WeChat API through them.
 */
public class wcdzz extends Activity {
	public static wcdzz mActivity = null;
	public static IWXAPI api = null;

	private static final String WX_APP_ID = "YOUR_WX_APP_ID";

	private BroadcastReceiver packageAddReceiver;

	static {
		System.loadLibrary("game"); // 游戏的 native 库
	}

	public static native void onshareGameSuccess(String platform); // 分享结果返回到游戏

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;

		api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
		api.registerApp(WX_APP_ID);

		new Tool(this);
		new QuickSDKH(this);
		ShareTool.initShare(savedInstanceState);

		// Each installed package is handed to its own PackageAddReceiver, which reports it.
		packageAddReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				new PackageAddReceiver(intent);
			}
		};
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
		filter.addDataScheme("package");
		registerReceiver(packageAddReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(packageAddReceiver);
		super.onDestroy();
	}
}
