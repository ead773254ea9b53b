/*
 * Copies the flat fields of an InterstitialReportInfo between the model and a JSONObject, one key
 * per field, each key from StringDecoder.decode. parseJson and toJson cast the generic model and
 * delegate to the private static readFields and writeFields. Ints go through optInt, longs through
 * optLong and the two strings through optString with JSON null folded to "". On write, every zero
 * number and every null or empty string is omitted, so the reader's defaults restore the same
 * values. Adding a field means adding a matching read line and write guard with the same decoded
 * key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.interstitial.report.InterstitialReportInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialReportInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((InterstitialReportInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((InterstitialReportInfo) jsonModel, jSONObject);
    }

    /**
     * A null object leaves every field as it was. Otherwise all fields are assigned, and absent
     * keys give 0 or "".
     */
    private static void readFields(InterstitialReportInfo interstitialReportInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt returns 0 for a missing key or one that cannot be coerced to a number, and so
        // does optLong below.
        interstitialReportInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialReportInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
        // loadDataTime and the other durations, sizes and ids are read as long.
        interstitialReportInfo.loadDataTime = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.renderDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.renderType = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialReportInfo.expectedRenderType = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialReportInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialReportInfo.downloadDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.downloadType = jSONObject.optInt(StringDecoder.decode("", ""));
        interstitialReportInfo.downloadSize = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.videoUrl = jSONObject.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as JSONObject.NULL's text. This comparison turns it, or a
        // stored "null" string, into "".
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.videoUrl)) {
            interstitialReportInfo.videoUrl = "";
        }
        interstitialReportInfo.videoDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.playStartedDuration = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.abParams = jSONObject.optString(StringDecoder.decode("", ""));
        // The same null folding is applied to abParams so that writeFields treats it as empty.
        if (JSONObject.NULL.toString().equals(interstitialReportInfo.abParams)) {
            interstitialReportInfo.abParams = "";
        }
        // actionType, callbackType, clickSceneType and itemClickType are long in this model and
        // are read with optLong, even though status and type use int.
        interstitialReportInfo.actionType = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.callbackType = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.clickSceneType = jSONObject.optLong(StringDecoder.decode("", ""));
        interstitialReportInfo.itemClickType = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(InterstitialReportInfo interstitialReportInfo, JSONObject jSONObject) {
        // When the caller passes an object, it is filled in place and returned. Existing keys for
        // fields that are zero or empty are not removed or overwritten.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // A zero value is treated as unset throughout. For example, status 0 writes nothing, and
        // readFields later reads the missing key back as 0.
        if (interstitialReportInfo.status != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.status);
        }
        if (interstitialReportInfo.type != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.type);
        }
        if (interstitialReportInfo.loadDataTime != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.loadDataTime);
        }
        if (interstitialReportInfo.renderDuration != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.renderDuration);
        }
        if (interstitialReportInfo.renderType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.renderType);
        }
        if (interstitialReportInfo.expectedRenderType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.expectedRenderType);
        }
        if (interstitialReportInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.materialType);
        }
        if (interstitialReportInfo.downloadDuration != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.downloadDuration);
        }
        if (interstitialReportInfo.downloadType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.downloadType);
        }
        if (interstitialReportInfo.downloadSize != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.downloadSize);
        }
        if (interstitialReportInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.creativeId);
        }
        // Null and empty strings are both skipped. Either one reads back as "", so a null videoUrl
        // does not survive the round trip as null.
        if (interstitialReportInfo.videoUrl != null && !interstitialReportInfo.videoUrl.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.videoUrl);
        }
        if (interstitialReportInfo.videoDuration != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.videoDuration);
        }
        if (interstitialReportInfo.playStartedDuration != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.playStartedDuration);
        }
        if (interstitialReportInfo.abParams != null && !interstitialReportInfo.abParams.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.abParams);
        }
        if (interstitialReportInfo.actionType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.actionType);
        }
        if (interstitialReportInfo.callbackType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.callbackType);
        }
        if (interstitialReportInfo.clickSceneType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.clickSceneType);
        }
        if (interstitialReportInfo.itemClickType != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), interstitialReportInfo.itemClickType);
        }
        // The returned object is the one passed in when non-null, so callers can chain several
        // parsers into one JSONObject.
        return jSONObject2;
    }
}
