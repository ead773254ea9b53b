/*
 * Routes navigation in an ad WebView according to a ClientConfig. Each URL the page tries to open
 * can be refused, sent to the system as an intent, passed to the SDK scheme handler, or left for
 * the WebView to load. Page start, finish and error events go to the config's listeners and are
 * recorded for H5 load reporting under mUniqueId. setClientConfig must be called before events
 * arrive: without a config most handlers do nothing and every navigation is refused.
 */
package com.kwad.sdk.core.webview.client;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebView;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.report.AdReporter;
import com.kwad.sdk.core.report.ReportUtils;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.webview.KsAdWebView;
import com.kwad.sdk.core.webview.offline.H5LoadReporter;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.SchemeHandlerService;

import unnamed.StringDecoder;

public class ClientWebViewClient extends HybridWebViewClient {
    /**
     * Null until setClientConfig is called; while it is null, shouldOverrideUrlLoading refuses
     * every navigation.
     */
    private ClientConfig clientConfig;

    /**
     * Builder-style holder of per-WebView options and callbacks; the setters return this so calls
     * can be chained.
     */
    public static final class ClientConfig {
        private AdTemplate mAdTemplate;
        private final Context mContext;
        private KsAdWebView.ClickListener clickListener;
        private ReportUtils.AdReportData clientParams;
        private boolean forceLoad;
        private KsAdWebView.LoadCallback loadCallback;
        private KsAdWebView.PageStateListener pageListener;
        private boolean nativeBackEnabled = true;
        private boolean interceptEnabled = true;
        private boolean needHybridLoad = true;
        private boolean timeoutEnabled = false;
        /**
         * Window in milliseconds used by isCacheValid; it is consulted only when timeoutEnabled is
         * true.
         */
        private long timeoutMs = 600;
        /**
         * Zero means no load has been recorded, which isCacheValid treats as expired while the
         * timeout is enabled.
         */
        private long lastLoadTime = 0;

        public ClientConfig(Context context) {
            this.mContext = context;
        }

        // With the timeout enabled, only true within timeoutMs after a recorded load time.
        public final boolean isCacheValid() {
            if (!isTimeoutEnabled()) {
                return true;
            }
            // Example: timeoutMs 600 and lastLoadTime 10000; at 10500 the gap of 500 passes, at
            // 10700 the gap of 700 fails and navigation is refused.
            long currentTimeMillis = System.currentTimeMillis();
            long j = this.lastLoadTime;
            return j > 0 && currentTimeMillis - j <= this.timeoutMs;
        }

        public final ClientConfig setPageListener(KsAdWebView.PageStateListener pageStateListener) {
            this.pageListener = pageStateListener;
            return this;
        }

        public final ClientConfig setClientParams(ReportUtils.AdReportData adReportData) {
            this.clientParams = adReportData;
            return this;
        }

        private boolean isTimeoutEnabled() {
            return this.timeoutEnabled;
        }

        public final boolean isInterceptEnabled() {
            return this.interceptEnabled;
        }

        public final boolean isNeedHybridLoad() {
            return this.needHybridLoad;
        }

        public final boolean isNativeBackEnabled() {
            return this.nativeBackEnabled;
        }

        public final boolean isForceLoad() {
            return this.forceLoad;
        }

        public final ClientConfig setLoadCallback(KsAdWebView.LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
            return this;
        }

        /**
         * Must be a System.currentTimeMillis value, because isCacheValid compares it against that
         * clock.
         */
        public final void setLastLoadTime(long j) {
            this.lastLoadTime = j;
        }

        public final ClientConfig enableTimeout(boolean z) {
            this.timeoutEnabled = z;
            return this;
        }

        public final ClientConfig setInterceptEnabled(boolean z) {
            this.interceptEnabled = z;
            return this;
        }

        public final ClientConfig setNativeBackEnabled(boolean z) {
            this.nativeBackEnabled = z;
            return this;
        }

        public final ClientConfig enableForceLoad(boolean z) {
            this.forceLoad = z;
            return this;
        }

        public final ClientConfig setClickListener(KsAdWebView.ClickListener clickListener) {
            this.clickListener = clickListener;
            return this;
        }

        public final ClientConfig setAdTemplate(AdTemplate adTemplate) {
            this.mAdTemplate = adTemplate;
            return this;
        }

        public final AdTemplate getAdTemplate() {
            return this.mAdTemplate;
        }

        public final ReportUtils.AdReportData getClientParams() {
            return this.clientParams;
        }

        public final Context getContext() {
            return this.mContext;
        }

        public final KsAdWebView.PageStateListener getPageListener() {
            return this.pageListener;
        }

        public final KsAdWebView.LoadCallback getLoadCallback() {
            return this.loadCallback;
        }

        public final KsAdWebView.ClickListener getClickListener() {
            return this.clickListener;
        }
    }

