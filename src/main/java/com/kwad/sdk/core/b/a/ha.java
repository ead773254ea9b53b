/*
 * Maps the status int and errorMsg string of the model type ap.a to and from a JSONObject,
 * delegating through a and b like the other parsers here. When writing, default values are left
 * out: a zero status and a null or empty message add no key.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ha implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.jshandler.ap.a) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.jshandler.ap.a) model, jSONObject);
    }

    private static void a(com.kwad.components.core.webview.jshandler.ap.a model, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // status becomes 0 when the key is missing or not numeric.
        model.status = jSONObject.optInt(StringDecoder.decode("", ""));
        model.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        // The text null becomes an empty message, so a JSON null and an absent key both read as an
        // empty string.
        if (JSONObject.NULL.toString().equals(model.errorMsg)) {
            model.errorMsg = "";
        }
    }

    private static JSONObject b(com.kwad.components.core.webview.jshandler.ap.a model, JSONObject jSONObject) {
        // A null target is replaced by a new object, so the method always returns a non-null
        // result.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (model.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.status);
        }
        String errorMsg = model.errorMsg;
        // Null and empty messages are both skipped, so either one reads back as an empty string.
        if (errorMsg != null && !errorMsg.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.errorMsg);
        }
        return jSONObject;
    }
}
