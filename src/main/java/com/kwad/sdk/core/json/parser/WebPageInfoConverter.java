/*
 * Converts a WebPageInfo model to and from a JSONObject. Two string fields and a boolean flag are
 * read unconditionally, with JSON null text normalised to "". Only non-empty strings and a true
 * flag are written, so false and empty values vanish from the output and come back as their
 * defaults on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.WebPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebPageInfoConverter implements JsonParser2
{
    @Override
    public final void parseJson(JsonModel model, JSONObject object)
    {
        // A non-WebPageInfo model makes the cast throw ClassCastException.
        readFields((WebPageInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object)
    {
        return writeFields((WebPageInfo) model, object);
    }

    private static void readFields(WebPageInfo webPageInfo, JSONObject json)
    {
        // A null object leaves url, title and enabled untouched.
        if (json == null)
            return;
        webPageInfo.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webPageInfo.url))
            webPageInfo.url = "";
        webPageInfo.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webPageInfo.title))
            webPageInfo.title = "";
        // optBoolean yields false for a missing key or a value that is neither a boolean nor the
        // text "true"/"false".
        webPageInfo.enabled = json.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(WebPageInfo webPageInfo, JSONObject json)
    {
        // A null target is replaced with a new object. A supplied one is filled and returned.
        if (json == null)
            json = new JSONObject();
        if ((webPageInfo.url != null) && (!webPageInfo.url.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webPageInfo.url);
        if ((webPageInfo.title != null) && (!webPageInfo.title.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webPageInfo.title);
        // Only true is written. For example, enabled false adds no key, and optBoolean then reads
        // false back.
        if (webPageInfo.enabled)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webPageInfo.enabled);
        return json;
    }
}
