/*
 * Converts a ThreadConfig to and from JSON. parseJson and toJson cast the model and forward it to
 * static readFields and writeFields, which share keys from StringDecoder.decode. Reading sets
 * coreSize, maxSize and interval with optInt or optLong, so absent keys become 0, and writing
 * skips any field that is 0. Both sides treat 0 as unset.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.threads.ThreadConfig;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThreadConfigParser2 implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((ThreadConfig) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((ThreadConfig) thisObj, json);
    }

    /**
     * A null jsonObject leaves the existing sizes and interval untouched.
     */
    private static void readFields(ThreadConfig threadConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt coerces what it finds: a numeric string "8" gives 8, 4.7 gives 4, and non-numeric
        // text gives 0.
        threadConfig.coreSize = jsonObject.optInt(StringDecoder.decode("", ""));
        threadConfig.maxSize = jsonObject.optInt(StringDecoder.decode("", ""));
        threadConfig.interval = jsonObject.optLong(StringDecoder.decode("", ""));
    }

    /**
     * For example, coreSize 2, maxSize 0 and interval 0 produce an object holding only the
     * coreSize key; reading it back sets the other two to 0 again.
     */
    private static JSONObject writeFields(ThreadConfig threadConfig, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (threadConfig.coreSize != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), threadConfig.coreSize);
        }
        if (threadConfig.maxSize != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), threadConfig.maxSize);
        }
        if (threadConfig.interval != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), threadConfig.interval);
        }
        return jsonObject;
    }
}
