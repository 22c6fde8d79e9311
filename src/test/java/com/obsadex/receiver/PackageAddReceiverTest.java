/*
 * Sends package-added broadcasts to a started activity and checks the InstallReport line together
 * with the install records held in the in-memory store reached through p and i. seen plants a
 * record with a chosen state and age, so the reported flag can be checked against how long ago the
 * package was last seen. The first broadcast also loads the app's setting, and later broadcasts
 * don't load it again.
 */
package com.obsadex.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.lz.wcdzz.wcdzz;
import com.mintegral.msdk.base.b.i;
import com.mintegral.msdk.base.b.p;
import com.mintegral.msdk.base.controller.a;
import com.mintegral.msdk.base.entity.k;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PackageAddReceiverTest {
    private static final long MINUTE = 60 * 1000L;

    /**
     * Idling lets main-looper work from the broadcast finish before the log is read. Only the
     * first InstallReport line since clearing is returned, or null when there is none.
     */
    private static String installed(wcdzz activity, String packageName) {
        ShadowLog.clear();
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + packageName)));
        shadowOf(Looper.getMainLooper()).idle();
        List<ShadowLog.LogItem> reports = ShadowLog.getLogsForTag("InstallReport");
        return reports.isEmpty() ? null : reports.get(0).msg;
    }

    /**
     * k's a overloads set the state, a time ago milliseconds back and the package name. p stores
     * the record under that name in the shared store, replacing any earlier record.
     */
    private static void seen(String packageName, int state, long ago) {
        k record = new k();
        record.a(state);
        record.a(System.currentTimeMillis() - ago);
        record.a(packageName);
        p.a(i.a(a.d().i())).a(record);
    }

    @Test
    public void installsAreRecordedAndReported() {
        wcdzz activity = Robolectric.buildActivity(wcdzz.class).setup().get();
        String appId = a.d().k();
        // No setting is loaded yet: the default is used and the load is queued.
        assertNull(com.mintegral.msdk.b.b.b(appId));
        assertEquals("key 2 flag 0 packages [com.example.one] ", installed(activity, "com.example.one"));
        assertEquals("setting loaded for " + appId, ShadowLog.getLogsForTag("MintegralSetting").get(0).msg);
        assertNotNull(com.mintegral.msdk.b.b.b(appId));
        k record = p.a(i.a(a.d().i())).a("com.example.one");
        // A new install is stored with state 3 and the current time, within five seconds.
        assertEquals(3, record.b());
        assertEquals(System.currentTimeMillis(), record.c(), 5000);

        // Seen again within 2 minutes (state 3): flag 0, and no further setting load.
        assertEquals("key 2 flag 0 packages [com.example.one] ", installed(activity, "com.example.one"));
        assertEquals(0, ShadowLog.getLogsForTag("MintegralSetting").size());

        // State 3 seen 10 minutes ago reports flag 1, state 3 seen eight days ago (8 × 24 × 60
        // minutes) reports flag 0, and state 2 seen one minute ago reports flag 1.
        seen("com.example.ten", 3, 10 * MINUTE);
        assertEquals("key 2 flag 1 packages [com.example.ten] ", installed(activity, "com.example.ten"));
        seen("com.example.old", 3, 8 * 24 * 60 * MINUTE);
        assertEquals("key 2 flag 0 packages [com.example.old] ", installed(activity, "com.example.old"));
        seen("com.example.two", 2, MINUTE);
        assertEquals("key 2 flag 1 packages [com.example.two] ", installed(activity, "com.example.two"));
    }
}
