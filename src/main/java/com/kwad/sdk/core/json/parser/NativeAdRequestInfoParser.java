/*
 * Reads and writes the nested NativeAdStyleControl of a StatusInfo.NativeAdRequestInfo. The
 * JsonParser2 entry points cast the model and call static helpers. Those helpers leave the inner
 * fields to the nested model's own parseJson and to JsonUtils.putModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdRequestInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((StatusInfo.NativeAdRequestInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((StatusInfo.NativeAdRequestInfo) jsonModel, json);
    }

    private static void readFromJson(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // Replaced on every non-null read, so earlier style settings are discarded even when the
        // payload lacks the key.
        nativeAdRequestInfo.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
        nativeAdRequestInfo.nativeAdStyleControl.parseJson(json.optJSONObject(StringDecoder.decode(
                "", "")));
    }

    private static JSONObject writeToJson(StatusInfo.NativeAdRequestInfo nativeAdRequestInfo, JSONObject json) {
        if (json == null) {
            // A null target means a new object is created and returned.
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringDecoder.decode("", ""),
                nativeAdRequestInfo.nativeAdStyleControl);
        return json;
    }
}
