/*
 * Copies an AdBid to and from a JSONObject one field at a time, using keys produced at runtime by
 * StringDecoder.decode. parseJson and toJson only cast the JsonModel to AdBid and pass it to the
 * private static reader and writer, so any other model type throws ClassCastException. Reading
 * overwrites all five fields and falls back to 0 or an empty string when a key is absent. Writing
 * skips fields that hold those defaults, so a zeroed bid serializes to an empty object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.adbit.AdBid;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdBidParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((AdBid) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((AdBid) thisObj, json);
    }

    /**
     * A null jsonObject leaves every field of adBid as it was, rather than resetting it to a
     * default.
     */
    private static void readFields(AdBid adBid, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optLong and optInt return 0 when the key is missing or its value can't be coerced, so a
        // zero read here looks the same as an absent key.
        adBid.creativeId = jsonObject.optLong(StringDecoder.decode("", ""));
        adBid.ecpm = jsonObject.optLong(StringDecoder.decode("", ""));
        adBid.bidEcpm = jsonObject.optInt(StringDecoder.decode("", ""));
        adBid.winNoticeUrl = jsonObject.optString(StringDecoder.decode("", ""));
        // optString yields "null" for JSON null values
        if (JSONObject.NULL.toString().equals(adBid.winNoticeUrl)) {
            adBid.winNoticeUrl = "";
        }
        // Any value whose text is "null", whether a JSON null or the literal string, becomes "",
        // the same rule applied to winNoticeUrl.
        adBid.materialId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adBid.materialId)) {
            adBid.materialId = "";
        }
    }

    /**
     * Zero numbers and null or empty strings are left out, which is safe to round-trip because
     * readFields turns missing keys back into 0 and "".
     */
    private static JSONObject writeFields(AdBid adBid, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (adBid.creativeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBid.creativeId);
        }
        if (adBid.ecpm != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBid.ecpm);
        }
        if (adBid.bidEcpm != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBid.bidEcpm);
        }
        if (adBid.winNoticeUrl != null && !adBid.winNoticeUrl.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBid.winNoticeUrl);
        }
        if (adBid.materialId != null && !adBid.materialId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adBid.materialId);
        }
        return jsonObject;
    }
}
