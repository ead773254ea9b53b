/*
 * Answers whether the feature named by a long flag is turned off.
 */
package com.kwad.sdk.service.api;

public interface ConfigService {
    boolean isFeatureDisabled(long flag);
}
