/*
 * Stand-in for the SensorsData analytics SDK: the hook its build plugin calls after a WebView loads a URL, to
 * connect the page to the analytics bridge. Here it keeps the loaded URLs in memory and connects nothing.
 */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class JSHookAop {
    private static final List<String> loaded = new ArrayList<>();

    public static void loadUrl(View webView, String url) {
        loaded.add(url);
    }

    public static List<String> getLoadedUrls() {
        return loaded;
    }
}
