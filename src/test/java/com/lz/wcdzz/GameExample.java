/*
 * Replays a text file of requests against a started game, one static call per line, and prints
 * what each call caused. The log and the toasts are cleared before every call, so what is printed
 * afterwards belongs to that line alone. shown keeps the last dialog that was printed, so a dialog
 * that stays open is reported once, not again on each later line.
 */
package com.lz.wcdzz;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

/**
 * The README's start: does the game's part. It starts wcdzz, then calls each line of the file named
 * by -Drequests ("Class.method [argument]", a public static entry of com.lz.wcdzz) as the game does,
 * and prints what it returned, what the game got back, the last toast and any dialog shown.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        GameRun.start();
        AlertDialog shown = null;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("requests")), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty()) {
                continue;
            }
            // The split is at the first space only, so the argument may contain spaces. For
            // example "QuickSDKH.SetSDKInfo {\"type\": 1}" gives the name plus one JSON argument,
            // and a line with no space gives a call with no arguments.
            String[] call = line.trim().split(" ", 2);
            // The last dot separates class from method, e.g. "Tool.getSysMsg" gives class Tool and
            // method getSysMsg.
            int dot = call[0].lastIndexOf('.');
            System.out.println("> " + line.trim());
            ShadowLog.clear();
            ShadowToast.reset();
            Object result = null;
            for (Method method : Class.forName("com.lz.wcdzz." + call[0].substring(0, dot)).getMethods()) {
                // Methods are matched by name and argument count only, and each match is invoked
                // statically. The String[] cast to Object[] passes each string as its own
                // argument.
                if (method.getName().equals(call[0].substring(dot + 1)) && method.getParameterCount() == call.length - 1) {
                    result = method.invoke(null, (Object[]) Arrays.copyOfRange(call, 1, call.length));
                }
            }
            // Idling runs the main-looper work the call posted, so replies, toasts and dialogs it
            // schedules are in place before printing.
            GameRun.idle();
            if (result != null) {
                System.out.println("  returned " + result);
            }
            // Each tag is a native callback name, and the game side's replies are read from the
            // log lines under it.
            for (String nativeCall : new String[]{"QuickUserSucess", "AdStatusInfo", "onshareGameSuccess"}) {
                for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(nativeCall)) {
                    System.out.println("  game got " + nativeCall + " " + item.msg);
                }
            }
            if (ShadowToast.shownToastCount() > 0) {
                System.out.println("  toast " + ShadowToast.getTextOfLatestToast());
            }
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog != shown) {
                shown = dialog;
                System.out.println("  dialog " + (dialog.getListView() != null
                        ? Arrays.toString(shadowOf(dialog).getItems())
                        : shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage()));
            }
        }
    }
}
