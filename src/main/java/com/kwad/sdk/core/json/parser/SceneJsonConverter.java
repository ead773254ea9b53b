/*
 * Serializes a SceneImpl for JSON transport. parseScene fills scalar ids, sizes and strings, and
 * rebuilds four nested models (URLPackage, AdLabelImpl, SplashExtraDataImpl,
 * NativeAdExtraDataImpl) by giving each one its own sub-object. toJson writes the same fields
 * back, omitting scalars equal to 0 and strings that are null or empty, and it hands the nested
 * models to JsonUtils.putModel without any guard. Every key comes from StringDecoder.decode, and
 * each field must use the same key in both methods.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.internal.api.SplashExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SceneJsonConverter implements JsonParser2 {
	
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseScene((SceneImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return SceneJsonConverter.toJson((SceneImpl) jsonModel, json);
    }

    private static void parseScene(SceneImpl sceneImpl, JSONObject json) {
        // With a null object nothing is touched, so the nested models keep whatever they held
        // before, which may be null.
        if (json == null) {
            return;
        }
        // Each parse replaces the nested model with a fresh instance, so data from an earlier
        // parse is dropped rather than merged.
        sceneImpl.urlPackage = new URLPackage();
        // optJSONObject yields null when the key is missing or holds something other than an
        // object, and that null goes straight to the nested parseJson.
        sceneImpl.urlPackage.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        sceneImpl.posId = json.optLong(StringDecoder.decode("", ""));
        sceneImpl.entryScene = json.optLong(StringDecoder.decode("", ""));
        // Numeric fields fall back to 0 when absent or unparseable, which matches the zero that
        // toJson skips.
        sceneImpl.adNum = json.optInt(StringDecoder.decode("", ""));
        sceneImpl.action = json.optInt(StringDecoder.decode("", ""));
        sceneImpl.width = json.optInt(StringDecoder.decode("", ""));
        sceneImpl.height = json.optInt(StringDecoder.decode("", ""));
        sceneImpl.adStyle = json.optInt(StringDecoder.decode("", ""));
        sceneImpl.screenOrientation = json.optInt(StringDecoder.decode("", ""));
        sceneImpl.mKsAdLabel = new AdLabelImpl();
        sceneImpl.mKsAdLabel.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        sceneImpl.splashExtraData = new SplashExtraDataImpl();
        sceneImpl.splashExtraData.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        sceneImpl.nativeAdExtraData = new NativeAdExtraDataImpl();
        sceneImpl.nativeAdExtraData.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
        sceneImpl.promoteId = json.optString(StringDecoder.decode("", ""));
        // This is the same "null" cleanup as for the other strings: optString renders a JSON null
        // as the text "null".
        if (JSONObject.NULL.toString().equals(sceneImpl.promoteId)) {
            sceneImpl.promoteId = "";
        }
        sceneImpl.comment = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sceneImpl.comment)) {
            sceneImpl.comment = "";
        }
        sceneImpl.userCommRateBuying = json.optLong(StringDecoder.decode("", ""));
        sceneImpl.userCommRateSharing = json.optLong(StringDecoder.decode("", ""));
        sceneImpl.backUrl = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sceneImpl.backUrl)) {
            sceneImpl.backUrl = "";
        }
        // Both bid responses are kept as raw strings; any JSON they contain is not parsed here.
        sceneImpl.bidResponse = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sceneImpl.bidResponse)) {
            sceneImpl.bidResponse = "";
        }
        sceneImpl.bidResponseV2 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(sceneImpl.bidResponseV2)) {
            sceneImpl.bidResponseV2 = "";
        }
    }

    private static JSONObject toJson(SceneImpl sceneImpl, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // Nested models are always passed, even when a null-object parse left them unset; how a
        // null model is handled depends on JsonUtils.putModel.
        JsonUtils.putModel(result, StringDecoder.decode("", ""), sceneImpl.urlPackage);
        // Example: a posId of 0 is left out, and parsing the result reads 0 back, the same value.
        if (sceneImpl.posId != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.posId);
        }
        if (sceneImpl.entryScene != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.entryScene);
        }
        if (sceneImpl.adNum != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.adNum);
        }
        if (sceneImpl.action != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.action);
        }
        if (sceneImpl.width != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.width);
        }
        if (sceneImpl.height != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.height);
        }
        if (sceneImpl.adStyle != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.adStyle);
        }
        if (sceneImpl.screenOrientation != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.screenOrientation);
        }
        JsonUtils.putModel(result, StringDecoder.decode("", ""), sceneImpl.mKsAdLabel);
        JsonUtils.putModel(result, StringDecoder.decode("", ""), sceneImpl.splashExtraData);
        JsonUtils.putModel(result, StringDecoder.decode("", ""), sceneImpl.nativeAdExtraData);
        // The null check comes first so that equals is never called on a null reference.
        if ((sceneImpl.promoteId != null) && (!sceneImpl.promoteId.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.promoteId);
        }
        if ((sceneImpl.comment != null) && (!sceneImpl.comment.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.comment);
        }
        if (sceneImpl.userCommRateBuying != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.userCommRateBuying);
        }
        if (sceneImpl.userCommRateSharing != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.userCommRateSharing);
        }
        if ((sceneImpl.backUrl != null) && (!sceneImpl.backUrl.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.backUrl);
        }
        if ((sceneImpl.bidResponse != null) && (!sceneImpl.bidResponse.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.bidResponse);
        }
        if ((sceneImpl.bidResponseV2 != null) && (!sceneImpl.bidResponseV2.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), sceneImpl.bidResponseV2);
        }
        return result;
    }
}
