/*
 * Converts a DownloadInfo between its model fields and a JSONObject. parseJson casts the model and
 * reads a long and an int under decoded keys, and toJson casts it and writes them back. Zero
 * values are skipped on write, which matches the 0 that optLong and optInt return for a missing
 * key, so a write followed by a read restores the same numbers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.download.install.model.DownloadInfo;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((DownloadInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((DownloadInfo) jsonModel, jSONObject);
    }

    private static void readFields(DownloadInfo downloadInfo, JSONObject jSONObject) {
        // With no source object the model keeps its current values.
        if (jSONObject == null) {
            return;
        }
        downloadInfo.downloadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        downloadInfo.downloadState = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(DownloadInfo downloadInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        // A null target gets a fresh object; otherwise the caller's object is filled in place and
        // returned.
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        if (downloadInfo.downloadTime != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), downloadInfo.downloadTime);
        }
        if (downloadInfo.downloadState != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), downloadInfo.downloadState);
        }
        return jSONObject2;
    }
}
