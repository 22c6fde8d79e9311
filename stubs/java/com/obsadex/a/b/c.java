// Stand-in for the install report to the ad server, which is not here: it logs what it would send.
package com.obsadex.a.b;

import android.content.Context;
import android.util.Log;

import java.util.List;

public class c {
    private String key = "";
    private int flag;

    public c(Context context) {
    }

    public void a(String key) {
        this.key = key;
    }

    public void a(int flag) {
        this.flag = flag;
    }

    public void a(List<String> packageNames, String extra) {
        Log.i("InstallReport", "key " + key + " flag " + flag + " packages " + packageNames + " " + extra);
    }
}
