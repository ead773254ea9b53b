/*
 * AdHttpProxy implementation that hands each download to the static HttpClientUtils helper. It
 * passes the url, stream, byte limit and listener unchanged.
 */
package com.kwad.sdk.core.network.proxy;

import com.kwad.sdk.core.network.http.HttpClientUtils;
import com.kwad.sdk.export.proxy.AdHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpResponseListener;

import java.io.IOException;
import java.io.OutputStream;

// Downloads over the OkHttp client.
public class ExternalHttpProxy implements AdHttpProxy {
    @Override
    public boolean downloadUrlToStream(String url, OutputStream outputStream, long limit, AdHttpResponseListener listener) throws IOException {
        // The return value and any IOException come straight from HttpClientUtils.
        return HttpClientUtils.downloadUrlToStream(url, outputStream, limit, listener);
    }
}
