// A stand-in for the Umeng UYMManager, because that SDK is not served by any registry here. It
// collects nothing, so the switch has nothing to turn off.
package com.uyumao.sdk;

import android.content.Context;

public class UYMManager {

    private UYMManager() {
    }

    public static void enableYm6(Context context, boolean enable) {
    }
}
