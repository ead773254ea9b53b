/*
 * Moves a WebCardVideoPositionHandler.VideoPosition between a JSONObject and its fields: four
 * double ratios plus integer margins, size and border radius. parseJson and toJson cast the
 * JsonModel and call the private static reader or writer. A null JSONObject leaves the model
 * untouched when parsing and is replaced by a new object when writing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPositionParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebCardVideoPositionHandler.VideoPosition) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebCardVideoPositionHandler.VideoPosition) jsonmodel, json);
    }

    private static void parseFromJson(WebCardVideoPositionHandler.VideoPosition obj, JSONObject json) {
        if (json == null) {
            return;
        }

        // optDouble yields NaN for a missing or non-numeric key, so an absent ratio reads as NaN,
        // not 0.
        obj.leftMarginRation = json.optDouble(StringDecoder.decode("", ""));
        obj.topMarginRation = json.optDouble(StringDecoder.decode("", ""));
        obj.widthRation = json.optDouble(StringDecoder.decode("", ""));
        obj.heightWidthRation = json.optDouble(StringDecoder.decode("", ""));
        // optInt yields 0 for a missing key, so the integer fields round-trip with the writer,
        // which drops zeros.
        obj.leftMargin = json.optInt(StringDecoder.decode("", ""));
        obj.topMargin = json.optInt(StringDecoder.decode("", ""));
        obj.width = json.optInt(StringDecoder.decode("", ""));
        obj.height = json.optInt(StringDecoder.decode("", ""));
        obj.borderRadius = json.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeToJson(WebCardVideoPositionHandler.VideoPosition obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Each field is written only when non-zero. A ratio of 0 is dropped and comes back as NaN
        // on re-parse, while a NaN ratio compares unequal to 0 and is passed to putValue.
        if (obj.leftMarginRation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.leftMarginRation);
        }
        if (obj.topMarginRation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.topMarginRation);
        }
        if (obj.widthRation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.widthRation);
        }
        if (obj.heightWidthRation != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.heightWidthRation);
        }
        if (obj.leftMargin != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.leftMargin);
        }
        if (obj.topMargin != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.topMargin);
        }
        if (obj.width != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.width);
        }
        if (obj.height != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.height);
        }
        if (obj.borderRadius != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.borderRadius);
        }
        // The instance passed in is returned when it is non-null, so callers can merge these keys
        // into an existing object.
        return json;
    }
}
