/*
 * Converts a NetworkTimingInfo model to and from a JSONObject. It follows the same pattern as the
 * other converters: the interface methods cast the JsonModel and delegate to readFields, which
 * fills every field, and writeFields, which emits a key only for non-zero numbers and non-empty
 * strings. Most fields are long start times and costs read with optLong. A few are ints read with
 * optInt, and two are strings normalised so that a JSON null becomes "". Because zeros are never
 * written, a request phase that was never timed leaves no key and parses back to 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.network.NetworkTimingInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NetworkTimingConverter implements JsonParser2
{
    @Override
    public final void parseJson(JsonModel model, JSONObject object)
    {
        // Passing any other JsonModel subtype throws ClassCastException. The model is updated in
        // place, with nothing returned.
        readFields((NetworkTimingInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object)
    {
        return writeFields((NetworkTimingInfo) model, object);
    }

    private static void readFields(NetworkTimingInfo networkTimingInfo, JSONObject json)
    {
        // A null source leaves all timing fields at their current values, so a reused model is not
        // cleared.
        if (json == null)
            return;
        // optLong returns 0 for an absent key or a value that cannot be converted to a number.
        // Each phase is stored as a start time plus a cost, read independently of the others.
        networkTimingInfo.requestStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.dnsStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.dnsCost = json.optLong(StringDecoder.decode("", ""));
        // retryCount is an int and is read with optInt, unlike the surrounding long timings.
        networkTimingInfo.retryCount = json.optInt(StringDecoder.decode("", ""));
        networkTimingInfo.connectStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.connectCost = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.tlsStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.tlsCost = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.requestHeaderStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.requestHeaderCost = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.requestBodyStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.requestBodyCost = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.responseHeaderStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.responseHeaderCost = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.responseBodyStartTime = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.responseBodyCost = json.optLong(StringDecoder.decode("", ""));
        // totalCost is taken as stored and is not recomputed from the phase costs, so it need not
        // equal their sum.
        networkTimingInfo.totalCost = json.optLong(StringDecoder.decode("", ""));
        networkTimingInfo.requestType = json.optInt(StringDecoder.decode("", ""));
        // optString returns "" for a missing key but "null" for a JSON null. The next check folds
        // that text into "" so callers see a single empty value.
        networkTimingInfo.errorMessage = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkTimingInfo.errorMessage))
            networkTimingInfo.errorMessage = "";
        networkTimingInfo.errorCode = json.optInt(StringDecoder.decode("", ""));
        // An integer outcome read with optInt. A missing key gives 0, the same value writeFields
        // treats as unset.
        networkTimingInfo.result = json.optInt(StringDecoder.decode("", ""));
        networkTimingInfo.responseSize = json.optLong(StringDecoder.decode("", ""));
        // The protocol text gets the same "null"-to-empty normalisation as errorMessage.
        networkTimingInfo.protocol = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(networkTimingInfo.protocol))
            networkTimingInfo.protocol = "";
        // These four int codes are copied as stored. No range check is made, so any integer in the
        // JSON ends up in the model.
        networkTimingInfo.networkType = json.optInt(StringDecoder.decode("", ""));
        networkTimingInfo.proxyType = json.optInt(StringDecoder.decode("", ""));
        networkTimingInfo.cacheType = json.optInt(StringDecoder.decode("", ""));
        networkTimingInfo.ipType = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(NetworkTimingInfo networkTimingInfo, JSONObject json)
    {
        // A null target is replaced by a new object. A non-null one is filled in place and
        // returned, keeping any keys it already had.
        if (json == null)
            json = new JSONObject();
        // Zero counts as unset. For example, requestStartTime 0 adds no key, and readFields then
        // restores 0 through optLong.
        if (networkTimingInfo.requestStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.requestStartTime);
        if (networkTimingInfo.dnsStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.dnsStartTime);
        if (networkTimingInfo.dnsCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.dnsCost);
        // A retryCount of 0 is omitted like the long fields, so "no retries" and "never recorded"
        // look the same in the output.
        if (networkTimingInfo.retryCount != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.retryCount);
        if (networkTimingInfo.connectStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.connectStartTime);
        if (networkTimingInfo.connectCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.connectCost);
        if (networkTimingInfo.tlsStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.tlsStartTime);
        if (networkTimingInfo.tlsCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.tlsCost);
        if (networkTimingInfo.requestHeaderStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.requestHeaderStartTime);
        if (networkTimingInfo.requestHeaderCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.requestHeaderCost);
        if (networkTimingInfo.requestBodyStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.requestBodyStartTime);
        if (networkTimingInfo.requestBodyCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.requestBodyCost);
        if (networkTimingInfo.responseHeaderStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.responseHeaderStartTime);
        if (networkTimingInfo.responseHeaderCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.responseHeaderCost);
        if (networkTimingInfo.responseBodyStartTime != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.responseBodyStartTime);
        if (networkTimingInfo.responseBodyCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.responseBodyCost);
        // totalCost is written on its own test, so it appears even when every phase cost is 0.
        if (networkTimingInfo.totalCost != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.totalCost);
        if (networkTimingInfo.requestType != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.requestType);
        // Empty or null text is skipped. A literal "null" message would be written, but readFields
        // turns it back into "".
        if ((networkTimingInfo.errorMessage != null) && (!networkTimingInfo.errorMessage.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.errorMessage);
        if (networkTimingInfo.errorCode != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.errorCode);
        if (networkTimingInfo.result != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.result);
        // A responseSize of 0 writes nothing, so an empty response body is indistinguishable from
        // a missing size.
        if (networkTimingInfo.responseSize != 0L)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.responseSize);
        if ((networkTimingInfo.protocol != null) && (!networkTimingInfo.protocol.equals("")))
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.protocol);
        if (networkTimingInfo.networkType != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.networkType);
        if (networkTimingInfo.proxyType != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.proxyType);
        if (networkTimingInfo.cacheType != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.cacheType);
        // ipType is the last field written. The key order in the object does not matter to
        // readFields, which looks each key up by name.
        if (networkTimingInfo.ipType != 0)
            JsonUtils.putValue(json, StringDecoder.decode("", ""), networkTimingInfo.ipType);
        return json;
    }
}
