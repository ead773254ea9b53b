/*
 * Copies the single message string of ToastHandler.JsToastParams between the model and a
 * JSONObject. parseJson and toJson cast the generic model and delegate to static helpers, using a
 * key returned by StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ToastParamsParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseToastParams((com.kwad.components.core.webview.jshandler.ToastHandler.JsToastParams) jsonmodel,
                jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toToastParamsJson(
                (com.kwad.components.core.webview.jshandler.ToastHandler.JsToastParams) jsonmodel, jsonobject);
    }

    private static void parseToastParams(
            com.kwad.components.core.webview.jshandler.ToastHandler.JsToastParams jstoastparams,
            JSONObject jsonobject) {
        // A null object leaves the message as it was. A missing key gives "" from optString.
        if (jsonobject != null) {
            jstoastparams.message = jsonobject.optString(StringDecoder.decode("", ""));
            // An explicit JSON null reaches here as the text "null" and is reset to "". A real
            // message reading "null" is cleared as well.
            if (JSONObject.NULL.toString().equals(jstoastparams.message)) {
                jstoastparams.message = "";
            }
        }
    }

    private static JSONObject toToastParamsJson(
            com.kwad.components.core.webview.jshandler.ToastHandler.JsToastParams jstoastparams,
            JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // A null or empty message is not written. In that case toJson returns either a new empty
        // object or the caller's object unchanged.
        if (jstoastparams.message != null && !jstoastparams.message.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    jstoastparams.message);
        }
        return jsonobject;
    }
}
