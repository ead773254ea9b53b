/*
 * Converts a third-party user record between its model and a JSONObject. parseJson fills three
 * string fields and two int fields through opt getters, and toJson writes back only the fields
 * that differ from those getters' defaults, meaning non-empty strings and non-zero ints. Key names
 * are produced by StringDecoder.decode at each use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.ThirdPartyUserInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ThirdPartyUserInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel baseBean, JSONObject json) {
        fillFromJson((ThirdPartyUserInfo) baseBean, json);
    }

    @Override
    public final JSONObject toJson(JsonModel baseBean, JSONObject json) {
        return buildJson((ThirdPartyUserInfo) baseBean, json);
    }

    /**
     * A null json leaves info untouched; otherwise all five fields are overwritten, and missing
     * keys give "" or 0.
     */
    private static void fillFromJson(ThirdPartyUserInfo info, JSONObject json) {
        if (json == null) {
            return;
        }
        info.thirdUserId = json.optString(StringDecoder.decode("", ""));
        // The text "null" that optString returns for a JSON null is stored as "", the same value
        // an absent key yields.
        if (JSONObject.NULL.toString().equals(info.thirdUserId)) {
            info.thirdUserId = "";
        }
        info.thirdUserName = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdUserName)) {
            info.thirdUserName = "";
        }
        // optInt also coerces numeric strings such as "30" to 30; anything else falls back to 0.
        info.thirdAge = json.optInt(StringDecoder.decode("", ""));
        info.thirdGender = json.optInt(StringDecoder.decode("", ""));
        info.thirdInterest = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(info.thirdInterest)) {
            info.thirdInterest = "";
        }
    }

    private static JSONObject buildJson(ThirdPartyUserInfo info, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (info.thirdUserId != null && !info.thirdUserId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.thirdUserId);
        }
        if (info.thirdUserName != null && !info.thirdUserName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.thirdUserName);
        }
        // An age or gender of 0 is omitted and still reads back as 0.
        if (info.thirdAge != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.thirdAge);
        }
        if (info.thirdGender != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.thirdGender);
        }
        if (info.thirdInterest != null && !info.thirdInterest.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), info.thirdInterest);
        }
        return json;
    }
}
