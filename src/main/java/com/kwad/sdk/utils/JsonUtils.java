/*
 * Writes typed values, lists and models into org.json objects, and reads a JSON array text back
 * into models. Every putValue and putModel overload ends in the private put, which turns the
 * checked JSONException into an unchecked IllegalArgumentException, so callers need no try block.
 * Models are written through their own toJson and read through parseJson on instances a
 * ModelCreator makes.
 */
package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.ModelCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static void putValue(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, double value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, JSONArray value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, List<?> list) {
        // A null list writes nothing, so the key stays absent rather than holding an empty array.
        if (list == null) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            // JsonModel items become their JSON objects; any other item goes into the array as it
            // is.
            array.put(item instanceof JsonModel ? ((JsonModel) item).toJson() : item);
        }
        put(json, key, array);
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        if (model != null) {
            put(json, key, model.toJson());
        }
    }

    public static void putJsonModel(JSONObject json, String key, JsonModel model) {
        putModel(json, key, model);
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // JSONObject.put throws JSONException for a null key or a NaN or infinite double, and
            // that surfaces here as IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }

    public static JSONArray toJson(List<? extends JsonModel> models) {
        JSONArray array = new JSONArray();
        // A null list yields an empty array, not null.
        if (models != null) {
            for (JsonModel model : models) {
                array.put(model.toJson());
            }
        }
        return array;
    }

    // Reads a JSON array of objects, one model from the creator per object.
    @SuppressWarnings("unchecked")
    public static <T extends JsonModel> List<T> parseList(BufferedReader reader, ModelCreator creator)
            throws IOException, JSONException {
        StringBuilder sb = new StringBuilder();
        String line;
        // The whole reader is read into memory, a newline after each line, before any parsing
        // starts.
        while ((line = reader.readLine()) != null) {
            sb.append(line).append('\n');
        }
        List<T> list = new ArrayList<>();
        // Empty or whitespace-only input gives an empty list instead of a JSONException from the
        // JSONArray constructor.
        if (sb.toString().trim().isEmpty()) {
            return list;
        }
        JSONArray array = new JSONArray(sb.toString());
        for (int i = 0; i < array.length(); i++) {
            JsonModel model = creator.createModel();
            // optJSONObject gives null for an element that is not an object, and that null is what
            // parseJson receives.
            model.parseJson(array.optJSONObject(i));
            // The cast is unchecked, so a creator whose models are not T fails only where a caller
            // reads the list.
            list.add((T) model);
        }
        return list;
    }
}
