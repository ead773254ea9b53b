/*
 * Reads and writes the fields of an ImpInfo request model through a JSONObject, one key per field
 * plus a nested object for urlPackage. parseJson and toJson cast the model and delegate to
 * parseImpInfo and writeImpInfo, which visit the fields in the same order. Numeric fields use
 * optLong or optInt, strings use optString with a "null" check, and the nested URLPackage parses
 * and serializes itself. The writer leaves out zero numbers and null or empty strings, which the
 * reader turns back into 0 and "" because those are the opt getters' defaults for missing keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ImpInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseImpInfo((ImpInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeImpInfo((ImpInfo) jsonModel, jSONObject);
    }

    private static void parseImpInfo(ImpInfo impInfo, JSONObject jSONObject) {
        // A null source returns at once and keeps every existing field, including urlPackage.
        if (jSONObject != null) {
            // optLong reads a missing or non-numeric value as 0, the same value the writer omits.
            impInfo.pageScene = jSONObject.optLong(StringDecoder.decode("", ""));
            impInfo.subPageScene = jSONObject.optLong(StringDecoder.decode("", ""));
            impInfo.sdkExtraData = jSONObject.optString(StringDecoder.decode("", ""));
            // optString reports a JSON null as the text "null"; the check stores an empty string
            // instead, which also happens if the sent value really is "null".
            if (JSONObject.NULL.toString().equals(impInfo.sdkExtraData)) {
                impInfo.sdkExtraData = "";
            }
            impInfo.posId = jSONObject.optLong(StringDecoder.decode("", ""));
            impInfo.entryScene = jSONObject.optLong(StringDecoder.decode("", ""));
            // optInt narrows whatever number it finds to int, so a value beyond int range does not
            // survive; the long-typed fields use optLong instead.
            impInfo.adNum = jSONObject.optInt(StringDecoder.decode("", ""));
            impInfo.action = jSONObject.optInt(StringDecoder.decode("", ""));
            impInfo.width = jSONObject.optInt(StringDecoder.decode("", ""));
            impInfo.height = jSONObject.optInt(StringDecoder.decode("", ""));
            impInfo.cpmBidFloor = jSONObject.optLong(StringDecoder.decode("", ""));
            impInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""));
            // A new URLPackage is always created, even when the nested key is absent;
            // optJSONObject then gives null and that null goes to URLPackage.parseJson.
            impInfo.urlPackage = new URLPackage();
            impInfo.urlPackage.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
            impInfo.promoteId = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.promoteId)) {
                impInfo.promoteId = "";
            }
            impInfo.comment = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.comment)) {
                impInfo.comment = "";
            }
            impInfo.backUrl = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.backUrl)) {
                impInfo.backUrl = "";
            }
            impInfo.userCommRateBuying = jSONObject.optLong(StringDecoder.decode("", ""));
            impInfo.userCommRateSharing = jSONObject.optLong(StringDecoder.decode("", ""));
            impInfo.screenOrientation = jSONObject.optInt(StringDecoder.decode("", ""));
            impInfo.extraData = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(impInfo.extraData)) {
                impInfo.extraData = "";
            }
        }
    }

    private static JSONObject writeImpInfo(ImpInfo impInfo, JSONObject jSONObject) {
        // A null target yields a new object; a supplied one is filled and returned, so keys it
        // already holds that this method does not write stay as they were.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero numbers are skipped, so a field that is 0 leaves no key at all.
        if (impInfo.pageScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.pageScene);
        }
        if (impInfo.subPageScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.subPageScene);
        }
        // Null and empty strings are both left out, so a null field read back comes out as an
        // empty string.
        if (!(impInfo.sdkExtraData == null || impInfo.sdkExtraData.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.sdkExtraData);
        }
        if (impInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.posId);
        }
        if (impInfo.entryScene != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.entryScene);
        }
        if (impInfo.adNum != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.adNum);
        }
        if (impInfo.action != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.action);
        }
        if (impInfo.width != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.width);
        }
        if (impInfo.height != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.height);
        }
        if (impInfo.cpmBidFloor != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.cpmBidFloor);
        }
        if (impInfo.adStyle != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.adStyle);
        }
        // urlPackage goes to putModel with no check of its own, unlike the scalar fields; a null
        // urlPackage is handled inside JsonUtils.putModel.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), impInfo.urlPackage);
        if (!(impInfo.promoteId == null || impInfo.promoteId.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.promoteId);
        }
        if (!(impInfo.comment == null || impInfo.comment.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.comment);
        }
        if (!(impInfo.backUrl == null || impInfo.backUrl.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.backUrl);
        }
        if (impInfo.userCommRateBuying != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.userCommRateBuying);
        }
        if (impInfo.userCommRateSharing != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.userCommRateSharing);
        }
        if (impInfo.screenOrientation != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.screenOrientation);
        }
        if (!(impInfo.extraData == null || impInfo.extraData.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), impInfo.extraData);
        }
        return jSONObject;
    }
}
