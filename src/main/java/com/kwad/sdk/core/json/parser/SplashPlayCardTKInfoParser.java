/*
 * Reads and writes the single tkTimeout field of AdMatrixInfo.SplashPlayCardTKInfo through
 * JsonParser2, using a decoded fallback number when the key is missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashPlayCardTKInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readSplashPlayCardTKInfo((AdMatrixInfo.SplashPlayCardTKInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeSplashPlayCardTKInfo((AdMatrixInfo.SplashPlayCardTKInfo) model, jSONObject);
    }

    private static void readSplashPlayCardTKInfo(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback is parsed from a decoded string on every call, even when the key is
        // present, and the Integer constructor throws NumberFormatException if that text is not an
        // integer.
        splashPlayCardTKInfo.tkTimeout = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeSplashPlayCardTKInfo(AdMatrixInfo.SplashPlayCardTKInfo splashPlayCardTKInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // tkTimeout is written unconditionally, zero included. A written 0 therefore reads back as
        // 0 and not as the fallback.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashPlayCardTKInfo.tkTimeout);
        return jSONObject;
    }
}
