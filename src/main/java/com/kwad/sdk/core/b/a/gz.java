/*
 * Serializes the pageType field of PageInfo to and from a JSONObject. The interface methods cast
 * the model and delegate to a and b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PageInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gz implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((PageInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((PageInfo) model, jSONObject);
    }

    private static void a(PageInfo pageInfo, JSONObject jSONObject) {
        // Null input returns early and keeps the current pageType.
        if (jSONObject == null) {
            return;
        }
        pageInfo.pageType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject b(PageInfo pageInfo, JSONObject jSONObject) {
        // A null target gets a new object, so the caller always receives a non-null result.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Only a non-zero pageType is written, since a missing key parses back as 0.
        if (pageInfo.pageType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), pageInfo.pageType);
        }
        return jSONObject;
    }
}
