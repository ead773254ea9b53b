/*
 * Copies the progress, status and totalBytes fields of an AppDownloadHandler.DownloadProgress
 * between the model and a JSONObject. parseJson and toJson cast the model to that type and
 * delegate to private helpers. Each key comes from a StringDecoder.decode call. Zero-valued fields
 * are left out on write and read back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppDownloadHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadProgressParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AppDownloadHandler.DownloadProgress) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AppDownloadHandler.DownloadProgress) jsonModel, jSONObject);
    }

    /**
     * With a non-null object, all three fields are overwritten, whether or not their keys are
     * present.
     */
    private static void readFields(AppDownloadHandler.DownloadProgress downloadProgress, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optDouble yields NaN, not 0, for a missing or non-numeric key, so progress can become
        // NaN here.
        downloadProgress.progress = jSONObject.optDouble(StringDecoder.decode("", ""));
        downloadProgress.status = jSONObject.optInt(StringDecoder.decode("", ""));
        downloadProgress.totalBytes = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AppDownloadHandler.DownloadProgress downloadProgress, JSONObject jSONObject) {
        // When the caller supplies an object, keys already in it stay as they are for any field
        // that is zero.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // Zero progress is treated as unset and skipped. A NaN from a missing key is not equal to
        // 0.0, so it reaches putValue.
        if (downloadProgress.progress != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), downloadProgress.progress);
        }
        // status and totalBytes are skipped at zero, which optInt and optLong return for a missing
        // key, so the round trip preserves them.
        if (downloadProgress.status != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), downloadProgress.status);
        }
        if (downloadProgress.totalBytes != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), downloadProgress.totalBytes);
        }
        return jSONObject2;
    }
}
