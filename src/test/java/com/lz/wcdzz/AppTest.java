/*
 * Starts the launcher activity through GameRun and checks what onCreate leaves behind: the
 * activity and WeChat API in wcdzz's statics, the QuickSDKH and Tool singletons, a registered
 * package-added receiver, and a native method that answers. The second test splits the device-info
 * string into its fields and follows a device id set on the telephony shadow through getIMEI, a
 * toast and getDeviceId.
 */
package com.lz.wcdzz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startSetsUpEverySdkAndLoadsTheGame() {
        wcdzz activity = GameRun.start();
        assertSame(activity, wcdzz.mActivity);
        assertNotNull(wcdzz.api);
        assertNotNull(QuickSDKH.Instance);
        assertNotNull(QuickSDKH.loadHelper);
        assertSame(activity, Tool.mContext);
        boolean packageAdded = false;
        // Any registered filter carrying ACTION_PACKAGE_ADDED sets the flag, and |= keeps it set
        // while the loop goes over the remaining filters.
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper
                : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            packageAdded |= wrapper.getIntentFilter().hasAction(Intent.ACTION_PACKAGE_ADDED);
        }
        assertTrue(packageAdded);
        // The game's library is loaded: its natives answer.
        wcdzz.onshareGameSuccess("QQ");
        // GameRun.got reads the last log under the native method's name, so the argument passed in
        // is expected back unchanged.
        assertEquals("QQ", GameRun.got("onshareGameSuccess"));
    }

    @Test
    public void deviceInfoIsJoinedLoggedAndToasted() {
        wcdzz activity = GameRun.start();
        // The fields are joined with "----". Eleven are expected, with the SDK level at index 3,
        // the active network's type at index 6 and the literal text "null" at index 7.
        String[] fields = Tool.getSysMsg().split("----");
        assertEquals(11, fields.length);
        assertEquals(String.valueOf(Build.VERSION.SDK_INT), fields[3]);
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        assertEquals(String.valueOf(cm.getActiveNetworkInfo().getType()), fields[6]);
        assertEquals("null", fields[7]);

        // The id is set only after start, so getIMEI has to read it when called rather than at
        // startup. The same value is expected as the latest toast and from getDeviceId.
        shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("864000001");
        assertEquals("864000001", Tool.getIMEI());
        assertEquals("864000001", ShadowToast.getTextOfLatestToast());
        assertEquals("864000001", Tool.getDeviceId());
    }
}
