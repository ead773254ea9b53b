/*
 * Converts a NetworkInfo2 model to and from a JSONObject. parseJson and toJson cast the generic
 * JsonModel and pass it to the private readFields and writeFields helpers, which get each field's
 * key from StringDecoder.decode. Reading fills every field from the object. Writing emits only
 * fields that differ from their defaults (non-empty text, non-zero numbers), so an omitted key
 * reads back as that same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkInfo2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkInfoConverter implements JsonParser2
{
    @Override
    public final void parseJson(JsonModel model, JSONObject object)
    {
        // The cast throws ClassCastException if the model is not a NetworkInfo2, and parsing
        // changes that model in place.
        readFields((NetworkInfo2) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object)
    {
        return writeFields((NetworkInfo2) model, object);
    }

    private static void readFields(NetworkInfo2 networkInfo, JSONObject json)
    {
        // With no source object nothing is read, so the model keeps its earlier values and is not
        // reset.
        if (json == null)
            return;
        networkInfo.url = json.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null". Comparing against
        // JSONObject.NULL.toString() maps that, and a literal "null" string, to "", so a missing
        // key and a null value both end as empty text.
        if (JSONObject.NULL.toString().equals(networkInfo.url))
            networkInfo.url = "";
        networkInfo.host = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.host))
            networkInfo.host = "";
        // optInt yields 0 when the key is absent or its value is not numeric.
        networkInfo.httpCode = json.optInt(StringDecoder.decode("", ""));
        networkInfo.message = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.message))
            networkInfo.message = "";
        networkInfo.status = json.optInt(StringDecoder.decode("", ""));
        networkInfo.extra = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkInfo.extra))
            networkInfo.extra = "";
    }

    private static JSONObject writeFields(NetworkInfo2 networkInfo, JSONObject json)
    {
        // A null target gets a fresh object. Otherwise keys are added to the caller's object,
        // which is also the return value.
        if (json == null)
            json = new JSONObject();
        if ((networkInfo.url != null) && (!networkInfo.url.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkInfo.url);
        if ((networkInfo.host != null) && (!networkInfo.host.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkInfo.host);
        // A zero code is skipped. For example, httpCode 0 writes no key and reads back as 0
        // through optInt, so the round trip still holds.
        if (networkInfo.httpCode != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkInfo.httpCode);
        if ((networkInfo.message != null) && (!networkInfo.message.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkInfo.message);
        if (networkInfo.status != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkInfo.status);
        if ((networkInfo.extra != null) && (!networkInfo.extra.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkInfo.extra);
        return json;
    }
}
