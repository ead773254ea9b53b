/*
 * Converts the code and flag of a WebViewState between the model and a JSONObject for JsonParser2.
 * The writer leaves out 0 and false, and the reader's opt defaults bring those values back.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebViewState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewStateParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readWebViewState((WebViewState) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeWebViewState((WebViewState) model, jSONObject);
    }

    /**
     * A null source leaves both fields unchanged.
     */
    private static void readWebViewState(WebViewState webViewState, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric code reads as 0, and a missing flag reads as false.
        webViewState.code = jSONObject.optInt(StringDecoder.decode("", ""));
        webViewState.flag = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeWebViewState(WebViewState webViewState, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Code 0 writes no key. For example, code 0 with flag false writes nothing, giving an
        // empty new object when no target was passed.
        if (webViewState.code != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewState.code);
        }
        if (webViewState.flag) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewState.flag);
        }
        return jSONObject;
    }
}
