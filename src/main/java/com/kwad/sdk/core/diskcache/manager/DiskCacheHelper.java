/*
 * Static helpers around the DiskLruCache wrapper. downloadToCache streams a url into value 0 of a
 * key's entry and commits it only on success, getCacheFile looks the entry up and turns IO errors
 * into null, and preloadToCache downloads only when that lookup finds nothing. Keys come from
 * callers.
 */
package com.kwad.sdk.core.diskcache.manager;

import com.kwad.sdk.core.diskcache.journal.DiskLruCache;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.network.http.HttpDownloader;
import com.kwad.sdk.crash.utils.IoUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

final class DiskCacheHelper {
    // Downloads the url into the key's entry; true when the entry was committed.
    static boolean downloadToCache(DiskLruCache cache, String url, String key, HttpDownloader.DownloadResult result) {
        OutputStream out = null;
        com.jakewharton.disklrucache.DiskLruCache.Editor editor = null;
        try {
            editor = cache.edit(key);
            // A null editor means the key is already being edited, so this download is skipped and
            // reported as not cached.
            if (editor == null) {
                return false;
            }
            out = editor.newOutputStream(0);
            boolean ok = HttpDownloader.downloadUrlToStream(url, out, result, -1, null);
            // The stream is closed before commit so every written byte is in the entry file when
            // it is published.
            IoUtils.closeQuietly(out);
            if (ok) {
                editor.commit();
            } else {
                // abort discards the partly written file instead of publishing it.
                editor.abort();
            }
            return ok;
        } catch (IOException e) {
            SdkLogger.printStackTraceOnly(e);
            // Aborting releases the open edit on the key; while an edit stays open, later edits of
            // the key get null.
            abortQuietly(editor);
            return false;
        } finally {
            // This second close covers the exception path, where the stream may have been opened
            // but not yet closed.
            IoUtils.closeQuietly(out);
        }
    }

    private static void abortQuietly(com.jakewharton.disklrucache.DiskLruCache.Editor editor) {
        if (editor == null) {
            return;
        }
        try {
            // Errors while aborting are swallowed so the caller still just gets false.
            editor.abort();
        } catch (Exception ignored) {
        }
    }

    static File getCacheFile(DiskLruCache cache, String key) {
        try {
            // getFile closes its snapshot, so the result is only a path into the cache directory;
            // an IO error becomes null, which preloadToCache treats as a miss.
            return cache.getFile(key);
        } catch (IOException e) {
            return null;
        }
    }

    static void preloadToCache(DiskLruCache cache, String url, String key) {
        if (getCacheFile(cache, key) == null) {
            downloadToCache(cache, url, key, new HttpDownloader.DownloadResult());
        }
    }
}
