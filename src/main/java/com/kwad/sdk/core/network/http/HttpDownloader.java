/*
 * Downloads a URL into an output stream through one cached HTTP proxy, picking that proxy on the
 * first call and reusing it afterwards. The choice depends on the config service: if it reports
 * proxying on, the proxy comes from HttpProxyFactory, otherwise a DefaultHttpProxy is built. Any
 * exception from the download is logged and its message stored in the caller's DownloadResult, and
 * the call returns false instead of throwing.
 */
package com.kwad.sdk.core.network.http;

import android.util.Log;

import com.kwad.framework.config.AppConfig;
import com.kwad.sdk.HttpProxyFactory;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.network.proxy.DefaultHttpProxy;
import com.kwad.sdk.core.network.proxy.ExternalHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.SdkConfigService;

import java.io.OutputStream;

import unnamed.StringDecoder;

public final class HttpDownloader {
    /**
     * Shared by all calls; once a non-null proxy is stored it is never chosen again, so later
     * changes to the config flag have no effect on it.
     */
    private static AdHttpProxy proxy;

    /**
     * A missing config service counts as disabled, which leads to the default proxy.
     */
    private static boolean isProxyEnabled() {
        SdkConfigService configService = (SdkConfigService) ServiceProvider.get(SdkConfigService.class);
        return configService != null && configService.isHttpProxyEnabled();
    }

    public static boolean downloadUrlToStream(String url, OutputStream outputStream, DownloadResult downloadResult, long limit, AdHttpResponseListener listener) {
        boolean isProxyEnabled = isProxyEnabled();
        boolean useProvidedProxy = true;
        // Read into a local so the rest of the call uses one proxy even if the static field is
        // reassigned meanwhile.
        AdHttpProxy httpProxy = proxy;
        if (httpProxy == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(StringDecoder.decode("", ""));
            sb.append(isProxyEnabled);
            SdkLogger.d(StringDecoder.decode("", ""), sb.toString());
            if (!isProxyEnabled) {
                useProvidedProxy = false;
            }
            if (useProvidedProxy) {
                httpProxy = HttpProxyFactory.createHttpProxy();
            } else {
                httpProxy = new DefaultHttpProxy();
            }
            proxy = httpProxy;
        }
        if (AppConfig.isDebug) {
            if (httpProxy instanceof ExternalHttpProxy) {
                SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } else {
                SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            }
        }
        try {
            StringBuilder sb2 = new StringBuilder();
            sb2.append(StringDecoder.decode("", ""));
            sb2.append(limit);
            sb2.append(StringDecoder.decode("", ""));
            sb2.append(url);
            SdkLogger.d(StringDecoder.decode("", ""), sb2.toString());
            // The limit and listener are passed through unchanged, so how they are honoured
            // depends on the chosen proxy.
            httpProxy.downloadUrlToStream(url, outputStream, limit, listener);
            return true;
        } catch (Exception e) {
            SdkLogger.d(StringDecoder.decode("", ""), Log.getStackTraceString(e));
            // The result holder is only written on failure, so a caller that can fail must pass a
            // non-null DownloadResult.
            downloadResult.msg = e.getMessage();
            return false;
        }
    }

    public static final class DownloadResult {
        public String msg;
    }
}
