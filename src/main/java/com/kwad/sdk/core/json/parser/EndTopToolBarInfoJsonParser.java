/*
 * Converts an end-screen toolbar model's two strings, a button description and an icon URL, to and
 * from a JSONObject through private static helpers called by the casting JsonParser2 overrides.
 * Both strings are read with optString, which gives "" for a missing key, and a "null" result is
 * cleared to "". toJson writes only non-null, non-empty strings, so the parse and write directions
 * agree that "" means absent.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class EndTopToolBarInfoJsonParser implements JsonParser2 {
    private static void parseJson(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        endTopToolBarInfo.callButtonDescription = json.optString(StringDecoder.decode("", ""));
        // Because the comparison is against JSONObject.NULL.toString(), a real string value "null"
        // is cleared just like a JSON null.
        if (JSONObject.NULL.toString().equals(endTopToolBarInfo.callButtonDescription)) {
            endTopToolBarInfo.callButtonDescription = "";
        }
        endTopToolBarInfo.rewardIconUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(endTopToolBarInfo.rewardIconUrl)) {
            endTopToolBarInfo.rewardIconUrl = "";
        }
    }

    /**
     * Returns the object passed in, or a new one when it is null; each key is skipped when its
     * string is null or "".
     */
    private static JSONObject toJson(AdStyleInfo.PlayEndInfo.EndTopToolBarInfo endTopToolBarInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(endTopToolBarInfo.callButtonDescription == null || endTopToolBarInfo.callButtonDescription.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), endTopToolBarInfo.callButtonDescription);
        }
        if (!(endTopToolBarInfo.rewardIconUrl == null || endTopToolBarInfo.rewardIconUrl.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), endTopToolBarInfo.rewardIconUrl);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((AdStyleInfo.PlayEndInfo.EndTopToolBarInfo) jsonModel, json);
    }
}
