package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gy implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((com.kwad.components.core.webview.b.b.o) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((com.kwad.components.core.webview.b.b.o) model, jSONObject);
    }

    private static void a(com.kwad.components.core.webview.b.b.o model, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        model.Zx = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject b(com.kwad.components.core.webview.b.b.o model, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (model.Zx != 0) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.Zx);
        }
        return jSONObject;
    }
}
