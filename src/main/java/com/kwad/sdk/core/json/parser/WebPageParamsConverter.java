/*
 * Converts a WebPageParams model to and from a JSONObject. All three fields are strings:
 * readFields copies each with optString and turns a JSON null or "null" text into "". writeFields
 * adds a key only when its string is non-null and non-empty, so empty fields are dropped and read
 * back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.data.WebPageParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebPageParamsConverter implements JsonParser2
{
    @Override
    public final void parseJson(JsonModel model, JSONObject object)
    {
        // The cast throws ClassCastException unless the model is a WebPageParams. Parsing writes
        // into that instance.
        readFields((WebPageParams) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object)
    {
        return writeFields((WebPageParams) model, object);
    }

    private static void readFields(WebPageParams webPageParams, JSONObject json)
    {
        // A null object means nothing is read, so previous field values survive.
        if (json == null)
            return;
        webPageParams.url = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.url))
            webPageParams.url = "";
        webPageParams.title = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webPageParams.title))
            webPageParams.title = "";
        // params is kept as one opaque string. It is not parsed further here, even if it holds
        // JSON text.
        webPageParams.params = json.optString(StringDecoder.decode("", ""));
        // Applies the same rule as url and title: a JSON null becomes "" rather than the text
        // "null".
        if (JSONObject.NULL.toString().equals(webPageParams.params))
            webPageParams.params = "";
    }

    private static JSONObject writeFields(WebPageParams webPageParams, JSONObject json)
    {
        // A null target gets a new object. Otherwise the given object is extended and returned.
        if (json == null)
            json = new JSONObject();
        if ((webPageParams.url != null) && (!webPageParams.url.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webPageParams.url);
        if ((webPageParams.title != null) && (!webPageParams.title.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webPageParams.title);
        // A null or empty params writes no key. A non-empty value such as "a=1" is passed through
        // unchanged.
        if ((webPageParams.params != null) && (!webPageParams.params.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webPageParams.params);
        return json;
    }
}
