/*
 * Keeps a local cache of offline H5 resource packages and serves WebView requests from it. A
 * one-time init runs on a worker thread. It reads the cache index from disk, compares it with the
 * configured packages, downloads the ones missing, and repeats that preload whenever the network
 * becomes Wi-Fi or mobile. interceptRequest looks up an installed package by the key parsed from
 * the request URL, or tries each remembered key when the URL has none. It starts a background
 * download when a configured package is not installed yet. Three concurrent lists are shared
 * across threads, and compound updates lock on cachedItems.
 */
package com.kwad.sdk.core.webview.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.ModelCreator;
import com.kwad.sdk.core.NetworkMonitor;
import com.kwad.sdk.core.config.SdkConfigManager;
import com.kwad.sdk.core.config.SdkConfigs;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.response.model.SdkConfigData;
import com.kwad.sdk.core.webview.offline.H5FileManager;
import com.kwad.sdk.core.webview.offline.H5LoadReporter;
import com.kwad.sdk.core.webview.offline.download.PackageDownloader;
import com.kwad.sdk.core.webview.cache.download.PackageInstaller;
import com.kwad.sdk.crash.utils.IoUtils;
import com.kwad.sdk.crash.utils.StreamUtils;
import com.kwad.sdk.hybrid.model.ApkInfo;
import com.kwad.sdk.hybrid.model.SceneInfo;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.ExceptionReporter;
import com.kwad.sdk.utils.FileUtils;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.NetworkUtils;
import com.kwad.sdk.utils.StringUtils;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.ThreadPool;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.StringDecoder;

public class PreloadManager {
/**
 * The suppression covers the Context that this static singleton keeps in mContext.
 */
@SuppressLint("StaticFieldLeak")
private static volatile PreloadManager sInstance;
    private Context mContext;
    /**
     * Volatile so request threads see the flag set by init. It is set before the background task
     * runs, so requests can arrive while the cache is still empty.
     */
    private volatile boolean mHasInit = false;
    /**
     * Records of installed packages, mirrored to the cache file by writeCache. Its monitor is also
     * the lock for reading, writing and scanning the cache.
     */
    private final List<ApkInfo> cachedItems = new CopyOnWriteArrayList<>();
    /**
     * Scene ids of installed preloaded packages, plus each key passed through loadWithStats.
     * readCache and writeCache clear and rebuild it.
     */
    private final List<String> cachedUrls = new CopyOnWriteArrayList<>();
    /**
     * Scene ids with a download in progress. They are added in onStart and removed in onComplete
     * or onFailed, and downloadPackage skips any id found here.
     */
    private final List<String> loadingUrls = new CopyOnWriteArrayList<>();
    /**
     * Set only when the init task passes its config check; it stays 0 otherwise.
     */
    private long mInitTime;
    /**
     * Re-runs the preload on a Wi-Fi or mobile connection and ignores all other states. It is
     * registered only at the end of a successful init task.
     */
    private final NetworkMonitor.NetworkListener networkListener = new NetworkMonitor.NetworkListener() {
@Override
        public void onNetworkChanged(NetworkMonitor.NetworkState networkState) {
            if (networkState == NetworkMonitor.NetworkState.NETWORK_WIFI
                    || networkState == NetworkMonitor.NetworkState.NETWORK_MOBILE) {
                preloadPackages();
            }
        }
    };

    private PreloadManager() {
    }

    /**
     * Double-checked locking: the volatile field makes the instance built inside the lock visible
     * to threads that skip the lock.
     */
    public static PreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * One-shot through the synchronized flag check. A null context returns without setting the
     * flag, so a later call can still initialise. mContext comes from ServiceProvider, while the
     * passed context is used only by readCache.
     */
    public synchronized void init(Context context) {
        if (mHasInit || context == null) {
            return;
        }
        mContext = ServiceProvider.getAppContext();
        mHasInit = true;
        // Failures inside the task are reported and swallowed, and mHasInit stays true, so
        // requests then find no installed packages.
        ThreadPool.execute(new Task() {
            @Override
            public void doTask() {
                try {
                    // If this config value is not positive, nothing is loaded, mInitTime stays 0
                    // and the network listener is never registered.
                    if (!SdkConfigManager.isIntConfigPositive(SdkConfigs.countT)) {
                        return;
                    }
                    mInitTime = System.currentTimeMillis();
                    readCache(context);
                    preloadPackages();
                    // The listener is registered last, so network callbacks only start after the
                    // first preload has been queued.
                    NetworkMonitor.getInstance().register(mContext, networkListener);
                } catch (Throwable e) {
                    ExceptionReporter.gatherException(e);
                }
            }
        });
    }

