/*
 * Static forwarders that put int, long, boolean, String and model values into a JSONObject by
 * passing each call unchanged to JsonUtils, so its null handling and exception wrapping apply here
 * as well.
 */
package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

public final class JsonHelper {
    private JsonHelper() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putValue(JSONObject json, String key, String value) {
        JsonUtils.putValue(json, key, value);
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        JsonUtils.putModel(json, key, model);
    }
}
