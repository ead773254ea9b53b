package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gx implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((com.kwad.sdk.h.a.b) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((com.kwad.sdk.h.a.b) model, jSONObject);
    }

    private static void a(com.kwad.sdk.h.a.b model, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        model.aGc = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aGc)) {
            model.aGc = "";
        }
        model.aGd = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aGd)) {
            model.aGd = "";
        }
        model.aGe = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aGe)) {
            model.aGe = "";
        }
        model.packageUrl = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.packageUrl)) {
            model.packageUrl = "";
        }
        model.version = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.version)) {
            model.version = "";
        }
        model.aiP = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.aiP)) {
            model.aiP = "";
        }
        model.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
        model.packageType = jSONObject.optInt(StringDecoder.decode("", ""));
        model.aGg = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject b(com.kwad.sdk.h.a.b model, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String value = model.aGc;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.aGc);
        }
        value = model.aGd;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.aGd);
        }
        value = model.aGe;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.aGe);
        }
        value = model.packageUrl;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.packageUrl);
        }
        value = model.version;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.version);
        }
        value = model.aiP;
        if (value != null && !value.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.aiP);
        }
        if (model.loadType != 0) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.loadType);
        }
        if (model.packageType != 0) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.packageType);
        }
        if (model.aGg) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.aGg);
        }
        return jSONObject;
    }
}
