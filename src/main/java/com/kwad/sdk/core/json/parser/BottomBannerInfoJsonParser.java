/*
 * Serialises the two integer fields of AdMatrixInfo.BottomBannerInfo, a size type and an ad type,
 * through the JsonParser2 casting wrappers. Parsing uses optInt, which yields 0 for a missing or
 * non-numeric key, and toJson omits any field equal to 0. For example, size type 2 with ad type 0
 * produces a single-key object that parses back to the same pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class BottomBannerInfoJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseJson((AdMatrixInfo.BottomBannerInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdMatrixInfo.BottomBannerInfo) jsonModel, jSONObject);
    }

    private static void parseJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        bottomBannerInfo.bannerSizeType = jSONObject.optInt(StringDecoder.decode("", ""));
        bottomBannerInfo.bannerAdType = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdMatrixInfo.BottomBannerInfo bottomBannerInfo, JSONObject jSONObject) {
        // A caller may pass an existing object to extend; a fresh one is created only for null.
        // The same instance is returned either way.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (bottomBannerInfo.bannerSizeType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), bottomBannerInfo.bannerSizeType);
        }
        if (bottomBannerInfo.bannerAdType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), bottomBannerInfo.bannerAdType);
        }
        return jSONObject;
    }
}
