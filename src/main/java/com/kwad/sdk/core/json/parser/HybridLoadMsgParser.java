/*
 * Copies nine HybridLoadMsg fields, six strings and three ints, to and from a JSONObject in a
 * fixed order. Reading uses org.json's opt getters, so absent keys yield empty strings and zero
 * ints, and writing omits any field still at one of those defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HybridLoadMsgParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseLoadMsg((HybridLoadMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeLoadMsg((HybridLoadMsg) jsonModel, jSONObject);
    }

    private static void parseLoadMsg(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        // With a null source the method returns without touching the model, so earlier field
        // values remain.
        if (jSONObject != null) {
            hybridLoadMsg.sceneId = jSONObject.optString(StringDecoder.decode("", ""));
            // optString turns a JSON null into the text "null"; this check maps that, and also a
            // real string "null", to an empty string so callers see one value for absent data.
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
                hybridLoadMsg.sceneId = "";
            }
            hybridLoadMsg.h5Version = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
                hybridLoadMsg.h5Version = "";
            }
            // optInt yields 0 for a missing key or one that cannot be read as a number, and 0 is
            // also the value the writer leaves out.
            hybridLoadMsg.loadType = jSONObject.optInt(StringDecoder.decode("", ""));
            hybridLoadMsg.state = jSONObject.optInt(StringDecoder.decode("", ""));
            hybridLoadMsg.interval = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
                hybridLoadMsg.interval = "";
            }
            hybridLoadMsg.failState = jSONObject.optInt(StringDecoder.decode("", ""));
            hybridLoadMsg.failReason = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
                hybridLoadMsg.failReason = "";
            }
            hybridLoadMsg.url = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
                hybridLoadMsg.url = "";
            }
            hybridLoadMsg.packageUrl = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
                hybridLoadMsg.packageUrl = "";
            }
        }
    }

    private static JSONObject writeLoadMsg(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        // A null target makes the method build and return a fresh object; otherwise the caller's
        // object is filled in place and returned.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Empty and null strings are skipped, so a skipped key reads back as an empty string
        // through optString and the null check; a null field thus comes back as empty, not null.
        if (!(hybridLoadMsg.sceneId == null || hybridLoadMsg.sceneId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.sceneId);
        }
        if (!(hybridLoadMsg.h5Version == null || hybridLoadMsg.h5Version.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.h5Version);
        }
        // Zero ints are omitted for the same reason: optInt on the missing key gives 0 again.
        if (hybridLoadMsg.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.state);
        }
        if (!(hybridLoadMsg.interval == null || hybridLoadMsg.interval.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.interval);
        }
        if (hybridLoadMsg.failState != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.failState);
        }
        if (!(hybridLoadMsg.failReason == null || hybridLoadMsg.failReason.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.failReason);
        }
        if (!(hybridLoadMsg.url == null || hybridLoadMsg.url.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.url);
        }
        if (!(hybridLoadMsg.packageUrl == null || hybridLoadMsg.packageUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), hybridLoadMsg.packageUrl);
        }
        return jSONObject;
    }
}
