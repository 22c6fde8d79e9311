// Stand-in for the Mintegral database: an in-memory store of install records.
package com.mintegral.msdk.base.b;

import android.content.Context;

import com.mintegral.msdk.base.entity.k;

import java.util.HashMap;
import java.util.Map;

public class i {
    private static final i INSTANCE = new i();
    final Map<String, k> records = new HashMap<String, k>();

    public static i a(Context context) {
        return INSTANCE;
    }
}
