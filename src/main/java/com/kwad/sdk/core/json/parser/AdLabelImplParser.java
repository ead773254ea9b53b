/*
 * Reads and writes the targeting and title fields of an AdLabelImpl as JSON for JsonParser2: two
 * ints, five strings and one long. Every field is written only when it differs from zero or empty
 * text, so a model left at defaults adds nothing to the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.AdLabelImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLabelImplParser implements JsonParser2  {

	@Override
	public final void parseJson(JsonModel object, JSONObject jsonObject) {
		AdLabelImpl adLabelImpl = (AdLabelImpl) object;
		parseAdLabelInfo(adLabelImpl,jsonObject);
	}
	@Override
	public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
		AdLabelImpl adLabelImpl = (AdLabelImpl) object;
		jsonObject = toAdLabelJson(adLabelImpl,jsonObject);
		return jsonObject;
	}
    /**
     * Keys missing from the JSON give 0 for the numbers and an empty string for the text fields,
     * matching the values toJson leaves out.
     */
    private static void parseAdLabelInfo(AdLabelImpl labelImpl, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        labelImpl.thirdAge = jsonObject.optInt(StringDecoder.decode("", ""));
        labelImpl.thirdGender = jsonObject.optInt(StringDecoder.decode("", ""));
        labelImpl.thirdInterest = jsonObject.optString(StringDecoder.decode("", ""));
        // An explicit JSON null comes back from optString as "null", so each string field maps
        // that text to an empty string.
        if (JSONObject.NULL.toString().equals(labelImpl.thirdInterest)) {
                labelImpl.thirdInterest = "";
        }
        labelImpl.prevTitle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(labelImpl.prevTitle)) {
                labelImpl.prevTitle = "";
        }
        labelImpl.postTitle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(labelImpl.postTitle)) {
                labelImpl.postTitle = "";
        }
        labelImpl.historyTitle = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(labelImpl.historyTitle)) {
                labelImpl.historyTitle = "";
        }
        labelImpl.channel = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(labelImpl.channel)) {
                labelImpl.channel = "";
        }
        // Read as a long; absent or non-numeric input gives 0, which toJson then omits.
        labelImpl.cpmBidFloor = jsonObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject toAdLabelJson(AdLabelImpl labelImpl, JSONObject jsonObject) {
        // A passed object is filled in place, overwriting matching keys and keeping any others.
        if (jsonObject == null) {
        jsonObject = new JSONObject();
    }
        if (labelImpl.thirdAge != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.thirdAge);
        }
        if (labelImpl.thirdGender != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.thirdGender);
        }
        // Null and empty text are both omitted, and either parses back as an empty string.
        if (labelImpl.thirdInterest != null && !labelImpl.thirdInterest.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.thirdInterest);
        }
        if (labelImpl.prevTitle != null && !labelImpl.prevTitle.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.prevTitle);
        }
        if (labelImpl.postTitle != null && !labelImpl.postTitle.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.postTitle);
        }
        if (labelImpl.historyTitle != null && !labelImpl.historyTitle.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.historyTitle);
        }
        if (labelImpl.channel != null && !labelImpl.channel.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.channel);
        }
        if (labelImpl.cpmBidFloor != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), labelImpl.cpmBidFloor);
        }
        return jsonObject;
    }
}
