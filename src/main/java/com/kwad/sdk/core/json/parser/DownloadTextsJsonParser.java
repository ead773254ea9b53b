/*
 * Reads and writes three label strings of a download-text model as a JSONObject, with the public
 * JsonParser2 overrides casting the model and delegating to private static helpers. Each string is
 * read with optString, and any "null" result is replaced by "", so the parsed fields are never
 * null while json is non-null. Writing leaves out null and empty strings, so parsing the output
 * gives "" for each of them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadTextsJsonParser implements JsonParser2 {
    private static void parseJson(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject json) {
        // A null json leaves all three fields as they were.
        if (json == null) {
            return;
        }
        downloadTexts.adActionDescription = json.optString(StringDecoder.decode("", ""));
        // A JSON null arrives as the text "null"; mapping it to "" keeps toJson from writing it
        // back out as the string "null".
        if (JSONObject.NULL.toString().equals(downloadTexts.adActionDescription)) {
            downloadTexts.adActionDescription = "";
        }
        downloadTexts.installAppLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.installAppLabel)) {
            downloadTexts.installAppLabel = "";
        }
        downloadTexts.openAppLabel = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(downloadTexts.openAppLabel)) {
            downloadTexts.openAppLabel = "";
        }
    }

    /**
     * Keys are put into the given object when one is passed, so entries already there under other
     * keys stay, and the same object is returned.
     */
    private static JSONObject toJson(AdMatrixInfo.DownloadTexts downloadTexts, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(downloadTexts.adActionDescription == null || downloadTexts.adActionDescription.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadTexts.adActionDescription);
        }
        if (!(downloadTexts.installAppLabel == null || downloadTexts.installAppLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadTexts.installAppLabel);
        }
        if (!(downloadTexts.openAppLabel == null || downloadTexts.openAppLabel.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), downloadTexts.openAppLabel);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdMatrixInfo.DownloadTexts) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdMatrixInfo.DownloadTexts) jsonModel, json);
    }
}
