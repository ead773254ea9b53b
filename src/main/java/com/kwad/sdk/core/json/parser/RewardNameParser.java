/*
 * Moves a single name string between JSON and the reward NameInfo model. The JsonParser2 pair
 * casts the model and hands off to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RewardNameParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson2((com.kwad.components.ad.reward.view.NameHolder.NameInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((com.kwad.components.ad.reward.view.NameHolder.NameInfo) model, json);
    }

    private static void fromJson2(com.kwad.components.ad.reward.view.NameHolder.NameInfo data, JSONObject json) {
        if (json == null) {
            return;
        }
        data.name = json.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for a JSON null. That text, and a literal "null"
        // string, are both stored as "", so the model never holds it.
        if (JSONObject.NULL.toString().equals(data.name)) {
            data.name = "";
        }
    }

    private static JSONObject toJson(com.kwad.components.ad.reward.view.NameHolder.NameInfo data, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A null or empty name is not written. Reading the result gives "" for the missing key, so
        // a null name turns into "" after a round trip.
        String name = data.name;
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.name);
        }
        return json;
    }
}
