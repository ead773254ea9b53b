/*
 * Maps a ThreadConfig between its fields and JSON: a name, four int sizing values (minimum and
 * maximum thread counts, queue size, priority), four long timing values, a retry count and a flag.
 * Reading takes every key with the org.json opt methods, so anything missing or unreadable becomes
 * 0 or an empty string. Writing leaves out every field that holds that default. Each field uses
 * the same key on both sides, and parseJson and toJson throw a ClassCastException if the model is
 * not a ThreadConfig.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readThreadConfig((ThreadConfig) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeThreadConfig((ThreadConfig) model, jSONObject);
    }

    private static void readThreadConfig(ThreadConfig threadConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        threadConfig.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(threadConfig.name)) {
            threadConfig.name = "";
        }
        // optInt truncates a fractional value such as 4.8 to 4 and gives 0 for missing or
        // non-numeric values. The sizing values are not range-checked against each other here.
        threadConfig.minThreads = jSONObject.optInt(StringDecoder.decode("", ""));
        threadConfig.maxThreads = jSONObject.optInt(StringDecoder.decode("", ""));
        threadConfig.queueSize = jSONObject.optInt(StringDecoder.decode("", ""));
        threadConfig.priority = jSONObject.optInt(StringDecoder.decode("", ""));
        // The four time values use optLong, so values beyond the int range, such as 3000000000,
        // come through unchanged.
        threadConfig.delayTime = jSONObject.optLong(StringDecoder.decode("", ""));
        threadConfig.timeout = jSONObject.optLong(StringDecoder.decode("", ""));
        threadConfig.interval = jSONObject.optLong(StringDecoder.decode("", ""));
        threadConfig.retryCount = jSONObject.optInt(StringDecoder.decode("", ""));
        threadConfig.period = jSONObject.optLong(StringDecoder.decode("", ""));
        threadConfig.flag = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeThreadConfig(ThreadConfig threadConfig, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty name is dropped because the reader already turns a missing name into an empty
        // string.
        if (threadConfig.name != null && !threadConfig.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.name);
        }
        // A 0 cannot be told apart from a missing key on the next read, so it is skipped. Example:
        // minThreads 0 and maxThreads 4 write only maxThreads, and reading gives back 0 and 4.
        if (threadConfig.minThreads != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.minThreads);
        }
        if (threadConfig.maxThreads != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.maxThreads);
        }
        if (threadConfig.queueSize != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.queueSize);
        }
        if (threadConfig.priority != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.priority);
        }
        if (threadConfig.delayTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.delayTime);
        }
        if (threadConfig.timeout != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.timeout);
        }
        if (threadConfig.interval != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.interval);
        }
        if (threadConfig.retryCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.retryCount);
        }
        // A negative period is non-zero, so it is still written, like any other non-zero long
        // here.
        if (threadConfig.period != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.period);
        }
        if (threadConfig.flag != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), threadConfig.flag);
        }
        return jSONObject;
    }
}
