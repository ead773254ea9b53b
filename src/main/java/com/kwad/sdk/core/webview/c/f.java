/*
 * Wraps another JsonModel as a reply whose result code is fixed at 1. toJson writes that code and
 * then nests the wrapped model with JsonUtils.putModel.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class f implements JsonModel {
    public final int result;
    public final JsonModel aCK;

    /**
     * The result is set to 1 whatever model is passed in.
     */
    public f(JsonModel jsonModel) {
        this.result = 1;
        this.aCK = jsonModel;
    }

    /**
     * Left empty because both fields are final.
     */
    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {

    }


    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), result);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), aCK);
        return jSONObject;
    }
}
