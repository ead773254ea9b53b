/*
 * Maps a Display2 model to and from a JSONObject. parseJson casts the model and copies four fields
 * out of the object, and toJson writes them back, skipping any that still hold the default false
 * or zero. Each key comes from StringDecoder.decode, and a field must use the same key in both
 * methods for a value to survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.Display2;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DisplayJsonConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast throws ClassCastException if this converter is handed any model other than
        // Display2.
        parseDisplay((Display2) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return DisplayJsonConverter.toJson((Display2) jsonModel, json);
    }

    private static void parseDisplay(Display2 display2, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing key leaves false, 0 or 0L here, because the opt getters fall back to those
        // defaults instead of throwing.
        display2.show = json.optBoolean(StringDecoder.decode("", ""));
        display2.hidden = json.optBoolean(StringDecoder.decode("", ""));
        display2.showTime = json.optInt(StringDecoder.decode("", ""));
        display2.delay = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(Display2 display2, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Default values are omitted, and parsing the output reads those same defaults back, so
        // nothing is lost.
        if (display2.show) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), display2.show);
        }
        if (display2.hidden) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), display2.hidden);
        }
        if (display2.showTime != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), display2.showTime);
        }
        if (display2.delay != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), display2.delay);
        }
        return result;
    }
}
