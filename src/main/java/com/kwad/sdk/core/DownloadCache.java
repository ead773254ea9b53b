/*
 * Keeps one process-wide pair of concurrent maps, one from string key to DownloadParams and one
 * from download id to AdTemplate. Every method checks for null first, since ConcurrentHashMap
 * rejects null keys and values.
 */
package com.kwad.sdk.core;

import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

// Download params by file path or package name, and the ad of each download id.
public final class DownloadCache {
    private static final DownloadCache INSTANCE = new DownloadCache();
    private final Map<String, DownloadParams> params = new ConcurrentHashMap<>();
    private final Map<String, AdTemplate> adTemplates = new ConcurrentHashMap<>();

    private DownloadCache() {
    }

    public static DownloadCache getInstance() {
        return INSTANCE;
    }

    public DownloadParams getParams(String key) {
        // A null key gives null here instead of the NullPointerException that
        // ConcurrentHashMap.get would throw.
        return key == null ? null : params.get(key);
    }

    public void putParams(String key, DownloadParams downloadParams) {
        // A null key or null params is skipped without error; a key already present has its
        // earlier params replaced.
        if (key != null && downloadParams != null) {
            params.put(key, downloadParams);
        }
    }

    /**
     * Removing a key that is absent, or null, leaves the map unchanged.
     */
    public void removeParams(String key) {
        if (key != null) {
            params.remove(key);
        }
    }

    public AdTemplate getAdTemplate(String downloadId) {
        return downloadId == null ? null : adTemplates.get(downloadId);
    }
}
