/*
 * Maps WebResponseHeaders to and from JSON as three string fields, each under a key from
 * StringDecoder.decode. The public methods cast the model and call private static overloads with
 * the same names. Java picks those overloads for the narrower parameter type, so there is no
 * recursion. Reading turns missing keys into empty strings, and writing leaves out null or empty
 * values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.response.model.WebResponseHeaders;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebResponseHeadersParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson((WebResponseHeaders) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((WebResponseHeaders) model, json);
    }

    private static void parseJson(WebResponseHeaders headers, JSONObject json) {
        if (json == null) {
            return;
        }
        headers.firstValue = json.optString(StringDecoder.decode("", ""));
        // optString reports a JSON null as the text null. It is reset to empty here, and the same
        // is done for the other two fields.
        if (JSONObject.NULL.toString().equals(headers.firstValue)) {
            headers.firstValue = "";
        }
        headers.secondValue = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(headers.secondValue)) {
            headers.secondValue = "";
        }
        headers.thirdValue = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(headers.thirdValue)) {
            headers.thirdValue = "";
        }
    }

    private static JSONObject toJson(WebResponseHeaders headers, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Null and empty are treated alike, so a header that arrived as JSON null is dropped on
        // the next write.
        if (headers.firstValue != null && !headers.firstValue.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), headers.firstValue);
        }
        if (headers.secondValue != null && !headers.secondValue.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), headers.secondValue);
        }
        if (headers.thirdValue != null && !headers.thirdValue.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), headers.thirdValue);
        }
        return json;
    }
}
