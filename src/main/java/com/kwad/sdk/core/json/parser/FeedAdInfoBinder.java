/*
 * Converts the templateConfig string and heightRatio double of AdStyleInfo.FeedAdInfo between the
 * model and a JSONObject, with parseJson and toJson delegating to fillFields and buildJson after
 * casting.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedAdInfoBinder implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fillFields((AdStyleInfo.FeedAdInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return buildJson((AdStyleInfo.FeedAdInfo) model, jSONObject);
    }

    private static void fillFields(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        feedAdInfo.templateConfig = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null", which is mapped to "" here.
        if (JSONObject.NULL.toString().equals(feedAdInfo.templateConfig)) {
            feedAdInfo.templateConfig = "";
        }
        // Unlike optInt, optDouble yields NaN, not zero, when the key is absent or its value is
        // not numeric.
        feedAdInfo.heightRatio = jSONObject.optDouble(StringDecoder.decode("", ""));
    }

    private static JSONObject buildJson(AdStyleInfo.FeedAdInfo feedAdInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Fields holding their empty defaults, "" or 0.0, are left out of the output object.
        if (feedAdInfo.templateConfig != null && !feedAdInfo.templateConfig.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedAdInfo.templateConfig);
        }
        if (feedAdInfo.heightRatio != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), feedAdInfo.heightRatio);
        }
        return jSONObject;
    }
}
