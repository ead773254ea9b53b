/*
 * Converts a stream request's type info, a stream type and three integer values, to and from JSON
 * under decoded keys. parseJson and toJson cast the generic model to StreamTypeInfo, so any other
 * model fails with ClassCastException, then hand off to static helpers. Every field follows the
 * same rule: zero is the read default and is never written. This keeps the output small while a
 * round trip still returns equal values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StreamTypeInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson2((com.kwad.components.core.request.model.StreamRequest.StreamTypeInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((com.kwad.components.core.request.model.StreamRequest.StreamTypeInfo) model, json);
    }

    /**
     * Returns with data untouched when json is null. Otherwise every field is overwritten, with 0
     * for a missing or non-numeric key, so no value from an earlier parse survives.
     */
    private static void fromJson2(com.kwad.components.core.request.model.StreamRequest.StreamTypeInfo data, JSONObject json) {
        if (json == null) {
            return;
        }
        data.streamType = json.optInt(StringDecoder.decode("", ""));
        data.primaryValue = json.optInt(StringDecoder.decode("", ""));
        data.secondaryValue = json.optInt(StringDecoder.decode("", ""));
        data.tertiaryValue = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the supplied object or a new one and returns it. A field equal to 0 adds no key.
     */
    private static JSONObject toJson(com.kwad.components.core.request.model.StreamRequest.StreamTypeInfo data, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (data.streamType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.streamType);
        }
        if (data.primaryValue != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.primaryValue);
        }
        if (data.secondaryValue != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.secondaryValue);
        }
        if (data.tertiaryValue != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), data.tertiaryValue);
        }
        return json;
    }
}
