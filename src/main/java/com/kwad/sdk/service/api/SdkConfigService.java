/*
 * Reports whether the HTTP proxy setting is on.
 */
package com.kwad.sdk.service.api;

public interface SdkConfigService {
    boolean isHttpProxyEnabled();
}
