// Stand-in for YSDK's crash-report listener: what a crash report asks the game for.
package com.tencent.ysdk.module.bugly;

public interface BuglyListener {
    String OnCrashExtMessageNotify();

    byte[] OnCrashExtDataNotify();
}
