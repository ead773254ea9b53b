/*
 * Converts a WebCardRegisterLiveShopListener.AdLiveItemShopInfo, an int status plus title, url and
 * price text, to and from a JSONObject for JsonParser2. Parsing turns missing values into 0 or an
 * empty string, and serializing omits exactly those values, so a round trip keeps the data apart
 * from text equal to "null".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdLiveItemShopInfoParser implements JsonParser2  {

	@Override
	public final void parseJson(JsonModel object, JSONObject jsonObject) {
		WebCardRegisterLiveShopListener.AdLiveItemShopInfo adLiveItemShopInfo = (WebCardRegisterLiveShopListener.AdLiveItemShopInfo) object;
		parseLiveShopInfo(adLiveItemShopInfo,jsonObject);
	}
	@Override
	public final JSONObject toJson(JsonModel object, JSONObject jsonObject) {
		WebCardRegisterLiveShopListener.AdLiveItemShopInfo adLiveItemShopInfo = (WebCardRegisterLiveShopListener.AdLiveItemShopInfo) object;
		jsonObject = toLiveShopJson(adLiveItemShopInfo,jsonObject);
		return jsonObject;
	}
    private static void parseLiveShopInfo(WebCardRegisterLiveShopListener.AdLiveItemShopInfo liveItemShopInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // An absent or non-numeric status becomes 0.
        liveItemShopInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
        liveItemShopInfo.title = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveItemShopInfo.title)) {
                liveItemShopInfo.title = "";
        }
        liveItemShopInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveItemShopInfo.url)) {
                liveItemShopInfo.url = "";
        }
        // Price is kept as text; optString also turns a numeric JSON value into its string form.
        liveItemShopInfo.price = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(liveItemShopInfo.price)) {
                liveItemShopInfo.price = "";
        }
    }

    private static JSONObject toLiveShopJson(WebCardRegisterLiveShopListener.AdLiveItemShopInfo liveItemShopInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
        jsonObject = new JSONObject();
    }
        // A zero status is left out, and parsing gives 0 back for the missing key.
        if (liveItemShopInfo.status != 0) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), liveItemShopInfo.status);
        }
        if (liveItemShopInfo.title != null && !liveItemShopInfo.title.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), liveItemShopInfo.title);
        }
        if (liveItemShopInfo.url != null && !liveItemShopInfo.url.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), liveItemShopInfo.url);
        }
        if (liveItemShopInfo.price != null && !liveItemShopInfo.price.equals("")) {
                JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), liveItemShopInfo.price);
        }
        return jsonObject;
    }
}
