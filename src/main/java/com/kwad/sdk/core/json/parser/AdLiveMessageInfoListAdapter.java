/*
 * Converts the live message list model nested in WebCardRegisterLiveMessageListener to and from
 * JSON, as a single array of item records under one decoded key. Each item is parsed by its own
 * parseJson, so this adapter only builds the list and leaves item fields to the item type.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLiveMessageInfoListAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) jsonModel, jSONObject);
    }

    private static void fillFromJson(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList adLiveMessageInfoList, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The list is replaced on every call, so entries from an earlier parse are dropped. It is
        // non-null afterwards even when the key is missing or holds no array; optJSONArray then
        // returns null and the list stays empty.
        adLiveMessageInfoList.adLiveMessageInfos = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo adLiveMessageItemInfo = new WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo();
                // optJSONObject returns null for an element that is not an object, but the item is
                // still created and added, so the list length equals the array length.
                adLiveMessageItemInfo.parseJson(optJSONArray.optJSONObject(i));
                adLiveMessageInfoList.adLiveMessageInfos.add(adLiveMessageItemInfo);
            }
        }
    }

    private static JSONObject toJson(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList adLiveMessageInfoList, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // The list is handed to JsonUtils.putValue without a null or empty check, unlike the
        // scalar fields in ABParamsAdapter.
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adLiveMessageInfoList.adLiveMessageInfos);
        return jSONObject2;
    }
}
