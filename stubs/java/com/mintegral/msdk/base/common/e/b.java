// Stand-in for the Mintegral task runner: it runs each task it is given, at once.
package com.mintegral.msdk.base.common.e;

import android.content.Context;

public class b {
    public b(Context context) {
    }

    public void b(a task) {
        task.a();
    }
}
