/*
 * Maps an AdInfo.AdInsertScreenInfo to and from a JSONObject for the JsonParser2 interface.
 * parseJson casts the model and copies each key into its field, and toJson casts it and writes the
 * fields back, creating a JSONObject when none is passed. Every key name comes from a
 * StringDecoder.decode call at the point of use. Serialization skips fields holding zero, false or
 * empty text, except the daily show count and the interval, which are always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInsertScreenInfoParser implements JsonParser2  {

	@Override
	public final void parseJson(JsonModel object, JSONObject jsonObject) {
		// The cast throws ClassCastException for any other model type, so this parser must only be
		// paired with AdInsertScreenInfo.
		AdInfo.AdInsertScreenInfo adInsertScreenInfo = (AdInfo.AdInsertScreenInfo) object;
		parseInsertScreenInfo(adInsertScreenInfo,jsonObject);
	}
	@Override
	public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
		AdInfo.AdInsertScreenInfo adInsertScreenInfo = (AdInfo.AdInsertScreenInfo) object;
		// The result is the object actually filled, which is a new one when the caller passed
		// null.
		jsonObject = toInsertScreenJson(adInsertScreenInfo,jsonObject);
		return jsonObject;
	}
    private static void parseInsertScreenInfo(AdInfo.AdInsertScreenInfo insertScreenInfo, JSONObject jsonObject) {
        // A null source leaves every field at whatever value it already held.
        if (jsonObject == null) {
            return;
        }
        insertScreenInfo.cycleAggregateSwitch = jsonObject.optBoolean(StringDecoder.decode("", ""));
        // When the key is absent or not numeric, the fallback comes from new Integer on a decoded
        // string, which throws NumberFormatException if that string is not an integer.
        insertScreenInfo.cycleAggregateDailyShowCount = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        insertScreenInfo.cycleAggregateStyle = jsonObject.optInt(StringDecoder.decode("", ""));
        insertScreenInfo.cycleAggregateInterval = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        insertScreenInfo.autoCloseTime = jsonObject.optInt(StringDecoder.decode("", ""));
        insertScreenInfo.retainWindowStyle = jsonObject.optInt(StringDecoder.decode("", ""));
        insertScreenInfo.retainWindowText = jsonObject.optString(StringDecoder.decode("", ""));
        // optString returns the text "null" for an explicit JSON null, so that case is mapped to
        // an empty string; a real string "null" is blanked the same way.
        if (JSONObject.NULL.toString().equals(insertScreenInfo.retainWindowText)) {
                insertScreenInfo.retainWindowText = "";
        }
        insertScreenInfo.retainWindowBasedAdShowCount = jsonObject.optInt(StringDecoder.decode("", ""));
        insertScreenInfo.retainWindowDailyShowCount = jsonObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject toInsertScreenJson(AdInfo.AdInsertScreenInfo adInsertScreenInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
        jsonObject = new JSONObject();
    }
        // Only true is written; a false switch is left out and reads back as optBoolean's false.
        if (adInsertScreenInfo.cycleAggregateSwitch) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateSwitch);
        }
            // Written even when zero, so the stored count is reproduced on the next parse instead
            // of being replaced by the parse-time fallback.
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateDailyShowCount);
        if (adInsertScreenInfo.cycleAggregateStyle != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateStyle);
        }
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.cycleAggregateInterval);
        if (adInsertScreenInfo.autoCloseTime != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.autoCloseTime);
        }
        if (adInsertScreenInfo.retainWindowStyle != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowStyle);
        }
        // Null and empty text are both left out, and either reads back as an empty string.
        if (adInsertScreenInfo.retainWindowText != null && !adInsertScreenInfo.retainWindowText.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowText);
        }
        if (adInsertScreenInfo.retainWindowBasedAdShowCount != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowBasedAdShowCount);
        }
        if (adInsertScreenInfo.retainWindowDailyShowCount != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adInsertScreenInfo.retainWindowDailyShowCount);
        }
        return jsonObject;
    }
}
