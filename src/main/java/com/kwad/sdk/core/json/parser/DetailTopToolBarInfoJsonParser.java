/*
 * Converts a toolbar settings model, with three text fields, two longs and one int, to and from a
 * JSONObject. parseJson and toJson cast the generic JsonModel to
 * AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo and pass it to private static helpers that
 * handle each field. Reading uses the opt getters, so a missing key gives 0 or an empty string
 * instead of throwing. Writing leaves out zero numbers and null or empty strings, so a field left
 * at its default adds no key and reads back as that same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailTopToolBarInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if this parser is handed any other model type,
        // because no instanceof check comes first.
        parseFromJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo) jsonModel, json);
    }

    /**
     * A null object is ignored and the model keeps the values it already held; no field is reset
     * to a default.
     */
    private static void parseFromJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null"; it is stored as empty.
        detailTopToolBarInfo.callButtonShowTime = json.optLong(StringDecoder.decode("", ""));
        detailTopToolBarInfo.callButtonDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.callButtonDescription)) {
            detailTopToolBarInfo.callButtonDescription = "";
        }
        detailTopToolBarInfo.rewardIconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardIconUrl)) {
            detailTopToolBarInfo.rewardIconUrl = "";
        }
        detailTopToolBarInfo.rewardCallDescription = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(detailTopToolBarInfo.rewardCallDescription)) {
            detailTopToolBarInfo.rewardCallDescription = "";
        }
        // optInt gives 0 when the key is absent, so a stored style of 0 looks the same as no style
        // at all.
        detailTopToolBarInfo.style = json.optInt(StringDecoder.decode("", ""));
        detailTopToolBarInfo.maxTimeOut = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo detailTopToolBarInfo, JSONObject json) {
        // When the caller passes an object, it is filled in place, and keys skipped below keep
        // whatever value it already had; only a null argument gets a new object.
        JSONObject result = json == null ? new JSONObject() : json;
        // Zero counts as unset. A show time of 0 writes no key, and parsing that output gives 0
        // back through optLong, so the round trip still matches.
        if (detailTopToolBarInfo.callButtonShowTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), detailTopToolBarInfo.callButtonShowTime);
        }
        // An empty description is not written, and neither is one that was a JSON null, since
        // parsing already turned that into "". Null, missing and empty all end up as no key.
        if (detailTopToolBarInfo.callButtonDescription != null && !detailTopToolBarInfo.callButtonDescription.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), detailTopToolBarInfo.callButtonDescription);
        }
        if (detailTopToolBarInfo.rewardIconUrl != null && !detailTopToolBarInfo.rewardIconUrl.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), detailTopToolBarInfo.rewardIconUrl);
        }
        if (detailTopToolBarInfo.rewardCallDescription != null && !detailTopToolBarInfo.rewardCallDescription.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), detailTopToolBarInfo.rewardCallDescription);
        }
        if (detailTopToolBarInfo.style != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), detailTopToolBarInfo.style);
        }
        if (detailTopToolBarInfo.maxTimeOut != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), detailTopToolBarInfo.maxTimeOut);
        }
        return result;
    }
}
