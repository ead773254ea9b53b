/*
 * Copies the single string param of an AppDownloadHandler.DownloadParams between the model and a
 * JSONObject for the JsonParser2 interface. parseJson and toJson cast the generic model and hand
 * off to private static helpers. Both helpers get the key from the same StringDecoder.decode call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppDownloadHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AppDownloadHandler.DownloadParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AppDownloadHandler.DownloadParams) jsonModel, jSONObject);
    }

    /**
     * A null object leaves the model untouched. Otherwise param is always overwritten, so a
     * missing key sets it to the empty string that optString returns.
     */
    private static void readFields(AppDownloadHandler.DownloadParams downloadParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        downloadParams.param = jSONObject.optString(StringDecoder.decode("", ""));
        // optString gives a JSON null back as the text of JSONObject.NULL. Matching that text maps
        // it, and also a literal "null" string, to "".
        if (JSONObject.NULL.toString().equals(downloadParams.param)) {
            downloadParams.param = "";
        }
    }

    private static JSONObject writeFields(AppDownloadHandler.DownloadParams downloadParams, JSONObject jSONObject) {
        // Writes into the caller's object when one is passed and returns it; otherwise it builds
        // and returns a new one.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // A null or empty param is omitted, and readFields reads an absent key back as "", so the
        // round trip keeps it.
        if (downloadParams.param != null && !downloadParams.param.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), downloadParams.param);
        }
        return jSONObject2;
    }
}
