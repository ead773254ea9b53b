/*
 * Converts an AdRequestParams model to and from a JSONObject for the JsonParser2 interface.
 * parseJson and toJson cast the generic JsonModel and pass it to private static readers and
 * writers. Two string fields and two int fields map to keys produced by StringDecoder.decode. The
 * writer leaves out any field that holds its default, so reading the written object back yields
 * the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.AdRequestParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRequestParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if a model of another type is passed in.
        readFromJson((AdRequestParams) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdRequestParams) jsonModel, json);
    }

    /**
     * A null object leaves every field as it was rather than resetting it.
     */
    private static void readFromJson(AdRequestParams adRequestParams, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns an empty string for a missing key but the text "null" for a JSON null,
        // which the next check turns into an empty string.
        adRequestParams.firstString =
                json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adRequestParams.firstString)) {
            adRequestParams.firstString = "";
        }
        adRequestParams.secondString =
                json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adRequestParams.secondString)) {
            adRequestParams.secondString = "";
        }
        // optInt yields 0 for a missing or non-numeric key, which matches the writer, since it
        // omits 0.
        adRequestParams.firstInt =
                json.optInt(StringDecoder.decode("", ""));
        adRequestParams.secondInt =
                json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(AdRequestParams adRequestParams, JSONObject json) {
        if (json == null) {
            // When toJson is given null, the fields go into a new object, and that object is
            // returned.
            json = new JSONObject();
        }
        // Null and empty strings are skipped, so reading the output back gives empty strings
        // again.
        if (adRequestParams.firstString != null && !adRequestParams.firstString.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), adRequestParams.firstString);
        }
        if (adRequestParams.secondString != null && !adRequestParams.secondString.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), adRequestParams.secondString);
        }
        if (adRequestParams.firstInt != 0) {
            JsonUtils.putValue(json,
                    StringDecoder.decode("", ""),
                    adRequestParams.firstInt);
        }
        if (adRequestParams.secondInt != 0) {
            JsonUtils.putValue(json,
                    StringDecoder.decode("", ""),
                    adRequestParams.secondInt);
        }
        return json;
    }
}
