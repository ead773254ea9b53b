/*
 * Converts a StatusAdItem's ad style, task type, count and last-time values to JSON and back.
 * Reading takes every field with optInt or optLong, so missing or non-numeric keys become 0.
 * Writing skips each field equal to 0, which keeps the two directions consistent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusAdItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readRequestConfig((StatusAdItem) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeRequestConfig((StatusAdItem) model, jSONObject);
    }

    private static void readRequestConfig(StatusAdItem statusAdItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Each key is read on its own, so an unreadable value in one key zeroes only that field.
        statusAdItem.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        statusAdItem.taskType = jSONObject.optInt(StringDecoder.decode("", ""));
        statusAdItem.count = jSONObject.optInt(StringDecoder.decode("", ""));
        statusAdItem.lastTime = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeRequestConfig(StatusAdItem statusAdItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Example: adStyle 2, taskType 0, count 5 and lastTime 0 write just two keys. Reading that
        // object back restores all four values, because the skipped ones default to 0.
        if (statusAdItem.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusAdItem.adStyle);
        }
        if (statusAdItem.taskType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusAdItem.taskType);
        }
        if (statusAdItem.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusAdItem.count);
        }
        if (statusAdItem.lastTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusAdItem.lastTime);
        }
        return jSONObject;
    }
}
