// Stand-in for the Umeng share SDK's log: hands on to android.util.Log.
package com.umeng.socialize.utils;

public class Log {
    public static void e(String msg) {
        android.util.Log.e("umengsocial", msg);
    }
}
