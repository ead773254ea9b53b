/*
 * Maps AdCommercialInfo to and from JSON under decoded key names, with the same cast-and-delegate
 * pattern as the other JsonParser2 implementations. Parsing reads three longs, an int and three
 * strings, turning the JSON null text into empty strings. Writing adds a field only when it is not
 * zero, null or empty, into the given object or a new one.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.AdCommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdCommercialInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Any other model type throws ClassCastException on this cast.
        parseJson((AdCommercialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdCommercialInfo) jsonModel, jSONObject);
    }

    private static void parseJson(AdCommercialInfo adCommercialInfo, JSONObject jSONObject) {
        // A null input leaves every field of the model untouched, so values set earlier survive.
        if (jSONObject == null) {
            return;
        }
        // optLong gives 0 for a missing or non-numeric key and drops fractions, e.g. 7.9 reads as
        // 7.
        adCommercialInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
        adCommercialInfo.llsid = jSONObject.optLong(StringDecoder.decode("", ""));
        adCommercialInfo.posId = jSONObject.optLong(StringDecoder.decode("", ""));
        adCommercialInfo.templateId = jSONObject.optString(StringDecoder.decode("", ""));
        // An explicit JSON null comes back from optString as "null" and is reset to empty; a real
        // string "null" sent in the JSON is reset the same way.
        if (JSONObject.NULL.toString().equals(adCommercialInfo.templateId)) {
            adCommercialInfo.templateId = "";
        }
        adCommercialInfo.templateVersion = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adCommercialInfo.templateVersion)) {
            adCommercialInfo.templateVersion = "";
        }
        // A missing or non-numeric error code reads as 0.
        adCommercialInfo.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        adCommercialInfo.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adCommercialInfo.errorMsg)) {
            adCommercialInfo.errorMsg = "";
        }
    }

    private static JSONObject toJson(AdCommercialInfo adCommercialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Without a target a new object is made; otherwise the keys are added to the caller's
            // object.
            jSONObject = new JSONObject();
        }
        // Zero is treated as absent, so a 0 id is not written and parses back as 0, which keeps
        // the round trip stable.
        if (adCommercialInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.creativeId);
        }
        if (adCommercialInfo.llsid != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.llsid);
        }
        if (adCommercialInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.posId);
        }
        String str = adCommercialInfo.templateId;
        // Null and empty strings are left out; parsing turns the missing key back into an empty
        // string, so an empty value survives a round trip, while null comes back as empty.
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.templateId);
        }
        str = adCommercialInfo.templateVersion;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.templateVersion);
        }
        // A zero error code is omitted and reads back as 0.
        if (adCommercialInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.errorCode);
        }
        str = adCommercialInfo.errorMsg;
        if (!(str == null || str.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), adCommercialInfo.errorMsg);
        }
        // When a target was given, this is that same object, now holding the extra keys.
        return jSONObject;
    }
}
