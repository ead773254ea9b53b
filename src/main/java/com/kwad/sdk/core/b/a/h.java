package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.core.d_2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class h implements d_2 {
    @Override
    public final void a(b_2 model, JSONObject jSONObject) {
        a((AdMatrixInfo.ActivityMiddlePageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject b(b_2 model, JSONObject jSONObject) {
        return b((AdMatrixInfo.ActivityMiddlePageInfo) model, jSONObject);
    }

    private static void a(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        activityMiddlePageInfo.showHeaderBar = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject b(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (activityMiddlePageInfo.showHeaderBar) {
            com.kwad.sdk.utils.t.putValue(jSONObject, StringDecoder.decode("", ""), activityMiddlePageInfo.showHeaderBar);
        }
        return jSONObject;
    }
}
