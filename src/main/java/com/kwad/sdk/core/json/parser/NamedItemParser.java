/*
 * Reads and writes the two string fields of a RangerItem, name and value, between the model and a
 * JSONObject, using keys produced by StringDecoder. The JsonParser2 methods only cast the model
 * and delegate to the private static helpers, so the read and write directions share no state.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.data.model.RangerItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NamedItemParser implements JsonParser2 {

    /**
     * Leaves the item untouched when no object is given. optString yields "" for a missing key and
     * the text "null" for a JSON null, so each check maps that text to "". A real string "null" is
     * turned into "" as well.
     */
    private static void fillFromJson(final RangerItem rangerItem, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        rangerItem.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rangerItem.name)) {
            rangerItem.name = "";
        }
        rangerItem.value = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(rangerItem.value)) {
            rangerItem.value = "";
        }
    }

    private static JSONObject toJsonObject(final RangerItem rangerItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty strings are skipped, so a field read as "" writes nothing back and reads
        // as "" again after a round trip.
        if (rangerItem.name != null && !rangerItem.name.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerItem.name);
        }
        if (rangerItem.value != null && !rangerItem.value.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), rangerItem.value);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        // A model that is not a RangerItem fails this cast with a ClassCastException before any
        // field is touched.
        fillFromJson((RangerItem) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((RangerItem) jsonModel, jSONObject);
    }
}
