/*
 * Reads and writes the single int state of a WebViewState through a JSONObject, with the
 * JsonParser2 overrides casting the model and handing it to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

public final class WebViewStateJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.components.core.webview.bridge.model.WebViewState) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.components.core.webview.bridge.model.WebViewState) jsonModel, json);
    }

    private static void parseJson(com.kwad.components.core.webview.bridge.model.WebViewState webViewState, org.json.JSONObject json) {
        if (json != null) {
            // A missing or non-numeric value reads as 0, and a null object leaves state unchanged.
            webViewState.state = json.optInt(unnamed.StringDecoder.decode("", ""));
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.components.core.webview.bridge.model.WebViewState webViewState, org.json.JSONObject json) {
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // State 0 is not written, so it reads back as 0 from the default; any other value, such as
        // 1 or -1, gets its key.
        if (webViewState.state != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), webViewState.state);
        }
        return json;
    }
}
