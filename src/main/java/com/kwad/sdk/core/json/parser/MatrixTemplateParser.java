/*
 * Copies the fields of an AdMatrixInfo.MatrixTemplate between the model and a JSONObject: three
 * strings and a long version code. parseJson casts the model and reads each field with the
 * optString or optLong default. toJson writes back only the fields that differ from those
 * defaults, either into the supplied object or into a new one, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class MatrixTemplateParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseMatrixTemplate((AdMatrixInfo.MatrixTemplate) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toMatrixTemplateJson((AdMatrixInfo.MatrixTemplate) jsonmodel, jsonobject);
    }

    private static void parseMatrixTemplate(AdMatrixInfo.MatrixTemplate matrixtemplate,
                                            JSONObject jsonobject) {
        // A null object leaves all four fields untouched, so values from an earlier parse stay.
        if (jsonobject != null) {
            matrixtemplate.templateUrl =
                    jsonobject.optString(StringDecoder.decode("", ""));
            // optString renders an explicit JSON null as "null". This maps it to "", which also
            // keeps toJson from writing the text back out.
            if (JSONObject.NULL.toString().equals(matrixtemplate.templateUrl)) {
                matrixtemplate.templateUrl = "";
            }
            matrixtemplate.templateVersion =
                    jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(matrixtemplate.templateVersion)) {
                matrixtemplate.templateVersion = "";
            }
            // The version code is read with optLong, so a missing or non-numeric value becomes 0L.
            matrixtemplate.templateVersionCode =
                    jsonobject.optLong(StringDecoder.decode("", ""));
            matrixtemplate.templateMd5 =
                    jsonobject.optString(StringDecoder.decode("", ""));
            // Same null handling as the other strings: "null" becomes "".
            if (JSONObject.NULL.toString().equals(matrixtemplate.templateMd5)) {
                matrixtemplate.templateMd5 = "";
            }
        }
    }

    private static JSONObject toMatrixTemplateJson(
            AdMatrixInfo.MatrixTemplate matrixtemplate, JSONObject jsonobject) {
        // When a non-null object is passed it is changed in place, and the same reference is
        // returned.
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Strings that are null or "" are skipped, so an empty URL never shows up as a key.
        if (matrixtemplate.templateUrl != null && !matrixtemplate.templateUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    matrixtemplate.templateUrl);
        }
        if (matrixtemplate.templateVersion != null
                && !matrixtemplate.templateVersion.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    matrixtemplate.templateVersion);
        }
        // Only a version code of exactly 0 is dropped. Any other value is written, negative ones
        // included.
        if (matrixtemplate.templateVersionCode != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    matrixtemplate.templateVersionCode);
        }
        if (matrixtemplate.templateMd5 != null && !matrixtemplate.templateMd5.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    matrixtemplate.templateMd5);
        }
        return jsonobject;
    }
}
