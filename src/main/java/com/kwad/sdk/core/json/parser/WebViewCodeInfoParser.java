/*
 * Reads and writes the single integer code of a WebCodeHandler.CodeInfo as JSON, casting the
 * incoming model and passing it to a private reader and writer.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCodeHandler.CodeInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCodeInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readCodeInfo((CodeInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeCodeInfo((CodeInfo) model, jSONObject);
    }

    private static void readCodeInfo(CodeInfo codeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or not numeric, and converts numeric text such as
        // "7" to 7.
        codeInfo.code = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeCodeInfo(CodeInfo codeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A code of 0 is left out, so the output can be an empty object, and reading it back gives
        // 0 again. Negative codes are written.
        if (codeInfo.code != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), codeInfo.code);
        }
        return jSONObject;
    }
}
