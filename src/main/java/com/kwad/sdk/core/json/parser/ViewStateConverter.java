/*
 * Converts a view state holding one int between its model and a JSONObject; parseJson reads the
 * int with a decoded fallback default, and toJson puts it unconditionally.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.ViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ViewStateConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel baseBean, JSONObject json) {
        fillFromJson((ViewState) baseBean, json);
    }

    @Override
    public final JSONObject toJson(JsonModel baseBean, JSONObject json) {
        return buildJson((ViewState) baseBean, json);
    }

    /**
     * A null json returns early and keeps info.state unchanged.
     */
    private static void fillFromJson(ViewState info, JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback value is parsed from a decoded string.
        info.state = json.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject buildJson(ViewState info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Written even when 0, so a parse of the output returns the stored value rather than the
        // fallback.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), info.state);
        return json;
    }
}
