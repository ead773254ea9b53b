/*
 * Converts a WebResponse to and from JSON: its status code, content encoding, MIME type, reason
 * phrase and a nested WebResponseHeaders model. The scalar fields are left out when zero or empty,
 * and absent keys read back as 0 or "". The headers are handed to the nested model's own parseJson
 * on reading and written through JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.response.model.WebResponse;
import com.kwad.sdk.core.webview.response.model.WebResponseHeaders;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebResponseJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((WebResponse) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((WebResponse) model, json);
    }

    private static void parseJson2(WebResponse webResponse, JSONObject json) {
        if (json == null) {
            return;
        }
        webResponse.status = json.optInt(StringDecoder.decode("", ""));
        webResponse.contentEncoding = json.optString(StringDecoder.decode("", ""));
        // optString gives "null" when the stored value is JSON null, so each string field maps
        // that to "", both here and for mimeType and reasonPhrase below.
        if (JSONObject.NULL.toString().equals(webResponse.contentEncoding)) {
            webResponse.contentEncoding = "";
        }
        webResponse.mimeType = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webResponse.mimeType)) {
            webResponse.mimeType = "";
        }
        webResponse.reasonPhrase = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webResponse.reasonPhrase)) {
            webResponse.reasonPhrase = "";
        }
        // headers is replaced by a new WebResponseHeaders on every parse, even when the nested
        // object is missing and optJSONObject returns null. What happens with that null is decided
        // by WebResponseHeaders' own parseJson.
        webResponse.headers = new WebResponseHeaders();
        webResponse.headers.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson2(WebResponse webResponse, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (webResponse.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webResponse.status);
        }
        String contentEncoding = webResponse.contentEncoding;
        if (contentEncoding != null && !contentEncoding.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webResponse.contentEncoding);
        }
        String mimeType = webResponse.mimeType;
        if (mimeType != null && !mimeType.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webResponse.mimeType);
        }
        String reasonPhrase = webResponse.reasonPhrase;
        if (reasonPhrase != null && !reasonPhrase.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webResponse.reasonPhrase);
        }
        // The headers model is handed to putModel as it is; the zero and empty filtering above
        // covers only the scalar fields.
        JsonUtils.putModel(json, StringDecoder.decode("", ""), webResponse.headers);
        return json;
    }
}
