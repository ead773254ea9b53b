/*
 * Returns a cached file for an icon url, and starts a fetch at a given size and priority.
 */
package com.kwad.sdk.service.api;

import java.io.File;

public interface IconCacheService {
    File getCachedFile(String url);

    void fetch(boolean highPriority, String url, String width, String height);
}
