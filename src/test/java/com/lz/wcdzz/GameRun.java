package com.lz.wcdzz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Starts the launcher activity as the game does and reads what the game's native side got. */
final class GameRun {
    static wcdzz start() {
        ShadowLog.clear();
        return Robolectric.buildActivity(wcdzz.class).setup().get();
    }

    /** Lets the main looper run what was posted to it. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The last string the game got through the named native call, or null. */
    static String got(String nativeMethod) {
        return lastLog(nativeMethod);
    }

    static String lastLog(String tag) {
        List<ShadowLog.LogItem> items = ShadowLog.getLogsForTag(tag);
        return items.isEmpty() ? null : items.get(items.size() - 1).msg;
    }

    /**
     * Puts a recording WeChat API in wcdzz.api: each call adds its first argument, or its name when
     * it has none. Like the real one without WeChat installed, it answers false.
     */
    static List<Object> recordWeChat() {
        final List<Object> calls = new ArrayList<Object>();
        wcdzz.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (proxy, method, args) -> {
                    calls.add(args == null ? method.getName() : args[0]);
                    return method.getReturnType() == boolean.class ? false : null;
                });
        return calls;
    }
}
