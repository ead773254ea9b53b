/*
 * Converts an AdMatrixInfo.SplashActionBarInfo to and from JSON. It holds a title string plus a
 * nested DownloadTexts model that parses and writes itself, under keys from StringDecoder.
 * parseJson and toJson cast the model and delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SplashActionBarInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        fromJson2((AdMatrixInfo.SplashActionBarInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return toJson2((AdMatrixInfo.SplashActionBarInfo) model, jSONObject);
    }

    private static void fromJson2(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString returns an empty string for a missing key and the text "null" for a JSON null.
        // The next check turns that text into an empty title, so both a JSON null and the literal
        // string "null" end up as "".
        splashActionBarInfo.title = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashActionBarInfo.title)) {
            splashActionBarInfo.title = "";
        }
        // A DownloadTexts is created even when the nested object is absent, so the field is not
        // left null by this helper.
        AdMatrixInfo.DownloadTexts downloadTexts = new AdMatrixInfo.DownloadTexts();
        splashActionBarInfo.downloadTexts = downloadTexts;
        downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject toJson2(AdMatrixInfo.SplashActionBarInfo splashActionBarInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = splashActionBarInfo.title;
        // Null or empty titles are left out, which matches the empty string that parsing yields
        // for a missing key.
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashActionBarInfo.title);
        }
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), splashActionBarInfo.downloadTexts);
        return jSONObject;
    }
}
