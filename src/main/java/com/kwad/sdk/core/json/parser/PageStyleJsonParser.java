/*
 * Maps the two int fields of PageStyleInfo, adStyle and pageStyle, to and from JSON. Casting
 * happens in parseJson and toJson, and the static helpers do the field work. A value of 0 is
 * expressed by leaving the key out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.page.model.PageStyleInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageStyleJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((PageStyleInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((PageStyleInfo) model, json);
    }

    private static void parseJson2(PageStyleInfo pageStyleInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, so absent keys leave adStyle and
        // pageStyle at 0. toJson2 in turn leaves those zeros out.
        pageStyleInfo.adStyle = json.optInt(StringDecoder.decode("", ""));
        pageStyleInfo.pageStyle = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson2(PageStyleInfo pageStyleInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (pageStyleInfo.adStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), pageStyleInfo.adStyle);
        }
        if (pageStyleInfo.pageStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), pageStyleInfo.pageStyle);
        }
        return json;
    }
}
