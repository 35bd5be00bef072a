// A stand-in for the Umeng UYMManager, because that SDK is not served by any registry here. It
// only records the switch; it collects nothing.
package com.uyumao.sdk;

import android.content.Context;

public class UYMManager {

    private static boolean sYm6Enabled = true;

    private UYMManager() {
    }

    public static synchronized void enableYm6(Context context, boolean enable) {
        sYm6Enabled = enable;
    }

    public static synchronized boolean isYm6Enabled() {
        return sYm6Enabled;
    }
}
