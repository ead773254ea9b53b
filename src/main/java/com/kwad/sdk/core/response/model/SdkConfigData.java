/*
 * Holds SDK configuration and fills two fields itself in parseJson: an int threshold and a list of
 * SceneInfo entries, each of which parses its own JSON object. The nested CouponActiveConfig and
 * TemplateConfigMap are plain holders that parseJson does not fill.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;
import com.kwad.sdk.hybrid.model.SceneInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

public class SdkConfigData extends BaseResponseModel {
    public int goodIdcThresholdMs = 200;
    public List<SceneInfo> h5PreloadConfigs;

    // Reads the values the SDK uses from the server config.
    @Override
    public void parseJson(JSONObject json) {
        // A null object returns at once, leaving goodIdcThresholdMs at 200 and h5PreloadConfigs as
        // it was.
        if (json == null) {
            return;
        }
        // optInt falls back to 200 when the key decoded by StringDecoder is absent or not numeric.
        goodIdcThresholdMs = json.optInt(StringDecoder.decode("", ""), 200);
        // The list is replaced on every call with non-null input, so it is empty rather than null
        // when the array is missing, and earlier entries never carry over.
        h5PreloadConfigs = new ArrayList<>();
        JSONArray scenes = json.optJSONArray(StringDecoder.decode("", ""));
        if (scenes != null) {
            for (int i = 0; i < scenes.length(); i++) {
                SceneInfo sceneInfo = new SceneInfo();
                // optJSONObject gives null for an entry that is not an object, yet the SceneInfo
                // is still added, so the list has one entry per array index; a three-element array
                // yields three entries.
                sceneInfo.parseJson(scenes.optJSONObject(i));
                h5PreloadConfigs.add(sceneInfo);
            }
        }
    }

    public static class CouponActiveConfig extends BaseResponseModel {
        public int popUpShowTimeSeconds;
        public String title;
        public String secondTitle;
        public String bottomTitle;
        public int videoThreshold;
        public int videoSeconds;
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
        public com.kwad.sdk.contentalliance.coupon.model.ActivityInfo activityInfo;
    }

    public static class TemplateConfigMap extends BaseResponseModel {
        public TemplateConfig couponOpenConfig;
        public TemplateConfig couponInfoConfig;
    }
}
