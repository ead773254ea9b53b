/*
 * Moves the two strings of a ListItemInfo, firstText and secondText, between the model and a
 * JSONObject. A null or empty field is never written, and reading maps a missing key or a JSON
 * null back to "". Either state therefore comes back from a round trip as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.module.list.ArrayFieldHolder.ListItemInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class TextPairParser implements JsonParser2 {

    private static void fillFromJson(final ListItemInfo listItemInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns "null" for a JSON null entry, and this check rewrites it to "". A
        // genuine string "null" is rewritten too.
        listItemInfo.firstText = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(listItemInfo.firstText)) {
            listItemInfo.firstText = "";
        }
        listItemInfo.secondText = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(listItemInfo.secondText)) {
            listItemInfo.secondText = "";
        }
    }

    /**
     * Given an existing object, this adds the two keys to it and returns the same instance. Given
     * null, it returns a new object.
     */
    private static JSONObject toJsonObject(final ListItemInfo listItemInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (listItemInfo.firstText != null && !listItemInfo.firstText.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), listItemInfo.firstText);
        }
        if (listItemInfo.secondText != null && !listItemInfo.secondText.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), listItemInfo.secondText);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((ListItemInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((ListItemInfo) jsonModel, jSONObject);
    }
}
