/*
 * Serves WebView resource requests from PreloadManager's cache when hybrid loading is on for this
 * client and the SDK config enables ad caching; otherwise the WebView loads them over the network
 * as usual. Both overloads follow the same steps, and the API 21 one takes the URL from the
 * request object.
 */
package com.kwad.sdk.core.webview.client;

import android.annotation.TargetApi;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.kwad.sdk.core.config.SdkConfigManager;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.webview.cache.PreloadManager;

import unnamed.StringDecoder;

public class HybridWebViewClient extends WebViewClient {
    private boolean hybridLoadEnabled = true;
    /**
     * Identifies the page to PreloadManager and to load reporting; it stays empty until a subclass
     * sets it.
     */
    public String mUniqueId = "";

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, String str) {
        // If either switch is off, the cache lookup is skipped entirely.
        if (!this.hybridLoadEnabled || !SdkConfigManager.isAdCacheEnabled()) {
            return super.shouldInterceptRequest(webView, str);
        }
        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(String.valueOf(
                str)));
        // A null result means there is no cached copy, so the request falls through to the
        // superclass and the network.
        WebResourceResponse interceptRequest = PreloadManager.getInstance().interceptRequest(str, this.mUniqueId);
        if (interceptRequest == null) {
            return super.shouldInterceptRequest(webView, str);
        }
        return interceptRequest;
    }

    @Override
    @TargetApi(21)
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final WebResourceRequest webResourceRequest) {
        if (!this.hybridLoadEnabled || !SdkConfigManager.isAdCacheEnabled()) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        // Same steps as the string overload, with the request's URL string used as the cache key.
        String uri = webResourceRequest.getUrl().toString();
        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(
                String.valueOf(uri)));
        WebResourceResponse interceptRequest = PreloadManager.getInstance().interceptRequest(uri, this.mUniqueId);
        if (interceptRequest == null) {
            return super.shouldInterceptRequest(webView, webResourceRequest);
        }
        return interceptRequest;
    }

    /**
     * ClientWebViewClient.setClientConfig calls this with its config's flag; false makes every
     * request bypass the cache.
     */
    public final void setNeedHybridLoad(boolean z) {
        this.hybridLoadEnabled = z;
    }
}
