/*
 * Fixed result made of an integer code and a message, both set only by the constructor. toJson
 * writes the two under decoded keys.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class e implements JsonModel {
    private final int result;
    private final String alr;

    /**
     * Empty because both fields are final and were fixed when the object was built, so incoming
     * JSON has nothing to set.
     */
    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {

    }

    public e(int result, String message) {
        this.result = result;
        this.alr = message;
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), result);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), alr);
        return jSONObject;
    }
}
