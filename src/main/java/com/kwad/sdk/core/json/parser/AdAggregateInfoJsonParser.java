/*
 * Converts AdInfo.AdAggregateInfo to and from a JSONObject holding one int and two strings.
 * parseJson and toJson are the JsonParser2 entry points; each only casts the model and hands off
 * to readFields or writeFields. Absent keys read as 0 or "", and writeFields skips fields holding
 * those same defaults, so a written object reads back to the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdAggregateInfoJsonParser
        implements JsonParser2 {
    /**
     * A null object returns at once, leaving every field of the model as it was rather than
     * resetting it.
     */
    private static void readFields(AdInfo.AdAggregateInfo adAggregateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adAggregateInfo.aggregateAdType = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        adAggregateInfo.upperTab = jSONObject.optString(StringDecoder.decode("", ""), "");
        // Text equal to JSONObject.NULL's string form, whether from a JSON null or a stored
        // literal, is mapped to "" so it matches the absent-key default.
        if (JSONObject.NULL.toString().equals(adAggregateInfo.upperTab)) {
            adAggregateInfo.upperTab = "";
        }
        adAggregateInfo.hotTagUrl = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(adAggregateInfo.hotTagUrl)) {
            adAggregateInfo.hotTagUrl = "";
        }
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((AdInfo.AdAggregateInfo) model, jSONObject);
    }

    /**
     * With a null ret a new object is created; otherwise the keys are added to the caller's
     * object, which is returned.
     */
    private static JSONObject writeFields(AdInfo.AdAggregateInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.aggregateAdType != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.aggregateAdType);
        }
        if (obj.upperTab != null && !obj.upperTab.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.upperTab);
        }
        if (obj.hotTagUrl != null && !obj.hotTagUrl.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.hotTagUrl);
        }
        return ret;
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((AdInfo.AdAggregateInfo) model, jSONObject);
    }
}
