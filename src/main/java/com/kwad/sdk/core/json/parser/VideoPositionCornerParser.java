/*
 * Copies the four corner values of a WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel
 * between the model and a JSONObject. parseJson and toJson cast the model and forward to private
 * static helpers. Keys come from StringDecoder.decode. Each corner is a double, and a corner at
 * 0.0 is not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardVideoPositionHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class VideoPositionCornerParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel) jsonModel, jSONObject);
    }

    /**
     * A null object leaves the corners untouched. Otherwise all four are overwritten in the order
     * topLeft, topRight, bottomRight, bottomLeft.
     */
    private static void readFields(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel kSAdJSCornerModel, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optDouble yields NaN when a corner key is absent or not numeric, not 0, so a partial
        // object leaves NaN in the missing corners.
        kSAdJSCornerModel.topLeft = jSONObject.optDouble(StringDecoder.decode("", ""));
        kSAdJSCornerModel.topRight = jSONObject.optDouble(StringDecoder.decode("", ""));
        kSAdJSCornerModel.bottomRight = jSONObject.optDouble(StringDecoder.decode("", ""));
        kSAdJSCornerModel.bottomLeft = jSONObject.optDouble(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(WebCardVideoPositionHandler.VideoPosition.KSAdJSCornerModel kSAdJSCornerModel, JSONObject jSONObject) {
        // Fills and returns the caller's object if one is given, else a new one. Existing keys for
        // zero corners stay as they were.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // A corner of 0.0 is treated as unset and skipped. For example, radii of 8, 8, 0, 0 write
        // only the two top keys. A NaN corner is unequal to 0.0 and is passed to putValue.
        if (kSAdJSCornerModel.topLeft != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kSAdJSCornerModel.topLeft);
        }
        if (kSAdJSCornerModel.topRight != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kSAdJSCornerModel.topRight);
        }
        if (kSAdJSCornerModel.bottomRight != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kSAdJSCornerModel.bottomRight);
        }
        if (kSAdJSCornerModel.bottomLeft != 0.0d) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), kSAdJSCornerModel.bottomLeft);
        }
        return jSONObject2;
    }
}
