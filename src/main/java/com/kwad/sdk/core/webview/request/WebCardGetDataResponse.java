/*
 * Wraps one string, data, as a JsonModel, where parseJson and toJson read and write it under the
 * key from the same StringDecoder call.
 */
package com.kwad.sdk.core.webview.request;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// The body a web card's data request got back.
public class WebCardGetDataResponse implements JsonModel {
    public String data;

    @Override
    public void parseJson(JSONObject json) {
        // A null object leaves data as it was.
        if (json != null) {
            data = json.optString(StringDecoder.decode("", ""));
        }
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode("", ""), data);
        return json;
    }
}
