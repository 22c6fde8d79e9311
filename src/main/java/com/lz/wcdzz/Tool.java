/*
 * Collects device details (random UUIDs, Wi-Fi SSID, SDK level, build type and model, network
 * type, a nanosecond counter) and joins them into one "----"-separated string. The constructor
 * stores the context and TelephonyManager in static fields that the getters rely on, so an
 * instance must be created first, with the wcdzz activity as its context. Most getters pass their
 * value to errLog, which logs it and shows a long toast on the UI thread.
 */
package com.lz.wcdzz;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import java.util.UUID;

public class Tool {

    public static TelephonyManager tm = null;

    public static Context mContext = null;

    /**
     * Overwrites the shared static fields, so the most recently constructed instance decides the
     * context used by every static method.
     */
    public Tool(Context m_context) {
        mContext = m_context;
        tm = (TelephonyManager) m_context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getSysMsg() {
        // Eleven fields in fixed order; the two UUIDs differ because each call makes a new one,
        // the three space fields are always the text "null", and building it shows eight toasts.
        return getUUID() + "----"
                + getUUID() + "----"
                + getSSID()
                + "----" + getSystemVersion()
                + "----" + getDeviceType()
                + "----" + getDeviceName()
                + "----" + getNetworkType()
                + "----" + getfreeSpace()
                + "----" + getTotalDiskSpaceInBytes()
                + "----" + getIPhoneSpace()
                + "----" + getnanoTime();
    }
    //获取设备Wifi连接的SSID
    public static String getSSID() {
        WifiManager wifiManager = (WifiManager) mContext.
                getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Android returns the SSID wrapped in double quotes when it decodes as UTF-8, and
        // "<unknown ssid>" when none is available.
        String ssid = wifiInfo.getSSID();
        errLog(ssid);
        return ssid;
    }
    //获取设备UUID
    public static String getUUID() {
        // A new random UUID on every call, so it does not identify the device across calls.
        String strId = UUID.randomUUID().toString();
        errLog(strId);
        return strId;
    }

    public static String getDeviceId() { //设备号imei
        // tm is null until the constructor has run.
        return tm.getDeviceId();
    }
    //获取设备名称
    public static String getDeviceName() {
        String MODEL = Build.MODEL;
        errLog(MODEL);
        return MODEL;
    }
    //获取设备类型
    public static String getDeviceType() {
        String DeviceType = Build.TYPE;
        errLog(DeviceType);
        return DeviceType;
    }
    //获取IPhone上总空间(字节)
    public static String getIPhoneSpace() {
        return "null";
    }
    //获取设备总空间(字节)
    public static String getTotalDiskSpaceInBytes() {
        return "null";
    }
    //获取设备上未使用的空间(字节)
    public static String getfreeSpace() {
        return "null";
    }
    //获取网络状态
    public static String getNetworkType() {
        // Stays -1 when there is no active network; otherwise it holds a ConnectivityManager type
        // constant such as 0 for mobile or 1 for Wi-Fi.
        int netType = -1;
        ConnectivityManager connManager =
                (ConnectivityManager) wcdzz.mActivity.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connManager != null) {
            networkInfo =
                    connManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                netType = networkInfo.getType();
            }
        }
        errLog(netType + "");
        return netType + "";
    }
    //获取系统版本
    public static int getSystemVersion() {
        errLog(Build.VERSION.SDK_INT + "");
        return Build.VERSION.SDK_INT;
    }
    //获取IMEI
    public static String getIMEI() {
        String IMEI = tm.getDeviceId();
        errLog(IMEI);
        return IMEI;
    }
    //nanoTime
    public static String getnanoTime() {
        // nanoTime has an arbitrary origin, so it is only useful for comparing two readings, not
        // as a clock time.
        long nanoTime = System.nanoTime();
        errLog(nanoTime + "");
        return nanoTime + "";
    }

    public static void errLog(final String s){
        com.umeng.socialize.utils.Log.e("errLog--" + s);
        android.util.Log.d("errLog--", s);
        // The cast requires mContext to be the wcdzz activity; posting through runOnUiThread lets
        // errLog be called from any thread.
        wcdzz activity = (wcdzz)mContext;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext,s, Toast.LENGTH_LONG).show();
            }
        });
    }




}
