package com.kwad.sdk.core.diskcache.journal;

import java.io.File;
import java.io.IOException;

// A bounded LRU cache of files on disk, kept by the served DiskLruCache library; one value per entry here.
public final class DiskLruCache {
    private final com.jakewharton.disklrucache.DiskLruCache cache;

    private DiskLruCache(com.jakewharton.disklrucache.DiskLruCache cache) {
        this.cache = cache;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        return new DiskLruCache(com.jakewharton.disklrucache.DiskLruCache.open(directory, appVersion, valueCount, maxSize));
    }

    // null while another edit of the key is in progress
    public com.jakewharton.disklrucache.DiskLruCache.Editor edit(String key) throws IOException {
        return cache.edit(key);
    }

    // The file of the key's first value, or null when the key has no readable entry.
    public File getFile(String key) throws IOException {
        com.jakewharton.disklrucache.DiskLruCache.Snapshot snapshot = cache.get(key);
        if (snapshot == null) {
            return null;
        }
        snapshot.close();
        return new File(cache.getDirectory(), key + ".0");
    }

    public boolean remove(String key) throws IOException {
        return cache.remove(key);
    }

    public void delete() throws IOException {
        cache.delete();
    }
}
