/*
 * Reports whether ad browsing is turned off.
 */
package com.kwad.sdk.service.api;

public interface AdBrowseService {
    boolean isAdBrowseDisabled();
}
