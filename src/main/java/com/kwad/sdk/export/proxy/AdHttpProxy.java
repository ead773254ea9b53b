/*
 * Downloads a url into an OutputStream within a limit, reporting progress through an
 * AdHttpResponseListener, and may throw IOException.
 */
package com.kwad.sdk.export.proxy;

import java.io.IOException;
import java.io.OutputStream;

public interface AdHttpProxy {
    boolean downloadUrlToStream(String url, OutputStream outputStream, long limit, AdHttpResponseListener listener) throws IOException;
}
