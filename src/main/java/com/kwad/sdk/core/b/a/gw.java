package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gw implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((com.kwad.sdk.h.a.a) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((com.kwad.sdk.h.a.a) model, jSONObject);
    }

    private static void a(com.kwad.sdk.h.a.a model, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        model.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.sceneId)) {
            model.sceneId = "";
        }
        model.aGb = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                com.kwad.sdk.h.a.b item = new com.kwad.sdk.h.a.b();
                item.parseJson(optJSONArray.optJSONObject(i));
                model.aGb.add(item);
            }
        }
    }

    private static JSONObject b(com.kwad.sdk.h.a.a model, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String sceneId = model.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.sceneId);
        }
        com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), model.aGb);
        return jSONObject;
    }
}
