/*
 * Returns a new ExternalHttpProxy as the AdHttpProxy on each call; nothing is cached or shared.
 */
package com.kwad.sdk;

import com.kwad.sdk.core.network.proxy.ExternalHttpProxy;
import com.kwad.sdk.export.proxy.AdHttpProxy;

public final class HttpProxyFactory {
    public static AdHttpProxy createHttpProxy() {
        return new ExternalHttpProxy();
    }
}
