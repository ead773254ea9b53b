/*
 * Converts an AdWebCardExtra to and from JSON: its card type, card data string and a nested
 * WebRect. Parsing reads the scalars with opt* defaults and fills a newly created WebRect from the
 * nested object. Writing skips a zero type and empty data, and adds the rect through putModel
 * without filtering.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.card.model.AdWebCardExtra;
import com.kwad.sdk.core.webview.bridge.model.WebRect;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewResultJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((AdWebCardExtra) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((AdWebCardExtra) model, json);
    }

    private static void parseJson2(AdWebCardExtra adWebCardExtra, JSONObject json) {
        if (json == null) {
            return;
        }
        adWebCardExtra.cardType = json.optInt(StringDecoder.decode("", ""));
        adWebCardExtra.cardData = json.optString(StringDecoder.decode("", ""));
        // A JSON null card data comes back from optString as "null" and is mapped to "". For
        // example, a card whose data entry is null ends up with "".
        if (JSONObject.NULL.toString().equals(adWebCardExtra.cardData)) {
            adWebCardExtra.cardData = "";
        }
        // A new WebRect replaces cardRect on each parse, so a rect from an earlier parse is not
        // reused even when the nested object is absent.
        adWebCardExtra.cardRect = new WebRect();
        adWebCardExtra.cardRect.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson2(AdWebCardExtra adWebCardExtra, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (adWebCardExtra.cardType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardExtra.cardType);
        }
        String cardData = adWebCardExtra.cardData;
        if (cardData != null && !cardData.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), adWebCardExtra.cardData);
        }
        JsonUtils.putModel(json, StringDecoder.decode("", ""), adWebCardExtra.cardRect);
        return json;
    }
}
