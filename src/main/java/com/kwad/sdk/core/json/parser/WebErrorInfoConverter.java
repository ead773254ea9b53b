/*
 * Converts a WebErrorInfo model to and from a JSONObject. readFields fills three string fields and
 * an int error code, mapping a JSON null or "null" text to "" for the strings. writeFields adds a
 * key only for non-empty strings and a non-zero code. Together, these mean a default-valued field
 * is left out on write and restored to the same default on read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.data.WebErrorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebErrorInfoConverter implements JsonParser2
{
    @Override
    public final void parseJson(JsonModel model, JSONObject object)
    {
        // The model must be a WebErrorInfo, or the cast throws ClassCastException. Its fields are
        // overwritten in place.
        readFields((WebErrorInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object)
    {
        return writeFields((WebErrorInfo) model, object);
    }

    private static void readFields(WebErrorInfo webErrorInfo, JSONObject json)
    {
        // Without a source object the model is left exactly as it was.
        if (json == null)
            return;
        webErrorInfo.failingUrl = json.optString(StringDecoder.decode("", ""));
        // optString gives "null" for a JSON null value. Matching JSONObject.NULL.toString()
        // converts that to "", as for an absent key.
        if (JSONObject.NULL.toString().equals(webErrorInfo.failingUrl))
            webErrorInfo.failingUrl = "";
        webErrorInfo.description = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webErrorInfo.description))
            webErrorInfo.description = "";
        // optInt returns 0 when the key is missing or not numeric, matching the value writeFields
        // leaves out.
        webErrorInfo.errorCode = json.optInt(StringDecoder.decode("", ""));
        webErrorInfo.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(webErrorInfo.extra))
            webErrorInfo.extra = "";
    }

    private static JSONObject writeFields(WebErrorInfo webErrorInfo, JSONObject json)
    {
        // A null target gets a new object. Otherwise keys go into the caller's object, which is
        // returned.
        if (json == null)
            json = new JSONObject();
        if ((webErrorInfo.failingUrl != null) && (!webErrorInfo.failingUrl.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webErrorInfo.failingUrl);
        if ((webErrorInfo.description != null) && (!webErrorInfo.description.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webErrorInfo.description);
        // An errorCode of 0 is not written. For example, errorCode 0 with description "x" yields
        // an object holding only the description's key.
        if (webErrorInfo.errorCode != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webErrorInfo.errorCode);
        if ((webErrorInfo.extra != null) && (!webErrorInfo.extra.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), webErrorInfo.extra);
        return json;
    }
}
