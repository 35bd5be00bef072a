// A stand-in for the Umeng analytics UMConfigure, because that SDK is not served by any registry
// here. It only records that the app initialised it; it sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static boolean sInitialized;

    private UMConfigure() {
    }

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static synchronized void init(Context context, String appKey, String channel,
            int deviceType, String pushSecret) {
        sInitialized = true;
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static synchronized boolean isInitialized() {
        return sInitialized;
    }

    /** Forgets the initialisation, for tests. */
    public static synchronized void reset() {
        sInitialized = false;
    }
}
