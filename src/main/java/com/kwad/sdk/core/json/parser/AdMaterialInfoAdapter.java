/*
 * Converts an AdInfo.AdMaterialInfo to and from JSON: an integer type, a boolean voice flag and a
 * list of material features. Unlike the optional fields in the other adapters, the two scalars
 * fall back to defaults decoded at run time, and toJson writes every field with no check.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdMaterialInfoAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((AdInfo.AdMaterialInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdInfo.AdMaterialInfo) jsonModel, jSONObject);
    }

    private static void fillFromJson(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The fallback comes from parsing a decoded string with new Integer, which throws
        // NumberFormatException if that string is not a decimal integer, so the decoded text must
        // stay numeric.
        adMaterialInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // new Boolean yields true only for the text "true" in any letter case, and false for
        // anything else, including null.
        adMaterialInfo.videoVoice = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        // Replaced on every call. An absent or non-array key leaves the list empty rather than
        // null, and each element is added even when optJSONObject gives null for it.
        adMaterialInfo.materialFeatureList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                AdInfo.AdMaterialInfo.MaterialFeature materialFeature = new AdInfo.AdMaterialInfo.MaterialFeature();
                materialFeature.parseJson(optJSONArray.optJSONObject(i));
                adMaterialInfo.materialFeatureList.add(materialFeature);
            }
        }
    }

    /**
     * All three fields are written even when zero or false, so a later parse reads the stored
     * values back instead of falling back to the decoded defaults.
     */
    private static JSONObject toJson(AdInfo.AdMaterialInfo adMaterialInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adMaterialInfo.materialType);
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adMaterialInfo.videoVoice);
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adMaterialInfo.materialFeatureList);
        return jSONObject2;
    }
}
