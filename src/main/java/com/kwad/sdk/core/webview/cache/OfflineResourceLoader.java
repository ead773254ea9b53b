/*
 * Serves WebView requests from offline H5 packages on disk: loadResponse asks loadManifestItem for
 * the entry matching a URL, then checks its file path and MIME type before opening the file and
 * wrapping it with buildResponse. Entries come from a JSON manifest in the package's directory and
 * are parsed into a static item cache. A per-package host cache lets later calls try that cache
 * before rereading the manifest. Every failed request returns null and leaves a reason in the
 * caller's LoadMessage.
 */
package com.kwad.sdk.core.webview.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.webview.response.model.WebResponse;
import com.kwad.sdk.core.webview.offline.H5FileManager;
import com.kwad.sdk.core.webview.offline.H5LoadReporter;
import com.kwad.sdk.core.webview.offline.UrlWhitelist;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.TextStreams;
import com.kwad.sdk.hybrid.model.ApkInfo;
import com.kwad.sdk.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class OfflineResourceLoader {
    /**
     * Parsed manifest entries, keyed by the string form of the hash code of their lookup key;
     * static and concurrent, so entries are shared across calls and threads, and nothing here
     * removes them.
     */
    private static final Map<String, WebResponse> itemCache = new ConcurrentHashMap();
    /**
     * Maps a package id to the host of the last manifest entry parsed for it; its presence is what
     * lets loadManifestItem try the item cache before rereading the manifest.
     */
    private static final Map<String, String> hostCache = new ConcurrentHashMap();

    /**
     * Returns a response for url or null; any exception from manifest loading is caught and turned
     * into a message holding the stack trace, so callers only ever see null. When secretOverwrite
     * is true the debug log lines are suppressed, but message.msg is still filled in.
     */
    @Nullable
    public static WebResourceResponse loadResponse(Context context, String url, ApkInfo apkInfo, H5LoadReporter.LoadMessage message, boolean secretOverwrite) {
        WebResponse resourceItem = null;
        try {
            resourceItem = loadManifestItem(context, apkInfo, url, message);
        } catch (Exception exception) {
            SdkLogger.printStackTraceOnly(exception);
            message.msg = StringDecoder.decode("", "") + Log.getStackTraceString(exception);
        }
        // A null item may already carry a specific reason from loadManifestItem, so the generic
        // message is used only when none was set.
        if (resourceItem == null) {
            logMessage(secretOverwrite, message.msg);
            if (TextUtils.isEmpty(message.msg)) {
                message.msg = StringDecoder.decode("", "");
            }
            return null;
        } else if (TextUtils.isEmpty(resourceItem.filePath)) {
            logMessage(secretOverwrite, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
            message.msg = StringDecoder.decode("", "");
            return null;
        } else if (UrlWhitelist.isAllowed(resourceItem.mimeType)) {
            // A null stream means the file could not be opened; a non-null stream is handed to the
            // response and is not closed here.
            BufferedInputStream stream = FileUtils.openFile(resourceItem.filePath);
            if (stream != null) {
                return buildResponse(stream, resourceItem);
            }
            logMessage(secretOverwrite, StringDecoder.decode("", "") + url + StringDecoder.decode("", ""));
            message.msg = StringDecoder.decode("", "") + resourceItem.filePath;
            return null;
        } else {
            logMessage(secretOverwrite, StringDecoder.decode("", "") + resourceItem.mimeType + StringDecoder.decode("", ""));
            message.msg = StringDecoder.decode("", "") + resourceItem.mimeType + StringDecoder.decode("", "");
            return null;
        }
    }

    /**
     * Builds a response with six header entries: three copied from the item's header values, one
     * set to its MIME type and two constant. The encoding is empty and the status code comes from
     * the item.
     */
    private static WebResourceResponse buildResponse(InputStream inputStream, WebResponse resourceItem) {
        String contentType = resourceItem.mimeType;
        Map<String, String> headers = new HashMap();
        headers.put(StringDecoder.decode("", ""), resourceItem.headers.firstValue);
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        headers.put(StringDecoder.decode("", ""), resourceItem.headers.secondValue);
        headers.put(StringDecoder.decode("", ""), contentType);
        headers.put(StringDecoder.decode("", ""), resourceItem.headers.thirdValue);
        headers.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        return new WebResourceResponse(resourceItem.mimeType, "", resourceItem.status, StringDecoder.decode("", ""), headers, inputStream);
    }

    /**
     * Looks the item up in the cache when the package has a cached host; otherwise it reads the
     * package manifest, caches each entry that resolves inside the package directory and repeats
     * the lookup. It returns null with message.msg set when the manifest path is null, the file
     * does not exist or its text is empty, and it throws on malformed JSON.
     */
    private static WebResponse loadManifestItem(Context context, ApkInfo apkInfo, String url, H5LoadReporter.LoadMessage message) throws IOException, JSONException {
        FileInputStream inputStream = null;
        InputStreamReader reader = null;
        try {
            String host = getCachedHost(apkInfo.packageId);
            WebResponse resourceItem = null;
            // The cached host is not part of the key; it only shows that this package's manifest
            // was parsed before.
            if (!TextUtils.isEmpty(host)) {
                resourceItem = getCachedItem(buildCacheKey(Uri.parse(url).getHost(), url));
            }
            if (resourceItem != null) {
                return resourceItem;
            }
            String manifestPath = H5FileManager.getNestedFilePath(context, apkInfo.packageName);
            if (manifestPath == null) {
                message.msg = StringDecoder.decode("", "");
                return null;
            }
            File manifestFile = new File(manifestPath);
            if (!manifestFile.exists()) {
                message.msg = StringDecoder.decode("", "") + manifestPath;
                return null;
            }
            inputStream = new FileInputStream(manifestFile);
            reader = new InputStreamReader(inputStream);
            String content = TextStreams.readText(reader);
            if (TextUtils.isEmpty(content)) {
                message.msg = StringDecoder.decode("", "");
                return null;
            }
            // Each manifest key is a resource path; one item is cached per path
            JSONObject manifest = new JSONObject(content);
            Iterator<String> keys = manifest.keys();
            while (keys.hasNext()) {
                String path = keys.next();
                JSONObject itemJson = manifest.getJSONObject(path);
                WebResponse item = new WebResponse();
                item.parseJson(itemJson);
                // The loop variable host is overwritten on each entry, so the last entry's host is
                // the one later stored in hostCache.
                host = item.host = Uri.parse(StringDecoder.decode("", "") + path).getHost();
                String dirPath = H5FileManager.getDirFilePath(context, apkInfo.packageName);
                item.filePath = dirPath + StringDecoder.decode("", "") + path;
                // The canonical-path check skips keys such as ../x that would resolve outside the
                // package directory.
                if (!isInsideDir(dirPath, item.filePath)) {
                    continue;
                }
                // Without a MIME type in the manifest, one is guessed from the file name
                // extension; the guess is null for unknown extensions.
                if (TextUtils.isEmpty(item.mimeType)) {
                    item.mimeType = URLConnection.getFileNameMap().getContentTypeFor(item.filePath);
                }
                cacheItem(path, item);
            }
            // Stored only when both values are non-empty; without a stored host, later calls
            // bypass the item cache and reread the manifest.
            cacheHost(apkInfo.packageId, host);
            return getCachedItem(buildCacheKey(Uri.parse(url).getHost(), url));
        } finally {
            // Both are closed quietly so that a failure while closing cannot replace the result or
            // the original exception.
            IoUtils.closeQuietly(inputStream);
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Resolves both paths canonically, following .. and symbolic links, and accepts the target
     * only if it is the directory itself or lies beneath it. The separator suffix stops /data/pkg2
     * from matching /data/pkg.
     */
    private static boolean isInsideDir(String dirPath, String filePath) throws IOException {
        String base = new File(String.valueOf(dirPath)).getCanonicalPath();
        String target = new File(filePath).getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return target.equals(base) || target.startsWith(prefix);
    }

    private static void cacheHost(String packageId, String host) {
        if (!TextUtils.isEmpty(host) && !TextUtils.isEmpty(packageId)) {
            hostCache.put(packageId, host);
        }
    }

    private static String getCachedHost(String packageId) {
        return hostCache.get(packageId);
    }

    /**
     * Stores under the string form of the key's hash code, the same transform getCachedItem
     * applies, so both sides must pass the same raw key.
     */
    private static void cacheItem(String packageId, WebResponse resourceItem) {
        itemCache.put(String.valueOf(packageId.hashCode()), resourceItem);
    }

    private static WebResponse getCachedItem(String key) {
        return itemCache.get(String.valueOf(key.hashCode()));
    }

    /**
     * Concatenates the first argument with the URL's path, which keeps its leading slash.
     */
    private static String buildCacheKey(String packageId, String url) {
        return packageId + Uri.parse(url).getPath();
    }

    private static void logMessage(boolean secretOverwrite, String msg) {
        if (!secretOverwrite) {
            SdkLogger.d(StringDecoder.decode("", ""), msg);
        }
    }
}
