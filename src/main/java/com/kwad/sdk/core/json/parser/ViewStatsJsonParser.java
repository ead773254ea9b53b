/*
 * Converts the three int counters of ViewStats to and from a JSONObject. Each public method casts
 * the model and hands off to a static helper. Parsing reads each count with optInt, which defaults
 * to 0, and writing skips counts equal to 0, so a zero count is shown by the key's absence.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;
import com.kwad.sdk.utils.stats.ViewStats;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ViewStatsJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseJson2((ViewStats) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson2((ViewStats) model, json);
    }

    private static void parseJson2(ViewStats viewStats, JSONObject json) {
        if (json == null) {
            return;
        }
        viewStats.primaryCount = json.optInt(StringDecoder.decode("", ""));
        viewStats.secondaryCount = json.optInt(StringDecoder.decode("", ""));
        viewStats.tertiaryCount = json.optInt(StringDecoder.decode("", ""));
    }

    /**
     * If json is null, a new JSONObject is built and returned. Otherwise the caller's object is
     * changed in place and returned, and keys it already holds that are not written here stay as
     * they were.
     */
    private static JSONObject toJson2(ViewStats viewStats, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (viewStats.primaryCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), viewStats.primaryCount);
        }
        if (viewStats.secondaryCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), viewStats.secondaryCount);
        }
        if (viewStats.tertiaryCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), viewStats.tertiaryCount);
        }
        return json;
    }
}
