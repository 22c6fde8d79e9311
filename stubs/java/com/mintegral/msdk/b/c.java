// Stand-in for the Mintegral setting request: the ad server is not here, so the setting is made
// locally and kept for the app.
package com.mintegral.msdk.b;

import android.content.Context;
import android.util.Log;

public class c {
    public void a(Context context, String appId, String appKey) {
        Log.i("MintegralSetting", "setting loaded for " + appId);
        b.settings.put(appId, new a_2());
    }
}
