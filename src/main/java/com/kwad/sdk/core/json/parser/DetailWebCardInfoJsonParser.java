/*
 * Converts a web card model, with two ints, four longs and two strings, to and from a JSONObject.
 * The public JsonParser2 methods cast the JsonModel to
 * AdStyleInfo.PlayDetailInfo.DetailWebCardInfo and delegate to static helpers. Parsing fills every
 * field from opt getters, which default to 0 or "". Serialising writes only non-zero numbers and
 * non-empty strings, so default values do not appear in the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailWebCardInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other type fails here with ClassCastException.
        parseFromJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailWebCardInfo) jsonModel, json);
    }

    /**
     * On a null object the method returns before touching any field, so earlier values remain.
     */
    private static void parseFromJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        detailWebCardInfo.style = json.optInt(StringDecoder.decode("", ""));
        detailWebCardInfo.maxTimeOut = json.optLong(StringDecoder.decode("", ""));
        // Both orientation values are read as longs; an absent key or a value that is not a number
        // gives 0.
        detailWebCardInfo.typeLandscape = json.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.typePortrait = json.optLong(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null"; it is stored as empty.
        detailWebCardInfo.cardUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardUrl)) {
            detailWebCardInfo.cardUrl = "";
        }
        // cardData is read as text. If the key holds a nested object, optString returns that
        // object's JSON text and not "".
        detailWebCardInfo.cardData = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailWebCardInfo.cardData)) {
            detailWebCardInfo.cardData = "";
        }
        detailWebCardInfo.cardShowTime = json.optLong(StringDecoder.decode("", ""));
        detailWebCardInfo.cardType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailWebCardInfo detailWebCardInfo, JSONObject json) {
        // The parameter is replaced only when null; otherwise the caller's object is changed and
        // returned.
        if (json == null) {
            json = new JSONObject();
        }
        if (detailWebCardInfo.style != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.style);
        }
        if (detailWebCardInfo.maxTimeOut != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.maxTimeOut);
        }
        if (detailWebCardInfo.typeLandscape != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.typeLandscape);
        }
        if (detailWebCardInfo.typePortrait != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.typePortrait);
        }
        // Null and empty URLs are both skipped, which matches parsing, where a missing key gives
        // "".
        if (detailWebCardInfo.cardUrl != null && !detailWebCardInfo.cardUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardUrl);
        }
        if (detailWebCardInfo.cardData != null && !detailWebCardInfo.cardData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardData);
        }
        if (detailWebCardInfo.cardShowTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardShowTime);
        }
        // As with the other numbers, a cardType of 0 writes no key, and parsing then gives 0
        // again.
        if (detailWebCardInfo.cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), detailWebCardInfo.cardType);
        }
        return json;
    }
}
