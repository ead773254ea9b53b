/*
 * Collects timing values for page loads in per-key JSON objects kept in a static map, and sends
 * hybrid and web view load events through KCLogReporter. The put*Value, recordFirstLoad and
 * reportJsResult methods stamp current-time values into the object for a key, creating it on first
 * use. When reportJsResult sees its fixed terminal step, it merges data supplied by the page,
 * reports success or failure, and then removes the key's object. reportWebViewLoad sends the
 * collected object as part of the event and discards it. The map and the first-load flag are
 * static and shared by all callers.
 */
package com.kwad.sdk.core.webview.offline;

import android.text.TextUtils;

import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.webview.cache.PreloadManager;
import com.kwad.sdk.hybrid.model.ApkInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class H5LoadReporter {
    /**
     * Stays true until recordFirstLoad first runs, so only the first recorded load is marked 1 and
     * every later one 2.
     */
    public static boolean firstLoad = true;
    /**
     * Maps a load key to its collected values. An entry stays until reportJsResult or
     * reportWebViewLoad removes it.
     */
    public static final Map<String, JSONObject> jsonCache = new HashMap<>();

    public static final class LoadMessage {
        public String msg;
    }

    /**
     * Sends the given state with the milliseconds since the package load started, e.g. a start at
     * 1000 and now 1450 give interval "450".
     */
    public static void reportHybridState(ApkInfo apkInfo, int i) {
        KCLogReporter.report(StringDecoder.decode("", ""), new HybridLoadMsg().setSceneId(apkInfo.sceneId).setH5Version(apkInfo.version).setLoadType(apkInfo.loadType).setState(i).setPackageUrl(apkInfo.packageUrl).setInterval(String.valueOf(System.currentTimeMillis() - apkInfo.getLoadStartTime())));
    }

    public static void putStepValue(String str, String str2, String str3) {
        // When the step name contains a fixed separator, only the text after its last occurrence
        // is kept. The current time is then stored under a key built from fixed parts, str2 and
        // that text. str3 must not be null.
        if (str3.contains(StringDecoder.decode("", ""))) {
            str3 = str3.substring(str3.lastIndexOf(StringDecoder.decode("", "")) + 1);
        }
        JsonUtils.putValue(getOrCreateData(str), StringDecoder.decode("", "") + str2 + StringDecoder.decode("", "") + str3, System.currentTimeMillis());
    }

    public static void putSubStepValue(String str, String str2, String str3) {
        // Uses the same trimming and key-building scheme as putStepValue.
        if (str3.contains(StringDecoder.decode("", ""))) {
            str3 = str3.substring(str3.lastIndexOf(StringDecoder.decode("", "")) + 1);
        }
        JsonUtils.putValue(getOrCreateData(str), StringDecoder.decode("", "") + str2 + StringDecoder.decode("", "") + str3, System.currentTimeMillis());
    }

    /**
     * Returns the stored object for the key, or stores and returns a new empty one. A null key is
     * accepted because HashMap allows it.
     */
    private static JSONObject getOrCreateData(String str) {
        JSONObject jSONObject = jsonCache.get(str);
        if (jSONObject != null) {
            return jSONObject;
        }
        JSONObject jSONObject2 = new JSONObject();
        jsonCache.put(str, jSONObject2);
        return jSONObject2;
    }

    public static void recordFirstLoad(String str) {
        JSONObject orCreateData = getOrCreateData(str);
        long initTime = PreloadManager.getInstance().getInitTime();
        // The value is -1 when the preload init time is zero or negative, otherwise the
        // milliseconds since that init time.
        long j = initTime <= 0 ? -1 : System.currentTimeMillis() - initTime;
        JsonUtils.putValue(orCreateData, StringDecoder.decode("", ""), System.currentTimeMillis());
        JsonUtils.putValue(orCreateData, StringDecoder.decode("", ""), j);
        // Writes 1 for the first recorded load and 2 afterwards, then clears the flag.
        JsonUtils.putValue(orCreateData, StringDecoder.decode("", ""), firstLoad ? 1 : 2);
        firstLoad = false;
    }

    /**
     * Works like reportHybridState but always sends state 0, plus the failure state code and
     * reason.
     */
    public static void reportHybridFailure(ApkInfo apkInfo, int i, int i2, String str) {
        KCLogReporter.report(StringDecoder.decode("", ""), new HybridLoadMsg().setSceneId(apkInfo.sceneId).setH5Version(apkInfo.version).setLoadType(apkInfo.loadType).setState(0).setPackageUrl(apkInfo.packageUrl).setFailState(i2).setInterval(String.valueOf(System.currentTimeMillis() - apkInfo.getLoadStartTime())).setFailReason(str));
    }

    public static void reportLoadResult(String str, String str2, int i, String str3, long j) {
        String key = StringDecoder.decode("", "");
        // State 2 selects a different report key. Intervals above 60000 ms or below zero become
        // -1, e.g. 75000 is sent as "-1" and 3200 as "3200". Unlike the other reports, this one is
        // sent through reportImmediately.
        if (i == 2) {
            key = StringDecoder.decode("", "");
        }
        long interval = (j > 60000 || j < 0) ? -1 : j;
        KCLogReporter.reportImmediately(key, new HybridLoadMsg().setSceneId(str2).setUrl(str).setState(i).setInterval(String.valueOf(interval)).setFailReason(str3));
    }

    public static void reportJsResult(String str, String str2, String str3, String str4) {
        JSONObject orCreateData = getOrCreateData(str2);
        // Every step gets a timestamp. Only one fixed step name goes on to parse str4, and an
        // empty str4 returns before any data is removed.
        JsonUtils.putValue(orCreateData, StringDecoder.decode("", "") + str3, System.currentTimeMillis());
        if (str3.equals(StringDecoder.decode("", ""))) {
            if (TextUtils.isEmpty(str4)) {
                return;
            }
            try {
                JSONObject jSONObject = new JSONObject(str4);
                // Reads a status code, a failure message and a nested JSON string. optInt gives 0
                // when the code is absent, which leads to the failure branch.
                int optInt = jSONObject.optInt(StringDecoder.decode("", ""));
                String optString = jSONObject.optString(StringDecoder.decode("", ""), "");
                String optString2 = jSONObject.optString(StringDecoder.decode("", ""), "");
                if (!TextUtils.isEmpty(optString2)) {
                    // Merge the reported values into the collected data
                    JSONObject jSONObject2 = new JSONObject(optString2);
                    Iterator<String> keys = jSONObject2.keys();
                    while (keys.hasNext()) {
                        String str5 = keys.next();
                        // Values from the page overwrite any same-named key already collected.
                        orCreateData.put(str5, jSONObject2.opt(str5));
                    }
                }
                // With an empty url nothing is reported, but the data is still removed in finally.
                if (!TextUtils.isEmpty(str)) {
                    if (optInt == 1) {
                        reportLoadSuccess(str, str2);
                    } else {
                        reportLoadFailure(str, optString);
                    }
                }
            } catch (Exception e) {
                SdkLogger.printStackTrace(e);
            } finally {
                // Runs even when parsing throws, so the key's data is dropped whenever the
                // terminal step has a non-empty str4.
                removeData(str2);
            }
        }
    }

    private static void reportWebViewLoad(String str, String str2, int i, String str3) {
        JSONObject jSONObject = jsonCache.get(str2);
        long j;
        // The interval is measured from a fixed timestamp field. It is -3 with no data for the
        // key, -2 when the field is missing or not positive, and -1 when the gap is above 100000
        // ms or negative. Otherwise it is the gap, e.g. stored 5000 and now 7000 give 2000.
        if (jSONObject == null) {
            j = -3;
        } else {
            long optLong = jSONObject.optLong(StringDecoder.decode("", ""));
            if (optLong <= 0) {
                j = -2;
            } else {
                j = System.currentTimeMillis() - optLong;
                if (j > 100000 || j < 0) {
                    j = -1;
                }
            }
        }
        String key = StringDecoder.decode("", "");
        if (i == 2) {
            key = StringDecoder.decode("", "");
        }
        // The whole collected object is sent as the cost-time string, or "" when absent. The
        // object is then removed from the map.
        KCLogReporter.report(key, new WebViewLoadMsg().setUrl(str).setState(i).setCostTime(jSONObject != null ? jSONObject.toString() : "").setInterval(String.valueOf(j)).setFailReason(str3));
        removeData(str2);
    }

    public static void putExtraValue(String str, String str2) {
        // Stores the current time under a fixed prefix followed by the given name.
        JsonUtils.putValue(getOrCreateData(str), StringDecoder.decode("", "") + str2, System.currentTimeMillis());
    }

    private static void reportLoadSuccess(String str, String str2) {
        reportWebViewLoad(str, str2, 1, "");
    }

    public static void reportLoadFailure(String str, String str2) {
        // Looks up and then removes data stored under the empty key, not under a caller-supplied
        // one.
        reportWebViewLoad(str, "", 2, str2);
    }

    private static void removeData(String str) {
        jsonCache.remove(str);
    }
}
