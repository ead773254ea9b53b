/*
 * Maps AppStatusHandler.JsInstallState, a status and a progress int, to and from a JSONObject
 * under decoded keys. readFields reads both with optInt, so a missing key gives 0. writeFields
 * writes each value only when it is non-zero, into the given object or a new one. A state with
 * status 0 and progress 0 therefore adds no keys at all and still reads back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.components.core.webview.jshandler.AppStatusHandler;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsInstallStateParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AppStatusHandler.JsInstallState) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AppStatusHandler.JsInstallState) jsonModel, jSONObject);
    }

    private static void readFields(AppStatusHandler.JsInstallState jsInstallState, JSONObject jSONObject) {
        if (jSONObject == null) {
            // A null source leaves status and progress as they were.
            return;
        }
        jsInstallState.status = jSONObject.optInt(StringDecoder.decode("", ""));
        jsInstallState.progress = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AppStatusHandler.JsInstallState jsInstallState, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        if (jsInstallState.status != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), jsInstallState.status);
        }
        // For example, status 2 with progress 0 adds only the status key, and reading that back
        // yields progress 0 again.
        if (jsInstallState.progress != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), jsInstallState.progress);
        }
        return jSONObject2;
    }
}