    /**
     * Returns at once when ad caching is disabled. Otherwise the work runs on the pool, possibly
     * concurrently with a preload started by the network listener.
     */
    public final void preloadPackages() {
        if (!SdkConfigManager.isAdCacheEnabled()) {
            return;
        }
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<ApkInfo> list = loadPreloadConfigs();
                    if (list == null || list.isEmpty()) {
                        return;
                    }
                    // syncCache deletes stale packages and removes already-installed ones from
                    // list, so the loop below only downloads what is missing.
                    syncCache(list);
                    for (ApkInfo item : list) {
                        // Only packageType 1 is preloaded. loadType 1 downloads on any network and
                        // loadType 2 only on Wi-Fi. Other load types are fetched only when a
                        // request asks for them.
                        if (item.packageType != 1) {
                            continue;
                        }
                        if (item.loadType == 1) {
                            downloadPackage(item);
                        } else if (item.loadType == 2 && NetworkUtils.isWifiConnected(mContext)) {
                            downloadPackage(item);
                        }
                    }
                } catch (Throwable e) {
                    ExceptionReporter.gatherException(e);
                }
            }
        });
    }

    /**
     * Returning null lets the WebView load the URL from the network, which is what happens before
     * init.
     */
    @Nullable
    public final WebResourceResponse interceptRequest(String url, String loadId) {
        if (!mHasInit) {
            return null;
        }
        // A URL carrying a key is matched against that package, with reporting. Any other URL is
        // tried against every key in cachedUrls.
        String key = H5FileManager.parseQueryValue(url);
        if (!TextUtils.isEmpty(key)) {
            H5LoadReporter.putStepValue(loadId, key, url);
            WebResourceResponse response = loadWithStats(key, url);
            H5LoadReporter.putSubStepValue(loadId, key, url);
            return response;
        }
        return loadPendingResource(url);
    }

    /**
     * Times the lookup and reports code 1 on a hit and 2 on a miss or exception. For example, a
     * start at 1000 ms and an end at 1035 ms reports 35. The key is remembered so later keyless
     * requests are tried against this package too.
     */
    private WebResourceResponse loadWithStats(String key, String url) {
        long startTime = System.currentTimeMillis();
        WebResourceResponse response;
        try {
            final H5LoadReporter.LoadMessage loadMessage = new H5LoadReporter.LoadMessage();
            cachedUrls.add(key);
            response = loadPackageResource(key, url, loadMessage, false);
            long costTime = System.currentTimeMillis() - startTime;
            if (response != null) {
                SdkLogger.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + costTime + StringDecoder.decode("", "") + url);
                H5LoadReporter.reportLoadResult(url, key, 1, "", costTime);
            } else {
                SdkLogger.d(StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + loadMessage.msg + StringDecoder.decode("", "") + url);
                H5LoadReporter.reportLoadResult(url, key, 2, loadMessage.msg, costTime);
            }
            return response;
        } catch (Throwable e) {
            SdkLogger.printStackTraceOnly(e);
            long costTime = System.currentTimeMillis() - startTime;
            H5LoadReporter.reportLoadResult(url, key, 2,
                    StringDecoder.decode("", "") + Log.getStackTraceString(e), costTime);
        }
        return null;
    }

    /**
     * If an installed record matches, OfflineResourceLoader builds the response. Otherwise a
     * configured package starts an async download and null is returned, so only requests after its
     * install are served locally.
     */
    private WebResourceResponse loadPackageResource(@NonNull String resourceKey, String url,
                                                    H5LoadReporter.LoadMessage loadMessage, boolean isPendingResource) {
        WebResourceResponse response;
        ApkInfo localItem = findCachedItem(resourceKey);
        // 本地检查，有则直接加载
        if (localItem == null) {
            // 本地无，开始下载
            ApkInfo pItem = findConfig(resourceKey);
            if (pItem == null) {
                loadMessage.msg = StringDecoder.decode("", "");
            } else {
                // The miss message carries the config's loadType for the report.
                loadMessage.msg = StringDecoder.decode("", "") + pItem.loadType;
                downloadItem(pItem);
            }
            return null;
        } else {
            response = OfflineResourceLoader.loadResponse(mContext, url, localItem, loadMessage, isPendingResource);
            return response;
        }
    }

    /**
     * Tries keys in list order and returns the first non-null response. The cachedItems lock is
     * held for the whole loop so the index cannot be rewritten midway. A key with no installed
     * package can start a download here too.
     */
    private WebResourceResponse loadPendingResource(final String url) {
        try {
            final H5LoadReporter.LoadMessage loadMessage = new H5LoadReporter.LoadMessage();
            synchronized (cachedItems) {
                for (final String item : cachedUrls) {
                    WebResourceResponse response = loadPackageResource(item, url, loadMessage, true);
                    if (response != null) {
                        return response;
                    }
                }
            }
        } catch (Throwable t) {
            // Errors are only printed, and the request falls back to the network.
            t.printStackTrace();
        }
        return null;
    }

    /**
     * Linear scan by sceneId in which the first match wins. An empty key or an empty cache gives
     * null.
     */
    private ApkInfo findCachedItem(final String resourceKey) {
        synchronized (cachedItems) {
            if (TextUtils.isEmpty(resourceKey) || cachedItems.size() <= 0) {
                return null;
            }
            for (ApkInfo ai : cachedItems) {
                if (TextUtils.equals(resourceKey, ai.sceneId)) {
                    return ai;
                }
            }
            return null;
        }
    }

    /**
     * Rebuilds the config list on every call, so it reflects the current config data.
     */
    private ApkInfo findConfig(final String resourceKey) {
        List<ApkInfo> list = loadPreloadConfigs();
        if (list == null || list.isEmpty()) {
            return null;
        }
        for (ApkInfo pItem : list) {
            if (StringUtils.isEquals(resourceKey, pItem.sceneId)) {
                return pItem;
            }
        }
        return null;
    }

    /**
     * Reloads the index from disk, then deletes the files and records of packages no longer
     * configured. Configured packages whose files exist are dropped from pList so they are not
     * downloaded again. Matching uses ApkInfo's equals. Removing while iterating works because the
     * copy-on-write iterator walks a snapshot.
     */
    private void syncCache(List<ApkInfo> pList) {
        synchronized (cachedItems) {
            readCache(mContext);
            for (ApkInfo item : cachedItems) {
                if (!pList.contains(item)) {
                    FileUtils.deleteFile(new File(item.filePath));
                    cachedItems.remove(item);
                } else {
                    if (FileUtils.pathExists(H5FileManager.getNestedFilePath(mContext, item.fileName))) {
                        pList.remove(item);
                    }
                }
            }
            // Persisting also rebuilds cachedUrls from the surviving records.
            writeCache(mContext);
        }
    }

    /**
     * Overwrites the cache file with the whole list as JSON. A write error is only logged, and
     * cachedUrls is still rebuilt from memory, dropping keys added by loadWithStats.
     */
    private void writeCache(Context context) {
        String jsonString = null;
        FileOutputStream os = null;
        synchronized (cachedItems) {
            try {
                File cacheFile = H5FileManager.getCacheFile(context);
                jsonString = JsonUtils.toJson(cachedItems).toString();
                os = new FileOutputStream(cacheFile);
                os.write(jsonString.getBytes());
            } catch (Exception e) {
                SdkLogger.e(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
            } finally {
                IoUtils.closeQuietly(os);
            }
            cachedUrls.clear();
            for (ApkInfo apkInfo : cachedItems) {
                if (apkInfo.isPreload) {
                    cachedUrls.add(apkInfo.sceneId);
                }
            }
        }
    }

    /**
     * Replaces the in-memory list only when the file exists and parses. A missing file or a parse
     * error keeps the current items. Records whose package file is gone are then removed, and
     * cachedUrls is rebuilt from the preloaded ones.
     */
    private void readCache(Context context) {
        List<ApkInfo> cachedList = null;
        FileInputStream is = null;
        synchronized (cachedItems) {
            try {
                File cacheFile = H5FileManager.getCacheFile(context);
                if (FileUtils.fileExists(cacheFile)) {
                    is = new FileInputStream(cacheFile);
                    cachedList = JsonUtils.parseList(StreamUtils.toBufferedReader(new InputStreamReader(is)),
                            new ModelCreator() {
                                @Override
                                public JsonModel createModel() {
                                    return new ApkInfo();
                                }
                            });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                IoUtils.closeQuietly(is);
            }

            if (cachedList != null) {
                cachedItems.clear();
                cachedItems.addAll(cachedList);
            }

            cachedUrls.clear();
            for (ApkInfo apkInfo : cachedItems) {
                // Uses mContext rather than the parameter; init sets mContext before queuing the
                // task that calls this.
                if (!FileUtils.pathExists(H5FileManager.getNestedFilePath(mContext, apkInfo.fileName))) {
                    cachedItems.remove(apkInfo);
                    continue;
                }
                if (apkInfo.isPreload) {
                    cachedUrls.add(apkInfo.sceneId);
                }
            }
        }
    }

    /**
     * Copies the scene id onto the package entry and derives fileName and filePath from
     * packageUrl. An empty URL or path segment leaves both unchanged.
     */
    private void fillConfig(ApkInfo pItem, SceneInfo sceneInfo) {
        pItem.sceneId = sceneInfo.sceneId;
        if (!TextUtils.isEmpty(pItem.packageUrl)) {
            String fileName = H5FileManager.parseLastPathSegment(pItem.packageUrl);
            if (!TextUtils.isEmpty(fileName)) {
                pItem.fileName = fileName;
                pItem.filePath = H5FileManager.getFilePathWithSuffix(mContext, fileName);
            }
        }
    }

    /**
     * Returns null when the config data or its H5 preload list is absent, and may return an empty
     * list. It flattens every scene's packages and keeps the valid ones. fillConfig writes into
     * the ApkInfo objects of the config data itself.
     */
    @Nullable
    private List<ApkInfo> loadPreloadConfigs() {
        SdkConfigData configs = SdkConfigManager.getConfigData();
        if (configs == null) {
            return null;
        }
        List<SceneInfo> results = configs.h5PreloadConfigs;
        if (results == null) {
            return null;
        }
        List<ApkInfo> list = new ArrayList<>();
        for (SceneInfo aResult : results) {
            for (ApkInfo pItem : aResult.apkInfos) {
                fillConfig(pItem, aResult);
                if (pItem.isValid()) {
                    list.add(pItem);
                }
            }
        }
        return list;
    }

    /**
     * Moves the download off the request thread so interceptRequest returns at once.
     */
    private void downloadItem(@NonNull final ApkInfo apkInfo) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                downloadPackage(apkInfo);
            }
        });
    }

    /**
     * Skips a download that is already in progress for this scene id, and skips an empty URL.
     */
    private void downloadPackage(@NonNull final ApkInfo apkInfo) {
        if (loadingUrls.contains(apkInfo.sceneId) || TextUtils.isEmpty(apkInfo.packageUrl)) {
            return;
        }
        PackageDownloader.startDownload(apkInfo, new PackageDownloader.DownloadCallback() {
            @Override
            public void onStart(final ApkInfo apkInfo) {
                loadingUrls.add(apkInfo.sceneId);
                SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkInfo.toString());
            }

            @Override
            public void onComplete(final ApkInfo apkInfo) {
                SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkInfo.toString());
                // A successful install adds the record and rewrites the whole index, which
                // refreshes cachedUrls. It then reports hybrid state 4. A failed install only
                // clears the loading mark, so a later preload or request retries.
                final boolean ok = PackageInstaller.install(mContext, apkInfo);
                if (ok) {
                    SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkInfo.toString());
                    cachedItems.add(apkInfo);
                    writeCache(mContext);
                    H5LoadReporter.reportHybridState(apkInfo, 4);
                }
                loadingUrls.remove(apkInfo.sceneId);
            }

            @Override
            public void onFailed(ApkInfo apkInfo) {
                SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + apkInfo.toString());
                loadingUrls.remove(apkInfo.sceneId);
            }
        });
    }

    /**
     * Returns 0 until the init task has passed its config gate.
     */
    public final long getInitTime() {
        return mInitTime;
    }

}
