/*
 * Copies the integer width and height of an AdInfo.MaterialSize between the model and a
 * JSONObject. parseJson and toJson cast the model and delegate to static helpers that use keys
 * from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MaterialSizeParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseMaterialSize((AdInfo.MaterialSize) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toMaterialSizeJson((AdInfo.MaterialSize) jsonmodel, jsonobject);
    }

    private static void parseMaterialSize(AdInfo.MaterialSize materialsize, JSONObject jsonobject) {
        // A null object leaves the size unchanged. A missing or non-numeric key reads as 0.
        if (jsonobject != null) {
            materialsize.width =
                    jsonobject.optInt(StringDecoder.decode("", ""));
            materialsize.height =
                    jsonobject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toMaterialSizeJson(
            AdInfo.MaterialSize materialsize, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // A zero dimension is left out. For example, a 0 by 480 size writes only the height key,
        // and parsing that output gives width 0 and height 480 again.
        if (materialsize.width != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialsize.width);
        }
        if (materialsize.height != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), materialsize.height);
        }
        return jsonobject;
    }
}
