/*
 * Converts b_2.a instances to and from JSON, covering the url, method and params string fields.
 * Each field is read with optString, and the text a JSON null produces is collapsed to an empty
 * string. On writing, null or empty fields are left out, so after a round trip either one comes
 * back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.d.b_2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewRequestParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        WebViewRequestParser.fillFromJson((b_2.a) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return WebViewRequestParser.writeToJson((b_2.a) model, jSONObject);
    }

    /**
     * A null object returns early, so every field keeps whatever it held.
     */
    private static void fillFromJson(b_2.a webCardDataRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString gives "" when the key is missing and the text "null" for a JSON null. That
        // text is then replaced by "", and a value that is literally the word null is replaced
        // too.
        webCardDataRequest.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webCardDataRequest.url)) {
            webCardDataRequest.url = "";
        }
        webCardDataRequest.method = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webCardDataRequest.method)) {
            webCardDataRequest.method = "";
        }
        // params is read as plain text. Any nested object stored under its key would arrive as its
        // string form rather than as a JSONObject.
        webCardDataRequest.params = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webCardDataRequest.params)) {
            webCardDataRequest.params = "";
        }
    }

    private static JSONObject writeToJson(b_2.a webCardDataRequest, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null field and an empty field are both skipped, so after writing and re-reading either
        // one becomes "".
        if (webCardDataRequest.url != null && !webCardDataRequest.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webCardDataRequest.url);
        }
        if (webCardDataRequest.method != null && !webCardDataRequest.method.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webCardDataRequest.method);
        }
        if (webCardDataRequest.params != null && !webCardDataRequest.params.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), webCardDataRequest.params);
        }
        return jSONObject;
    }
}
