/*
 * Copies the three fields of an AdMatrixInfo.MatrixTag between the model and a JSONObject: an int
 * style id, a string type and a boolean hide flag. parseJson and toJson cast the model and
 * delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTagParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseMatrixTag((AdMatrixInfo.MatrixTag) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toMatrixTagJson((AdMatrixInfo.MatrixTag) jsonmodel, jsonobject);
    }

    private static void parseMatrixTag(AdMatrixInfo.MatrixTag matrixtag, JSONObject jsonobject) {
        // With a null object all three fields keep their previous values.
        if (jsonobject != null) {
            matrixtag.styleId = jsonobject.optInt(StringDecoder.decode("", ""));
            matrixtag.type = jsonobject.optString(StringDecoder.decode("", ""));
            // An explicit JSON null comes back from optString as "null" and is turned into ""
            // here.
            if (JSONObject.NULL.toString().equals(matrixtag.type)) {
                matrixtag.type = "";
            }
            // optBoolean yields false when the key is missing or its value is not a boolean.
            matrixtag.isHide =
                    jsonobject.optBoolean(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toMatrixTagJson(AdMatrixInfo.MatrixTag matrixtag, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        if (matrixtag.styleId != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), matrixtag.styleId);
        }
        if (matrixtag.type != null && !matrixtag.type.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), matrixtag.type);
        }
        // Only true is written. A false flag and an absent key both parse back as false, so no
        // information is lost.
        if (matrixtag.isHide) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), matrixtag.isHide);
        }
        return jsonobject;
    }
}
