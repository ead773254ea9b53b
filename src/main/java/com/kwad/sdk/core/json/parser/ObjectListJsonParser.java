/*
 * Reads and writes a collection of SdkInfo entries held under one array key of a JSONObject, with
 * the public JsonParser2 overrides casting the model and calling the private static helpers. Each
 * array element is turned into a new SdkInfo by that model's own parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.sdkinfo.model.SdkInfo;
import com.kwad.sdk.sdkinfo.model.SdkInfoCollection;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ObjectListJsonParser implements JsonParser2 {
    private static void parseJson(SdkInfoCollection collection, JSONObject json) {
        if (json == null) {
            return;
        }
        // items is replaced before reading, so a missing array key leaves an empty list rather
        // than stale entries; a null json leaves items as it was.
        collection.items = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode("", ""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                SdkInfo sdkInfo = new SdkInfo();
                // optJSONObject returns null for an element that isn't an object, and that null is
                // passed on as is. Every index still adds one entry, so the list length matches
                // the array length.
                sdkInfo.parseJson(array.optJSONObject(i));
                collection.items.add(sdkInfo);
            }
        }
    }

    private static JSONObject toJson(SdkInfoCollection collection, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Written even when items is null or empty, unlike the conditional puts in the other
        // parsers.
        JsonUtils.putValue(json, StringDecoder.decode("", ""), collection.items);
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((SdkInfoCollection) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((SdkInfoCollection) jsonModel, json);
    }
}
