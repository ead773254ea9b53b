/*
 * Fills a given model from JSON, or writes that model into a supplied JSONObject.
 */
package com.kwad.sdk.core;

import org.json.JSONObject;

public interface JsonParser2 {
    void parseJson(JsonModel model, JSONObject json);

    JSONObject toJson(JsonModel model, JSONObject json);
}
