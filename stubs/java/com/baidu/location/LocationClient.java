// A stand-in for the Baidu location LocationClient, because that SDK is not served by any registry
// here. A device service, so it only keeps its state: started or not, and the assisted WebView.
package com.baidu.location;

import android.content.Context;
import android.webkit.WebView;

public class LocationClient {

    private final Context mContext;
    private boolean mStarted;
    private WebView mAssistedWebView;

    public LocationClient(Context context) {
        this.mContext = context;
    }

    public void start() {
        mStarted = true;
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void enableAssistantLocation(WebView webView) {
        mAssistedWebView = webView;
    }

    public void disableAssistantLocation() {
        mAssistedWebView = null;
    }

    public WebView getAssistedWebView() {
        return mAssistedWebView;
    }
}
