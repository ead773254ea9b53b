/*
 * Converts an AdInfo.SmallAppJumpInfo, which holds three string fields, to and from a JSONObject.
 * Each string is read with optString, with the text of a JSON null reset to "", and written only
 * when it is non-null and non-empty, so an empty field and an absent one look alike on both sides.
 * toJson adds to the passed object when there is one, which lets a caller merge these keys into a
 * larger object.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SmallAppJumpInfoJsonConverter implements JsonParser2 {
	
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseSmallAppJumpInfo((AdInfo.SmallAppJumpInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return SmallAppJumpInfoJsonConverter.toJson((AdInfo.SmallAppJumpInfo) jsonModel, json);
    }

    private static void parseSmallAppJumpInfo(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject json) {
        // Returning early keeps a null input from throwing, and the three fields stay as they
        // were.
        if (json == null) {
            return;
        }
        smallAppJumpInfo.smallAppJumpUrl = json.optString(StringDecoder.decode("", ""));
        // Example: a key mapped to JSON null gives "null" from optString, and that is mapped to ""
        // here.
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.smallAppJumpUrl)) {
            smallAppJumpInfo.smallAppJumpUrl = "";
        }
        smallAppJumpInfo.originId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.originId)) {
            smallAppJumpInfo.originId = "";
        }
        smallAppJumpInfo.mediaSmallAppId = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(smallAppJumpInfo.mediaSmallAppId)) {
            smallAppJumpInfo.mediaSmallAppId = "";
        }
    }

    private static JSONObject toJson(AdInfo.SmallAppJumpInfo smallAppJumpInfo, JSONObject json) {
        JSONObject result = json;
        if (result == null) {
            result = new JSONObject();
        }
        // The null check comes before equals to avoid a NullPointerException, because a field that
        // parsing never set may still be null.
        if ((smallAppJumpInfo.smallAppJumpUrl != null) && (!smallAppJumpInfo.smallAppJumpUrl.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), smallAppJumpInfo.smallAppJumpUrl);
        }
        if ((smallAppJumpInfo.originId != null) && (!smallAppJumpInfo.originId.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), smallAppJumpInfo.originId);
        }
        if ((smallAppJumpInfo.mediaSmallAppId != null) && (!smallAppJumpInfo.mediaSmallAppId.equals(""))) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), smallAppJumpInfo.mediaSmallAppId);
        }
        return result;
    }
}
