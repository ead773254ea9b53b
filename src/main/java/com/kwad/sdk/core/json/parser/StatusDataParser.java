/*
 * Converts StatusHandler.StatusData to and from JSON. The two interface methods cast the model and
 * pass it to private static helpers, which read or write its one status field under a key from
 * StringDecoder.decode. A null object leaves the model untouched on parse. A zero status is not
 * written, so zero and a missing key read back the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson2((com.kwad.components.core.webview.jshandler.StatusHandler.StatusData) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((com.kwad.components.core.webview.jshandler.StatusHandler.StatusData) model, json);
    }

    private static void fromJson2(com.kwad.components.core.webview.jshandler.StatusHandler.StatusData data, JSONObject json) {
        if (json == null) {
            return;
        }
        data.status = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(com.kwad.components.core.webview.jshandler.StatusHandler.StatusData data, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (data.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.status);
        }
        return json;
    }
}
