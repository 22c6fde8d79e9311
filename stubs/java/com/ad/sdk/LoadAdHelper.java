/*
 * Stand-in for the app's ad helper: no ad network is here. It starts the ad network stand-in with
 * placeholder ids, and ShowAd tells the game that no ad was shown.
 */
package com.ad.sdk;

import android.app.Activity;

import com.lz.wcdzz.QuickSDKH;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadAdHelper {

    public LoadAdHelper(Activity activity) {
        com.mintegral.msdk.base.controller.a.d().a(activity.getApplicationContext(),
                "YOUR_MINTEGRAL_APP_ID", "YOUR_MINTEGRAL_APP_KEY");
    }

    public void ShowAd(String json) {
        try {
            JSONObject status = new JSONObject(json);
            status.put("AdStatus", "NoAd");
            QuickSDKH.AdStatusInfo(status.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
