package com.kwad.sdk.core.webview;

import android.content.Context;
import android.webkit.WebView;

// The SDK's WebView for ad pages, with the listeners its clients call back.
public class KsAdWebView extends WebView {
    public KsAdWebView(Context context) {
        super(context);
    }

    public interface ClickListener {
    }

    public interface LoadCallback {
        void onSuccess();

        void onFailed();
    }

    public interface PageStateListener {
        void onPageStart();

        void onPageFinished();

        void onReceivedHttpError(int errorCode, String description, String failingUrl);
    }
}
