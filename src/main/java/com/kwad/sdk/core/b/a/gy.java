/*
 * Reads and writes the single int field Zx of the model type o against a JSONObject. parseJson and
 * toJson cast the generic model and hand it to the static helpers a and b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gy implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.b.b.o) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.b.b.o) model, jSONObject);
    }

    private static void a(com.kwad.components.core.webview.b.b.o model, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt sets Zx to 0 when the key is absent or its value is not numeric.
        model.Zx = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject b(com.kwad.components.core.webview.b.b.o model, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is left out of the output, matching the default that a missing key reads back as.
        if (model.Zx != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.Zx);
        }
        return jSONObject;
    }
}
