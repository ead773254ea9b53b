package com.kwad.sdk.core.webview.c;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.b_2;
import com.kwad.sdk.utils.t;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class f implements b_2 {
    public final int result;
    public final b_2 aCK;

    public f(b_2 jsonModel) {
        this.result = 1;
        this.aCK = jsonModel;
    }

    @Override
    public final void parseJson(@Nullable JSONObject jSONObject) {

    }


    @Override
    public final JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        t.putValue(jSONObject, StringDecoder.decode("", ""), result);
        t.a(jSONObject, StringDecoder.decode("", ""), aCK);
        return jSONObject;
    }
}
