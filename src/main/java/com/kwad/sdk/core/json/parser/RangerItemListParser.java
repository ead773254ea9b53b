/*
 * Converts a RangerItemList to and from JSON. The list of RangerItem entries sits in one array
 * under a StringDecoder key, and each entry is filled by RangerItem's own parseJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.data.model.RangerItem;
import com.kwad.sdk.ranger.data.model.RangerItemList;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RangerItemListParser implements JsonParser2 {

    private static void fillFromJson(final RangerItemList rangerItemList, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The list is replaced before the array is looked up. A given object without the array
        // therefore yields an empty, non-null list, while a null object returns earlier and keeps
        // the old list.
        rangerItemList.items = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                RangerItem rangerItem = new RangerItem();
                // optJSONObject returns null for an element that is not an object, and that null
                // is passed on. The item is added anyway, so the list gets one entry per array
                // element.
                rangerItem.parseJson(optJSONArray.optJSONObject(i));
                rangerItemList.items.add(rangerItem);
            }
        }
    }

    private static JSONObject toJsonObject(final RangerItemList rangerItemList, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Unlike the scalar fields in the other parsers, the list is written without an emptiness
        // check.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerItemList.items);
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((RangerItemList) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((RangerItemList) jsonModel, jSONObject);
    }
}
