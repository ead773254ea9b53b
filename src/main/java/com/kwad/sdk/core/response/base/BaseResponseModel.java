/*
 * Base for data models that delegates both JSON directions to the JsonParser2 that
 * JsonParserRegistry returns for the object's runtime class.
 */
package com.kwad.sdk.core.response.base;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.json.JsonParserRegistry;

import org.json.JSONObject;

public abstract class BaseResponseModel implements JsonModel {
    @Override
    public void parseJson(JSONObject json) {
        JsonParser2 parser = JsonParserRegistry.get(getClass());
        if (parser != null) {
            parser.parseJson(this, json);
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonParser2 parser = JsonParserRegistry.get(getClass());
        // With no parser found, toJson returns a new empty object and parseJson does nothing.
        return parser != null ? parser.toJson(this, json) : json;
    }
}
