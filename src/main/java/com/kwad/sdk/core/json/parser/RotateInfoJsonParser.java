/*
 * Converts AdMatrixInfo.RotateInfo, two strings plus four nested models, to and from a JSONObject.
 * readFields copies the strings and then builds a fresh DownloadTexts and three RotateDegreeInfo
 * objects, letting each parse its own sub-object; writeFields writes the strings when non-empty
 * and hands every nested model to JsonUtils.putJsonModel. parseJson and toJson only cast the model
 * and call these helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RotateInfoJsonParser
        implements JsonParser2 {

    /**
     * A null object returns before any nested model is created, so existing nested objects stay in
     * place.
     */
    private static void readFields(AdMatrixInfo.RotateInfo rotateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rotateInfo.title = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(rotateInfo.title)) {
            rotateInfo.title = "";
        }
        rotateInfo.subTitle = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(rotateInfo.subTitle)) {
            rotateInfo.subTitle = "";
        }

        // Every nested model is replaced by a new instance even when its key is absent;
        // optJSONObject returns null for a missing key or a value that is not an object, and that
        // null is what the nested parseJson receives.
        rotateInfo.downloadTexts = new AdMatrixInfo.DownloadTexts();
        rotateInfo.downloadTexts.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // x, y and z are separate RotateDegreeInfo instances, each read from its own key.
        rotateInfo.x = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.x.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));

        rotateInfo.y = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.y.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        rotateInfo.z = new AdMatrixInfo.RotateDegreeInfo();
        rotateInfo.z.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdMatrixInfo.RotateInfo) model, jSONObject);
    }

    /**
     * Uses the given object or a new one when ret is null, and returns it.
     */
    private static JSONObject writeFields(AdMatrixInfo.RotateInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.title != null && !obj.title.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.title);
        }
        if (obj.subTitle != null && !obj.subTitle.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.subTitle);
        }
        // Unlike the string fields, the four nested models are passed on without any null or empty
        // check here.
        JsonUtils.putJsonModel(ret, StringDecoder.decode("", ""), obj.downloadTexts);
        JsonUtils.putJsonModel(ret, StringDecoder.decode("", ""), obj.x);
        JsonUtils.putJsonModel(ret, StringDecoder.decode("", ""), obj.y);
        JsonUtils.putJsonModel(ret, StringDecoder.decode("", ""), obj.z);
        return ret;
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.RotateInfo) model, jSONObject);
    }
}
