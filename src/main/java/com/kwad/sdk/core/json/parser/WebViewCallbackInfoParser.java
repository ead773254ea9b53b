/*
 * Maps the result of a WebView callback (an int status, an int errorCode and a string errorMsg) to
 * and from JSON. Both directions are stateless static helpers, reached through the JsonParser2
 * methods, which cast the model to WebViewCallbackInfo.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.WebViewCallbackHandler.WebViewCallbackInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewCallbackInfoParser implements JsonParser2 {

    private static void fillFromJson(final WebViewCallbackInfo webViewCallbackInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing or non-numeric status or errorCode reads as 0. errorMsg reads as "" for a
        // missing key or a JSON null.
        webViewCallbackInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        webViewCallbackInfo.errorCode = jSONObject.optInt(StringDecoder.decode("", ""));
        webViewCallbackInfo.errorMsg = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webViewCallbackInfo.errorMsg)) {
            webViewCallbackInfo.errorMsg = "";
        }
    }

    private static JSONObject toJsonObject(final WebViewCallbackInfo webViewCallbackInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero codes and empty messages are skipped. A status of 0 with errorCode 0 and no message
        // therefore adds none of these keys.
        if (webViewCallbackInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCallbackInfo.status);
        }
        if (webViewCallbackInfo.errorCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCallbackInfo.errorCode);
        }
        if (webViewCallbackInfo.errorMsg != null && !webViewCallbackInfo.errorMsg.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webViewCallbackInfo.errorMsg);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // A model of another type fails this cast with a ClassCastException before any field is
        // read.
        fillFromJson((WebViewCallbackInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJsonObject((WebViewCallbackInfo) jsonModel, jSONObject);
    }
}
