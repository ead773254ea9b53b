/*
 * Reads and writes a single integer count for a web view bridge CountValue. parseJson and toJson
 * cast the generic model before handing off to static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCountParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson2((com.kwad.components.core.webview.bridge.model.CountValue) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((com.kwad.components.core.webview.bridge.model.CountValue) model, json);
    }

    private static void fromJson2(com.kwad.components.core.webview.bridge.model.CountValue data, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing or non-numeric key falls back to a decoded string, parsed by new Integer on
        // each call, rather than to 0.
        data.count = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject toJson(com.kwad.components.core.webview.bridge.model.CountValue data, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Always written, even when zero. A missing key would read back as the decoded fallback
        // instead of the stored count.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), data.count);
        return json;
    }
}
