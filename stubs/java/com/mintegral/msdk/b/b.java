// Stand-in for the Mintegral settings holder: each app's setting once loaded, or a default.
package com.mintegral.msdk.b;

import java.util.HashMap;
import java.util.Map;

public class b {
    private static final b INSTANCE = new b();
    static final Map<String, a_2> settings = new HashMap<String, a_2>();

    public static b a() {
        return INSTANCE;
    }

    /** null while no setting was loaded for appId. */
    public static a_2 b(String appId) {
        return settings.get(appId);
    }

    public static a_2 b() {
        return new a_2();
    }
}
