/*
 * Maps an AdInfoHandler.AdWebViewInfo's creative id and ad style to and from JSON. Unlike the
 * sibling parsers, writeToJson puts both fields in unconditionally, zero included.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AdInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebViewInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        fillFromJson((AdInfoHandler.AdWebViewInfo)jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((AdInfoHandler.AdWebViewInfo) jsonModel, json);
    }

    private static void fillFromJson(AdInfoHandler.AdWebViewInfo info, JSONObject jsonObject) {
        if (jsonObject == null)
            return;
        // The fallback for a missing or non-numeric value is built on each call by parsing a
        // decoded string with the Long and Integer String constructors. Those constructors throw
        // NumberFormatException if the text is not a number, and the boxed result is unboxed into
        // the default parameter of optLong and optInt.
        info.creativeId = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")));
        info.adStyle = jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));

    }

    private static JSONObject writeToJson(AdInfoHandler.AdWebViewInfo info, JSONObject jsonObject) {
        if (jsonObject == null)
            jsonObject = new JSONObject();
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),info.creativeId);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""),info.adStyle);
        return jsonObject;
    }
}
