/*
 * Maps an AdInfo.AdTrackInfo, a type number plus a URL list, to and from a JSONObject, with
 * parseJson reading and toJson writing through the two private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackInfoConverter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonJo) {
        AdInfo.AdTrackInfo jsonBean = (AdInfo.AdTrackInfo) jsonModel;
        parseTrackInfo(jsonBean, jsonJo);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonJo) {
        AdInfo.AdTrackInfo jsonBean = (AdInfo.AdTrackInfo) jsonModel;
        return buildTrackInfoJson(jsonBean, jsonJo);
    }

    /**
     * A null object leaves the bean untouched; otherwise the URL list is replaced, empty when the
     * key is missing.
     */
    private static void parseTrackInfo(AdInfo.AdTrackInfo jsonBean, JSONObject json) {
        if (json == null) {
            return;
        }

        jsonBean.type = json.optInt(StringDecoder.decode("", ""));

        jsonBean.urls = new ArrayList<String>();
        JSONArray urlsJSONArray = json.optJSONArray(StringDecoder.decode("", ""));
        if (urlsJSONArray != null) {
            for (int i = 0; i < urlsJSONArray.length(); i++) {
                // Each element must be a JSON string, since any other value, JSON null included,
                // makes the cast throw ClassCastException.
                jsonBean.urls.add((String) urlsJSONArray.opt(i));
            }
        }
    }

    /**
     * A type of 0 is left out, as reading a missing key gives 0 again; the URL list is always
     * passed on.
     */
    private static JSONObject buildTrackInfoJson(AdInfo.AdTrackInfo jsonBean, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (jsonBean.type != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.type);
        }
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode("", ""), jsonBean.urls);
        return json;
    }
}
