// A stand-in for the Umeng analytics AnalyticsConfig, because that SDK is not served by any
// registry here. getChannel reads the manifest meta-data "UMENG_CHANNEL", else "Umeng".
package com.umeng.analytics;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AnalyticsConfig {

    private AnalyticsConfig() {
    }

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle meta = info.metaData;
            Object channel = meta == null ? null : meta.get("UMENG_CHANNEL");
            if (channel != null && channel.toString().length() > 0) {
                return channel.toString();
            }
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // no manifest entry: the default channel
        }
        return "Umeng";
    }
}
