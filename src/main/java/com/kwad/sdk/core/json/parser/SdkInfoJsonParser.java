/*
 * Converts an SdkInfo model, a version string, three longs and three further strings, to and from
 * a JSONObject through private static helpers reached from the casting JsonParser2 overrides. The
 * strings follow the usual pattern: a missing key or a JSON null gives "", and null or empty
 * strings are not written. The three longs differ: each falls back to its own default when the key
 * is missing, and all three are always written, zero included.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.sdkinfo.model.SdkInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkInfoJsonParser implements JsonParser2 {
    private static void parseJson(SdkInfo sdkInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        sdkInfo.sdkVersion = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkInfo.sdkVersion)) {
            sdkInfo.sdkVersion = "";
        }
        // The fallback is built by constructing a Long from a decoded string. It is evaluated on
        // every call, even when the key is present, and new Long throws NumberFormatException if
        // that text is not a whole number.
        sdkInfo.firstValue = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        sdkInfo.secondValue = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        sdkInfo.thirdValue = json.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        sdkInfo.firstText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkInfo.firstText)) {
            sdkInfo.firstText = "";
        }
        sdkInfo.secondText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkInfo.secondText)) {
            sdkInfo.secondText = "";
        }
        sdkInfo.thirdText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sdkInfo.thirdText)) {
            sdkInfo.thirdText = "";
        }
    }

    private static JSONObject toJson(SdkInfo sdkInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(sdkInfo.sdkVersion == null || sdkInfo.sdkVersion.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.sdkVersion);
        }
        // Writing each long without a zero check means parsing the output restores the stored
        // value, 0 included, rather than falling back to the decoded default.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.firstValue);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.secondValue);
        JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.thirdValue);
        if (!(sdkInfo.firstText == null || sdkInfo.firstText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.firstText);
        }
        if (!(sdkInfo.secondText == null || sdkInfo.secondText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.secondText);
        }
        if (!(sdkInfo.thirdText == null || sdkInfo.thirdText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), sdkInfo.thirdText);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((SdkInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((SdkInfo) jsonModel, json);
    }
}
