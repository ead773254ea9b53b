/*
 * Opens one shared disk LRU cache on first use and sends URL downloads, file lookups, preloads and
 * removals through it. Each public call first runs isUnavailable, which tries init with the
 * context from the service provider. If that context is null or opening fails, calls return false
 * or null, or do nothing. URLs, or keys the caller supplies, pass through CacheKeys.toKey before
 * they reach the cache. After delete the field is null, so the next call reopens the cache.
 */
package com.kwad.sdk.core.diskcache.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.diskcache.journal.DiskLruCache;
import com.kwad.sdk.core.network.http.HttpDownloader;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.ContextUtils;
import com.kwad.sdk.utils.Preconditions;

import java.io.File;
import java.io.IOException;

import unnamed.StringDecoder;

/**
 * Singleton wrapper around a shared {@link DiskLruCache}.
 */
public final class DiskCacheManager {

    private DiskLruCache diskCache;

    public static final class InstanceHolder {
        public static final DiskCacheManager instance = new DiskCacheManager();
    }

    public static DiskCacheManager getInstance() {
        return InstanceHolder.instance;
    }

    private DiskCacheManager() {}

    /**
     * Runs init on every check, so a cache that failed to open is tried again on each later call;
     * once the cache exists, init returns at once.
     */
    private boolean isUnavailable() {
        init(ServiceProvider.get(ContextService.class).getContext());
        return diskCache == null;
    }

    public boolean cacheUrl(String url, HttpDownloader.DownloadResult digest) {
        if (isUnavailable() || TextUtils.isEmpty(url)) {
            return false;
        }
        String key = CacheKeys.toKey(url);
        // A committed download counts as success only if the cache then maps the key to a file
        // that exists on disk.
        boolean commit = DiskCacheHelper.downloadToCache(diskCache, url, key, digest);
        if (commit) {
            File cacheFile = getCacheFile(key);
            return cacheFile != null && cacheFile.exists();
        }

        return false;
    }

    public boolean cacheUrlWithKey(String url, @NonNull String key, HttpDownloader.DownloadResult digest) {
        if (isUnavailable() || TextUtils.isEmpty(url)) {
            return false;
        }
        // The key comes from the caller's key, not the url, so the url is used only as the
        // download source.
        key = CacheKeys.toKey(key);
        boolean commit = DiskCacheHelper.downloadToCache(diskCache, url, key, digest);
        if (commit) {
            File cacheFile = getCacheFile(key);
            return cacheFile != null && cacheFile.exists();
        }

        return false;
    }

    @Nullable
    public File getFile(String url) {
        if (isUnavailable() || TextUtils.isEmpty(url)) {
            return null;
        }
        String key = CacheKeys.toKey(url);
        return getCacheFile(key);
    }

    @Nullable
    private File getCacheFile(String key) {
        if (isUnavailable() || TextUtils.isEmpty(key)) {
            return null;
        }
        return DiskCacheHelper.getCacheFile(diskCache, key);
    }

    public void preload(String url) {
        if (isUnavailable() || TextUtils.isEmpty(url)) {
            return;
        }
        String key = CacheKeys.toKey(url);
        DiskCacheHelper.preloadToCache(diskCache, url, key);
    }

    public void delete() {
        if (isUnavailable()) {
            return;
        }

        try {
            diskCache.delete();
        } catch (IOException e) {
        }
        // Clearing the field, even when delete threw, makes the next isUnavailable call open a new
        // cache in the disk cache directory.
        diskCache = null;
    }

    public boolean remove(String url) {
        if (isUnavailable()) {
            return false;
        }

        try {
            Preconditions.checkNotNull(url, StringDecoder.decode("", ""));
            String key = CacheKeys.toKey(url);
            // Returns the cache's own result for the derived key; an IOException from the cache
            // gives false instead.
            return diskCache.remove(key);
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * Synchronized so that concurrent first calls open the cache only once. The last argument,
     * 209715200, is 200 × 1024 × 1024 bytes.
     */
    private synchronized void init(Context context) {
        if (diskCache != null || context == null) {
            return;
        }
        try {
            diskCache = DiskLruCache.open(ContextUtils.getDiskCacheDir(context),
                    1, 1, 209715200L);
        } catch (Throwable throwable) {
        }
    }

}
