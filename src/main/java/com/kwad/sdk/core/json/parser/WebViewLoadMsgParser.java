/*
 * Copies the five fields of WebViewLoadMsg between the model and a JSONObject, each under a key
 * from StringDecoder.decode. The work is done inline rather than in private helpers. Every field
 * is written on output, whatever its value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.WebViewLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewLoadMsgParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        WebViewLoadMsg msg = (WebViewLoadMsg) jsonModel;
        if (jSONObject != null) {
            // optString results are stored as returned, so a JSON null value arrives as the text
            // null.
            msg.url = jSONObject.optString(StringDecoder.decode("", ""));
            msg.state = jSONObject.optInt(StringDecoder.decode("", ""));
            msg.costTime = jSONObject.optString(StringDecoder.decode("", ""));
            msg.interval = jSONObject.optString(StringDecoder.decode("", ""));
            msg.failReason = jSONObject.optString(StringDecoder.decode("", ""));
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        WebViewLoadMsg msg = (WebViewLoadMsg) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // There are no zero or empty checks here, so state 0 and empty strings are passed to
        // JsonUtils.putValue as well.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), msg.url);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), msg.state);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), msg.costTime);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), msg.interval);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), msg.failReason);
        return jSONObject;
    }
}
