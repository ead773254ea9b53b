/*
 * Reads and writes AdMatrixInfo.RotateDegreeInfo, two int fields, against a JSONObject through the
 * JsonParser2 methods. Missing keys read as 0 and zero fields are not written, so the two
 * directions agree; RotateInfoJsonParser uses this type for its x, y and z members.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RotateDegreeInfoJsonParser
        implements JsonParser2 {

    /**
     * A null object leaves both fields unchanged.
     */
    private static void readFields(AdMatrixInfo.RotateDegreeInfo rotateDegreeInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rotateDegreeInfo.rotateDegree = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        rotateDegreeInfo.direction = jSONObject.optInt(StringDecoder.decode("", ""), 0);
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdMatrixInfo.RotateDegreeInfo) model, jSONObject);
    }

    private static JSONObject writeFields(AdMatrixInfo.RotateDegreeInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        // For example rotateDegree 30 with direction 0 writes only the rotateDegree key, and
        // reading that back gives direction 0 again.
        if (obj.rotateDegree != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.rotateDegree);
        }
        if (obj.direction != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.direction);
        }
        return ret;
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.RotateDegreeInfo) model, jSONObject);
    }
}
