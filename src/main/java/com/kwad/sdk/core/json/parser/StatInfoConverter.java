/*
 * Converts a StatInfo model to and from a JSONObject. It reads an int count and two long times
 * with optInt and optLong, and writes each only when it is non-zero, so absent keys and zero
 * values are interchangeable across a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.stats.StatInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatInfoConverter implements JsonParser2
{
    @Override
    public final void parseJson(JsonModel model, JSONObject object)
    {
        // The cast throws ClassCastException for any model that is not a StatInfo.
        readFields((StatInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object)
    {
        return writeFields((StatInfo) model, object);
    }

    private static void readFields(StatInfo statInfo, JSONObject json)
    {
        // A null object leaves count and both times unchanged.
        if (json == null)
            return;
        statInfo.count = json.optInt(StringDecoder.decode("", ""));
        // startTime and endTime are read independently. Nothing checks that endTime is not earlier
        // than startTime.
        statInfo.startTime = json.optLong(StringDecoder.decode("", ""));
        statInfo.endTime = json.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(StatInfo statInfo, JSONObject json)
    {
        // A null target yields a new object. Otherwise the caller's object is extended and
        // returned.
        if (json == null)
            json = new JSONObject();
        // A count of 0 writes no key, and readFields reads the missing key back as 0.
        if (statInfo.count != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), statInfo.count);
        if (statInfo.startTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), statInfo.startTime);
        if (statInfo.endTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), statInfo.endTime);
        return json;
    }
}
