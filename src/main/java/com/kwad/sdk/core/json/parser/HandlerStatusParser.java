/*
 * Copies the int code of a StatusHandler.Status between the model and a JSONObject through
 * JsonParser2. It casts the model, delegates to private helpers and gets the key from
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HandlerStatusParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((StatusHandler.Status) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((StatusHandler.Status) jsonModel, jSONObject);
    }

    /**
     * A null object is ignored. Otherwise code is replaced, becoming 0 when the key is absent or
     * not numeric.
     */
    private static void readFields(StatusHandler.Status status, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        status.code = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StatusHandler.Status status, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // A code of 0 is omitted, and readFields reads the missing key back as 0.
        if (status.code != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), status.code);
        }
        return jSONObject2;
    }
}
