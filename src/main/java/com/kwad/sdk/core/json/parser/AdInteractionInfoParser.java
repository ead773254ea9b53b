/*
 * Converts an AdMatrixInfo.AdInteractionInfo between the model and a JSONObject for JsonParser2.
 * Scalar fields are read with opt calls, while four nested info objects are each created anew and
 * filled by their own parseJson from a sub-object. toJson mirrors this, writing scalars with
 * JsonUtils.putValue and the nested objects with JsonUtils.putModel. Key names come from
 * StringDecoder.decode at each use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdInteractionInfoParser implements JsonParser2 {

	@Override
	public final void parseJson(JsonModel object, JSONObject jsonObject) {
		AdMatrixInfo.AdInteractionInfo adInteractionInfo = (AdMatrixInfo.AdInteractionInfo) object;
		parseInteractionInfo(adInteractionInfo,jsonObject);
	}
	@Override
	public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
		AdMatrixInfo.AdInteractionInfo adInteractionInfo = (AdMatrixInfo.AdInteractionInfo) object;
		jsonObject = toInteractionJson(adInteractionInfo,jsonObject);
		return jsonObject;
	}
    private static void parseInteractionInfo(AdMatrixInfo.AdInteractionInfo interactionInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        interactionInfo.interactiveStyle = jsonObject.optInt(StringDecoder.decode("", ""));
        // The fallback for a missing or non-numeric value is parsed from a decoded string, and new
        // Integer throws NumberFormatException if it is not an integer.
        interactionInfo.interactivityDefaultStyle = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        interactionInfo.isMediaDisable = jsonObject.optBoolean(StringDecoder.decode("", ""));
        // Same fallback rule as above, parsed with new Long.
        interactionInfo.switchDefaultTime = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        // Each nested object is replaced by a fresh instance on every parse, discarding the old
        // one; optJSONObject hands null to its parseJson when the key is absent or not an object.
        interactionInfo.shakeInfo = new AdMatrixInfo.ShakeInfo();
        interactionInfo.shakeInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        interactionInfo.rotateInfo = new AdMatrixInfo.RotateInfo();
        interactionInfo.rotateInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        interactionInfo.slideInfo = new AdMatrixInfo.SplashSlideInfo();
        interactionInfo.slideInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        interactionInfo.splashActionBarInfo = new AdMatrixInfo.SplashActionBarInfo();
        interactionInfo.splashActionBarInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        interactionInfo.tkDefaultTimeout = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
    }

    private static JSONObject toInteractionJson(AdMatrixInfo.AdInteractionInfo interactionInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
        jsonObject = new JSONObject();
    }
        if (interactionInfo.interactiveStyle != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interactionInfo.interactiveStyle);
        }
            // Written even at zero, like switchDefaultTime and tkDefaultTimeout, so the stored
            // value survives a round trip instead of reverting to the parse-time fallback.
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interactionInfo.interactivityDefaultStyle);
        if (interactionInfo.isMediaDisable) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interactionInfo.isMediaDisable);
        }
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interactionInfo.switchDefaultTime);
        // The nested models go through JsonUtils.putModel under their own keys; how a null model
        // is handled is left to putModel.
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), interactionInfo.shakeInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), interactionInfo.rotateInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), interactionInfo.slideInfo);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), interactionInfo.splashActionBarInfo);
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), interactionInfo.tkDefaultTimeout);
        return jsonObject;
    }
}
