/*
 * Reads and writes the showHeaderBar flag of AdMatrixInfo.ActivityMiddlePageInfo, with parseJson
 * and toJson casting the model and delegating to a and b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class h implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((AdMatrixInfo.ActivityMiddlePageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((AdMatrixInfo.ActivityMiddlePageInfo) model, jSONObject);
    }

    private static void a(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jSONObject) {
        // A null source keeps the current flag value instead of resetting it.
        if (jSONObject == null) {
            return;
        }
        // optBoolean gives false when the key is missing or its value cannot be read as a boolean.
        activityMiddlePageInfo.showHeaderBar = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject b(AdMatrixInfo.ActivityMiddlePageInfo activityMiddlePageInfo, JSONObject jSONObject) {
        // A null target gets a fresh object, so the return value is never null.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only true is written; false is left out because a missing key already reads as false.
        if (activityMiddlePageInfo.showHeaderBar) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), activityMiddlePageInfo.showHeaderBar);
        }
        return jSONObject;
    }
}
