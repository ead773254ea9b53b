/*
 * Parses and writes CrashMonitorSettings: four string lists of things to ignore, a list of
 * MonitorAppInfo entries, two sample counts, a sample rate and an enabled flag. Every list is
 * rebuilt from scratch on parse, so a missing array leaves an empty list. App infos are parsed by
 * MonitorAppInfo's own parseJson. toJson writes every field except enabled unconditionally,
 * because the counts and the rate fall back to decoded defaults rather than zero when their keys
 * are missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.base.BaseResponseModel;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorSettings;
import com.kwad.sdk.crash.online.monitor.model.MonitorAppInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashMonitorInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((CrashMonitorSettings) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((CrashMonitorSettings) jsonModel, jSONObject);
    }

    private static void parseJson(CrashMonitorSettings crashMonitorSettings, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A fresh list is assigned before the array is looked up. A settings object reused for a
        // second parse therefore never keeps entries from the first.
        crashMonitorSettings.ignoreActivities = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        // i is used only by the app-info loop further down, which starts it from this 0.
        int i = 0;
        if (optJSONArray != null) {
            int j = 0;
            while (j < optJSONArray.length()) {
                // opt returns the raw element, which is cast straight to String. Entries keep
                // their array order, and duplicates are kept.
                crashMonitorSettings.ignoreActivities.add((String) optJSONArray.opt(j));
                j++;
            }
        }
        crashMonitorSettings.ignoreThreads = new ArrayList<>();
        optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        int k;
        if (optJSONArray != null) {
            for (k = 0; k < optJSONArray.length(); k++) {
                crashMonitorSettings.ignoreThreads.add((String) optJSONArray.opt(k));
            }
        }
        crashMonitorSettings.ignoreProcesses = new ArrayList<>();
        optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (k = 0; k < optJSONArray.length(); k++) {
                crashMonitorSettings.ignoreProcesses.add((String) optJSONArray.opt(k));
            }
        }
        crashMonitorSettings.ignoreStackKeywords = new ArrayList<>();
        optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (k = 0; k < optJSONArray.length(); k++) {
                crashMonitorSettings.ignoreStackKeywords.add((String) optJSONArray.opt(k));
            }
        }
        crashMonitorSettings.monitorAppInfos = new ArrayList<>();
        optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            while (i < optJSONArray.length()) {
                BaseResponseModel monitorAppInfo = new MonitorAppInfo();
                // optJSONObject gives null for a non-object element. That null still reaches
                // MonitorAppInfo.parseJson and the entry is still added, so the list length equals
                // the array length.
                monitorAppInfo.parseJson(optJSONArray.optJSONObject(i));
                ((List) crashMonitorSettings.monitorAppInfos).add((Object) monitorAppInfo);
                i++;
            }
        }
        // A missing key falls back to a default parsed from a decoded string with Integer.valueOf,
        // and Double.valueOf for the rate two lines down, not to 0.
        crashMonitorSettings.sampleCount = jSONObject.optInt(StringDecoder.decode("", ""), Integer.valueOf(StringDecoder.decode("", "")).intValue());
        crashMonitorSettings.maxSampleCount = jSONObject.optInt(StringDecoder.decode("", ""), Integer.valueOf(StringDecoder.decode("", "")).intValue());
        crashMonitorSettings.sampleRate = jSONObject.optDouble(StringDecoder.decode("", ""), Double.valueOf(StringDecoder.decode("", "")).doubleValue());
        // enabled has no fallback, so an absent key reads as 0. This is why toJson can skip it
        // when it is 0.
        crashMonitorSettings.enabled = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(CrashMonitorSettings crashMonitorSettings, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.ignoreActivities);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.ignoreThreads);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.ignoreProcesses);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.ignoreStackKeywords);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.monitorAppInfos);
        // The counts and the rate are written even at 0. Leaving them out would make the next
        // parse substitute the decoded defaults.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.sampleCount);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.maxSampleCount);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.sampleRate);
        if (crashMonitorSettings.enabled != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), crashMonitorSettings.enabled);
        }
        return jSONObject;
    }
}
