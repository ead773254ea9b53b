/*
 * Maps the three integer fields of an AdInfo.UnDownloadRegionConf to and from JSON using keys from
 * StringDecoder.decode. parseJson and toJson only cast the model and call the static helpers.
 * Missing keys read as 0, and zero fields are not written, so 0 means unset on both sides.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class UnDownloadRegionConfParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jsonObject) {
        readFields((AdInfo.UnDownloadRegionConf) model, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel thisObj, JSONObject json) {
        return writeFields((AdInfo.UnDownloadRegionConf) thisObj, json);
    }

    /**
     * A null jsonObject, such as a missing child object passed down by the parent conf's reader,
     * leaves all three fields unchanged.
     */
    private static void readFields(AdInfo.UnDownloadRegionConf regionConf, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for missing or non-numeric values and truncates decimals, so 1.9 becomes
        // 1.
        regionConf.materialJumpType = jsonObject.optInt(StringDecoder.decode("", ""));
        regionConf.actionBarType = jsonObject.optInt(StringDecoder.decode("", ""));
        regionConf.describeBarType = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    /**
     * materialJumpType 2 with the other two at 0 writes a single key; reading it back yields 2, 0,
     * 0.
     */
    private static JSONObject writeFields(AdInfo.UnDownloadRegionConf regionConf, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (regionConf.materialJumpType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), regionConf.materialJumpType);
        }
        if (regionConf.actionBarType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), regionConf.actionBarType);
        }
        if (regionConf.describeBarType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), regionConf.describeBarType);
        }
        return jsonObject;
    }
}