    /**
     * Returns true when the URL is consumed here and the WebView must not load it, false to let
     * the WebView load it normally. Two pairs of prefixes are checked first, and only then the
     * scheme handler.
     */
    private boolean handleUrlScheme(String str) {
        try {
            // A URL with either of these prefixes returns false, so the WebView loads it itself.
            if (!str.startsWith(StringDecoder.decode("", "")) && !str.startsWith(StringDecoder.decode("", ""))) {
                if (!str.startsWith(StringDecoder.decode("", "")) && !str.startsWith(StringDecoder.decode("", ""))) {
                    // Other URLs are intercepted only when a config exists and allows
                    // interception; otherwise the WebView gets them.
                    if (this.clientConfig == null || !this.clientConfig.isInterceptEnabled()) {
                        return false;
                    }
                    int l = ServiceProvider.get(SchemeHandlerService.class)
                            .handleUrl(this.clientConfig.getContext(), str);
                    // Only a result of 1 counts as success. Any other result fires onFailed, but
                    // only -1 is reported as a scheme failure, so other codes fail without a
                    // report.
                    if (l == 1) {
                        if (this.clientConfig.getLoadCallback() != null) {
                            this.clientConfig.getLoadCallback().onSuccess();
                        }
                        AdReporter.reportSchemeSuccess(this.clientConfig.getAdTemplate(), "", 2, null);
                    } else {
                        if (this.clientConfig.getLoadCallback() != null) {
                            this.clientConfig.getLoadCallback().onFailed();
                        }
                        if (l == -1) {
                            AdReporter.reportSchemeFailure(this.clientConfig.getAdTemplate(), "", 2, null);
                        }
                    }
                    // Returned whatever the handler's result was, so the WebView never loads a URL
                    // that was passed to the handler.
                    return true;
                }
                // The second prefix pair is sent out as an intent; without a config nothing is
                // launched, but the URL is still consumed.
                Intent intent = new Intent(StringDecoder.decode("", ""), Uri.parse(str));
                if (this.clientConfig != null) {
                    this.clientConfig.getContext().startActivity(intent);
                }
                return true;
            }
            return false;
        } catch (Exception e) {
            SdkLogger.printStackTrace(e);
            return false;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        // Records a marker for this page's load report before the listener is notified.
        H5LoadReporter.putExtraValue(this.mUniqueId, StringDecoder.decode("", ""));
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onPageFinished();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String str, Bitmap bitmap) {
        super.onPageStarted(webView, str, bitmap);
        H5LoadReporter.putExtraValue(this.mUniqueId, StringDecoder.decode("", ""));
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onPageStart();
        }
    }

    @Override
    public void onReceivedError(WebView webView, int i, String str, String str2) {
        super.onReceivedError(webView, i, str, str2);
        // Logs the error code, forwards the error to the listener's onReceivedHttpError even
        // though this is the network-error callback, then reports a load failure using the failing
        // URL (str2) and the description (str).
        SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(String.valueOf(
                i)));
        if (this.clientConfig != null && this.clientConfig.getPageListener() != null) {
            this.clientConfig.getPageListener().onReceivedHttpError(i, str, str2);
        }
        H5LoadReporter.reportLoadFailure(str2, str);
    }

    @Override
    public boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail renderProcessGoneDetail) {
        // Returning true tells the system the app has handled a crashed renderer, so the app
        // process is not killed. The crash flag needs API 26; below that, and when the renderer
        // did not crash, the superclass decides.
        boolean z = Build.VERSION.SDK_INT >= 26 && renderProcessGoneDetail != null && renderProcessGoneDetail.didCrash();
        return z || super.onRenderProcessGone(webView, renderProcessGoneDetail);
    }

    public final void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
        // The config must be non-null here; its hybrid-load flag is copied into the parent so that
        // shouldInterceptRequest follows it.
        setNeedHybridLoad(clientConfig.isNeedHybridLoad());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String str) {
        SdkLogger.w(StringDecoder.decode("", ""), StringDecoder.decode("", "").concat(String
                .valueOf(str)));
        H5LoadReporter.putExtraValue(this.mUniqueId, StringDecoder.decode("", ""));
        // Navigation is refused when there is no config, when the timeout window has lapsed, or
        // when handleUrlScheme consumed the URL; only if none of these applies does the superclass
        // decide.
        if (this.clientConfig == null || !this.clientConfig.isCacheValid() || handleUrlScheme(str)) {
            return true;
        }
        return super.shouldOverrideUrlLoading(webView, str);
    }

    public final void setUniqueId(String str) {
        // Key under which H5LoadReporter and PreloadManager group events for this page; set it
        // before loading, or reports go under the empty default.
        this.mUniqueId = str;
    }

    public final ClientConfig getClientConfig() {
        return this.clientConfig;
    }
}
