/*
 * Holds three string fields of a web message model and converts them to and from a JSONObject,
 * reading each with optString and writing each with JsonUtils.putValue under keys produced by
 * StringDecoder.decode.
 */
package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class b implements JsonModel {

    public String aCI;
    public String data;
    public String aCJ;

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {
        // A null object leaves all three fields as they were. For a missing key, optString yields
        // an empty string rather than null.
        if (jSONObject == null) {
            return;
        }
        this.aCI = jSONObject.optString(StringDecoder.decode("", ""));
        this.data = jSONObject.optString(StringDecoder.decode("", ""));
        this.aCJ = jSONObject.optString(StringDecoder.decode("", ""));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), this.aCI);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), this.data);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), this.aCJ);
        return jSONObject;
    }
}
