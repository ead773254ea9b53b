/*
 * Saves a SourceInfo under its url with put and looks it up by url with get.
 */
package com.kwad.sdk.core.videocache.db;

import com.kwad.sdk.core.videocache.SourceInfo;

public interface SourceInfoStore {
    void put(String url, SourceInfo sourceInfo);

    SourceInfo get(String url);
}
