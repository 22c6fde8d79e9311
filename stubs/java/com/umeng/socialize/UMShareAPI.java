// Stand-in for the Umeng share SDK's entry: no social app signs in here, so no result is pending.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void fetchAuthResultWithBundle(Activity activity, Bundle savedInstanceState, UMAuthListener listener) {
    }
}
