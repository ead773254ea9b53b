/*
 * Copies a SdkConfigData.CouponActiveConfig to and from a JSONObject: three int fields, three
 * strings and three nested models that parse and serialize themselves. The JsonParser2 overrides
 * cast the generic model and delegate to private static helpers. Reading sets the scalar fields
 * first, then builds a fresh TemplateConfig for each of the two configs and a fresh ActivityInfo,
 * giving each its own sub-object. Writing emits scalars only when they differ from their read
 * defaults, but hands the three nested models to JsonUtils.putModel every time.
 */
package com.kwad.sdk.core.json.parser;

public final class CouponActiveConfigJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.sdk.core.response.model.SdkConfigData.CouponActiveConfig) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.sdk.core.response.model.SdkConfigData.CouponActiveConfig) jsonModel, json);
    }

    private static void parseJson(com.kwad.sdk.core.response.model.SdkConfigData.CouponActiveConfig couponActiveConfig, org.json.JSONObject json) {
        // With a null object nothing is read, and the nested models keep whatever instances they
        // had.
        if (json != null) {
            couponActiveConfig.popUpShowTimeSeconds = json.optInt(unnamed.StringDecoder.decode("", ""));
            // a JSON null comes back from optString as the text "null"
            couponActiveConfig.title = json.optString(unnamed.StringDecoder.decode("", ""));
            // Only the exact text "null" is blanked, so a title whose real text is those four
            // letters also becomes an empty string.
            if (org.json.JSONObject.NULL.toString().equals(couponActiveConfig.title)) {
                couponActiveConfig.title = "";
            }
            couponActiveConfig.secondTitle = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(couponActiveConfig.secondTitle)) {
                couponActiveConfig.secondTitle = "";
            }
            couponActiveConfig.bottomTitle = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(couponActiveConfig.bottomTitle)) {
                couponActiveConfig.bottomTitle = "";
            }
            couponActiveConfig.videoThreshold = json.optInt(unnamed.StringDecoder.decode("", ""));
            couponActiveConfig.videoSeconds = json.optInt(unnamed.StringDecoder.decode("", ""));
            // Each nested model is recreated on every parse, so earlier instances are replaced
            // rather than merged into; optJSONObject gives null when the key is absent or not an
            // object, and that null is what the nested parseJson receives.
            couponActiveConfig.couponOpenConfig = new com.kwad.sdk.core.response.model.TemplateConfig();
            couponActiveConfig.couponOpenConfig.parseJson(json.optJSONObject(unnamed.StringDecoder.decode("", "")));
            couponActiveConfig.couponInfoConfig = new com.kwad.sdk.core.response.model.TemplateConfig();
            couponActiveConfig.couponInfoConfig.parseJson(json.optJSONObject(unnamed.StringDecoder.decode("", "")));
            couponActiveConfig.activityInfo = new com.kwad.sdk.contentalliance.coupon.model.ActivityInfo();
            couponActiveConfig.activityInfo.parseJson(json.optJSONObject(unnamed.StringDecoder.decode("", "")));
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.sdk.core.response.model.SdkConfigData.CouponActiveConfig couponActiveConfig, org.json.JSONObject json) {
        // A supplied object is filled in place and returned; only a null one causes a new
        // JSONObject.
        if (json == null) {
            json = new org.json.JSONObject();
        }
        if (couponActiveConfig.popUpShowTimeSeconds != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.popUpShowTimeSeconds);
        }
        // Null and empty titles are both left out; on the next read an absent key comes back from
        // optString as "", so a null title round-trips to "".
        if (!(couponActiveConfig.title == null || couponActiveConfig.title.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.title);
        }
        if (!(couponActiveConfig.secondTitle == null || couponActiveConfig.secondTitle.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.secondTitle);
        }
        if (!(couponActiveConfig.bottomTitle == null || couponActiveConfig.bottomTitle.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.bottomTitle);
        }
        if (couponActiveConfig.videoThreshold != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.videoThreshold);
        }
        if (couponActiveConfig.videoSeconds != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.videoSeconds);
        }
        // Unlike the scalars, the nested models are passed on with no null or default check,
        // leaving that case to putModel.
        com.kwad.sdk.utils.JsonUtils.putModel(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.couponOpenConfig);
        com.kwad.sdk.utils.JsonUtils.putModel(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.couponInfoConfig);
        com.kwad.sdk.utils.JsonUtils.putModel(json, unnamed.StringDecoder.decode("", ""), couponActiveConfig.activityInfo);
        return json;
    }
}
