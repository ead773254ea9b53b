/*
 * Maps a SceneInfo to and from a JSONObject. parseJson and toJson cast the generic model and hand
 * it to the static helpers a and b. Reading fills the scene id and rebuilds the apk list from
 * nested objects, each filled by a new ApkInfo's own parseJson. Writing emits the scene id only
 * when it is non-empty, but always emits the apk list.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class gw implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        a((com.kwad.sdk.hybrid.model.SceneInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return b((com.kwad.sdk.hybrid.model.SceneInfo) model, jSONObject);
    }

    private static void a(com.kwad.sdk.hybrid.model.SceneInfo model, JSONObject jSONObject) {
        // A null source returns early and leaves both fields untouched, unlike a missing key,
        // which resets the field.
        if (jSONObject == null) {
            return;
        }
        // optString gives an empty string for a missing key, and the literal text null, which
        // JSONObject.NULL prints, is also turned into an empty string, so both cases look alike
        // downstream.
        model.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(model.sceneId)) {
            model.sceneId = "";
        }
        // The list is replaced on every parse, so a missing or non-array value leaves an empty
        // list rather than stale entries.
        model.apkInfos = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                com.kwad.sdk.hybrid.model.ApkInfo item = new com.kwad.sdk.hybrid.model.ApkInfo();
                item.parseJson(optJSONArray.optJSONObject(i));
                model.apkInfos.add(item);
            }
        }
    }

    private static JSONObject b(com.kwad.sdk.hybrid.model.SceneInfo model, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String sceneId = model.sceneId;
        // Null and empty ids are both skipped, so either one reads back as an empty string.
        if (sceneId != null && !sceneId.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.sceneId);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), model.apkInfos);
        return jSONObject;
    }
}
