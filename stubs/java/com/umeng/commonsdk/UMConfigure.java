// A stand-in for the Umeng analytics UMConfigure, because that SDK is not served by any registry
// here. It only records what the app set; it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sPreInitialized;
    private static boolean sInitialized;
    private static boolean sLogEnabled;
    private static String sAppKey;
    private static String sChannel;
    private static int sDeviceType;

    private UMConfigure() {
    }

    public static synchronized void preInit(Context context, String appKey, String channel) {
        sPreInitialized = true;
        sAppKey = appKey;
        sChannel = channel;
    }

    public static synchronized void init(Context context, String appKey, String channel,
            int deviceType, String pushSecret) {
        sInitialized = true;
        sAppKey = appKey;
        sChannel = channel;
        sDeviceType = deviceType;
    }

    public static synchronized void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static synchronized boolean isPreInitialized() {
        return sPreInitialized;
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    public static synchronized boolean isLogEnabled() {
        return sLogEnabled;
    }

    public static synchronized String getAppKey() {
        return sAppKey;
    }

    public static synchronized String getChannel() {
        return sChannel;
    }

    public static synchronized int getDeviceType() {
        return sDeviceType;
    }

    /** Forgets everything, for tests. */
    public static synchronized void reset() {
        sPreInitialized = false;
        sInitialized = false;
        sLogEnabled = false;
        sAppKey = null;
        sChannel = null;
        sDeviceType = 0;
    }
}
