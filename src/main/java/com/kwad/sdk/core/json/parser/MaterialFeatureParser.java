/*
 * Copies the fields of an AdInfo.AdMaterialInfo.MaterialFeature to and from a JSONObject, using
 * keys returned by StringDecoder.decode. parseJson casts the model and reads fourteen values: five
 * ints, three longs and six strings. toJson casts the same way and writes back only the fields
 * that differ from their default, into the given object or a new one. The class holds no fields
 * and both helpers are static, so one instance can serve any number of models.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MaterialFeatureParser implements JsonParser2 {
    /**
     * The cast throws ClassCastException when the model is of another type, before any field is
     * touched.
     */
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseMaterialFeature((AdInfo.AdMaterialInfo.MaterialFeature) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toMaterialFeatureJson((AdInfo.AdMaterialInfo.MaterialFeature) jsonmodel, jsonobject);
    }

    private static void parseMaterialFeature(AdInfo.AdMaterialInfo.MaterialFeature materialfeature,
                                             JSONObject jsonobject) {
        // With a null object nothing is read or reset, so every field keeps its earlier value.
        if (jsonobject != null) {
            // optInt and optLong return 0 when the key is absent or its value is not numeric. A
            // missing feature type and an explicit 0 therefore look the same.
            materialfeature.featureType = jsonobject.optInt(StringDecoder.decode("", ""));
            materialfeature.materialUrl = jsonobject.optString(StringDecoder.decode("", ""));
            // optString turns an explicit JSON null into the text "null", and this check maps that
            // text back to "". A real string "null" is cleared too. For example, a null material
            // URL becomes "null" and then "".
            if (JSONObject.NULL.toString().equals(materialfeature.materialUrl)) {
                materialfeature.materialUrl = "";
            }
            materialfeature.photoId = jsonobject.optLong(StringDecoder.decode("", ""));
            materialfeature.coverUrl = jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(materialfeature.coverUrl)) {
                materialfeature.coverUrl = "";
            }
            materialfeature.videoDuration = jsonobject.optInt(StringDecoder.decode("", ""));
            materialfeature.firstFrame = jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(materialfeature.firstFrame)) {
                materialfeature.firstFrame = "";
            }
            materialfeature.blurBackgroundUrl =
                    jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(materialfeature.blurBackgroundUrl)) {
                materialfeature.blurBackgroundUrl = "";
            }
            materialfeature.webpCoverUrl =
                    jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(materialfeature.webpCoverUrl)) {
                materialfeature.webpCoverUrl = "";
            }
            materialfeature.videoWidth =
                    jsonobject.optInt(StringDecoder.decode("", ""));
            materialfeature.videoHeight =
                    jsonobject.optInt(StringDecoder.decode("", ""));
            // The like and comment counts are read as long, so values above the int range keep
            // their full size.
            materialfeature.likeCount = jsonobject.optLong(StringDecoder.decode("", ""));
            materialfeature.commentCount =
                    jsonobject.optLong(StringDecoder.decode("", ""));

            materialfeature.source =
                    jsonobject.optInt(StringDecoder.decode("", ""));
            materialfeature.ruleId = jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(materialfeature.ruleId)) {
                materialfeature.ruleId = "";
            }
        }
    }

    private static JSONObject toMaterialFeatureJson(
            AdInfo.AdMaterialInfo.MaterialFeature materialfeature, JSONObject jsonobject) {
        // A caller-supplied object is filled in place and returned. Any keys it already holds
        // stay, unless a written field has the same key.
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Numbers are written only when nonzero and strings only when neither null nor "". For
        // example, a model with videoWidth 720 and videoHeight 0 produces only the width key.
        if (materialfeature.featureType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.featureType);
        }
        // The null test comes before equals, so a string field that was never set does not throw
        // here.
        if (materialfeature.materialUrl != null && !materialfeature.materialUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    materialfeature.materialUrl);
        }
        if (materialfeature.photoId != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.photoId);
        }
        if (materialfeature.coverUrl != null && !materialfeature.coverUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.coverUrl);
        }
        if (materialfeature.videoDuration != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    materialfeature.videoDuration);
        }
        if (materialfeature.firstFrame != null && !materialfeature.firstFrame.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    materialfeature.firstFrame);
        }
        if (materialfeature.blurBackgroundUrl != null
                && !materialfeature.blurBackgroundUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    materialfeature.blurBackgroundUrl);
        }
        if (materialfeature.webpCoverUrl != null
                && !materialfeature.webpCoverUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    materialfeature.webpCoverUrl);
        }
        if (materialfeature.videoWidth != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.videoWidth);
        }
        if (materialfeature.videoHeight != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.videoHeight);
        }
        if (materialfeature.likeCount != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.likeCount);
        }
        if (materialfeature.commentCount != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    materialfeature.commentCount);
        }
        // A zero source is left out, the same as every other numeric field.
        if (materialfeature.source != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.source);
        }
        if (materialfeature.ruleId != null && !materialfeature.ruleId.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialfeature.ruleId);
        }
        return jsonobject;
    }
}
