/*
 * Maps an action-bar model's three long timing values to and from a JSONObject, with the public
 * JsonParser2 overrides casting the generic model and delegating to private static helpers.
 * Reading overwrites every field, so a missing key becomes 0. Writing skips fields equal to 0, so
 * parsing the written output restores the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActionBarInfoJsonParser implements JsonParser2 {
    private static void parseJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optLong yields 0 when the key is absent or its value can't be read as a number.
        actionBarInfo.translateBtnShowTime = json.optLong(StringDecoder.decode("", ""));
        actionBarInfo.lightBtnShowTime = json.optLong(StringDecoder.decode("", ""));
        actionBarInfo.cardShowTime = json.optLong(StringDecoder.decode("", ""));
    }

    /**
     * When json is null a fresh object is made; otherwise the keys are added to the caller's
     * object, and that same object is returned.
     */
    private static JSONObject toJson(AdStyleInfo.PlayDetailInfo.ActionBarInfo actionBarInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (actionBarInfo.translateBtnShowTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarInfo.translateBtnShowTime);
        }
        if (actionBarInfo.lightBtnShowTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarInfo.lightBtnShowTime);
        }
        if (actionBarInfo.cardShowTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), actionBarInfo.cardShowTime);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model of any other type makes this cast throw ClassCastException.
        parseJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayDetailInfo.ActionBarInfo) jsonModel, json);
    }
}
