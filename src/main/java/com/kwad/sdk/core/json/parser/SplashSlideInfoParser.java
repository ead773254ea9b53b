/*
 * Serializes a SplashSlideInfo: two strings (title, subtitle), two ints (style, convertDistance)
 * and a nested DownloadTexts model. Scalars are read with opt getters and written only when they
 * differ from their default. The nested model is read from a child object by
 * DownloadTexts.parseJson and written back with JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo.DownloadTexts;
import com.kwad.sdk.core.response.model.AdMatrixInfo.SplashSlideInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashSlideInfoParser implements JsonParser2 {

    private static void fillFromJson(final SplashSlideInfo splashSlideInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns the text "null" for a JSON null, and it is replaced by "". Title and
        // subtitle therefore end up as "" either way, whether the key is missing or null.
        splashSlideInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashSlideInfo.title)) {
            splashSlideInfo.title = "";
        }
        splashSlideInfo.subtitle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashSlideInfo.subtitle)) {
            splashSlideInfo.subtitle = "";
        }
        // style and convertDistance read as 0 when the key is missing or not numeric.
        splashSlideInfo.style = jSONObject.optInt(StringDecoder.decode("", ""));
        splashSlideInfo.convertDistance = jSONObject.optInt(StringDecoder.decode("", ""));
        // A fresh DownloadTexts is created even when the child object is missing. In that case
        // optJSONObject hands null to parseJson, but downloadTexts itself is still non-null
        // afterwards.
        splashSlideInfo.downloadTexts = new DownloadTexts();
        splashSlideInfo.downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJsonObject(final SplashSlideInfo splashSlideInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (splashSlideInfo.title != null && !splashSlideInfo.title.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.title);
        }
        if (splashSlideInfo.subtitle != null && !splashSlideInfo.subtitle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.subtitle);
        }
        if (splashSlideInfo.style != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.style);
        }
        if (splashSlideInfo.convertDistance != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.convertDistance);
        }
        // putModel is called on every write, unlike the scalar fields above, which are skipped
        // when empty or zero.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), splashSlideInfo.downloadTexts);
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((SplashSlideInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((SplashSlideInfo) jsonModel, jSONObject);
    }
}
