/*
 * Maps an ImageLoaderInfo's three int counters and its double duration to and from JSON, reading
 * with opt getters and writing only non-zero values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.imageloader.ImageLoaderInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ImageLoaderInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseImageLoaderInfo((ImageLoaderInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeImageLoaderInfo((ImageLoaderInfo) jsonModel, jSONObject);
    }

    private static void parseImageLoaderInfo(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        // A null source leaves the model as it was.
        if (jSONObject != null) {
            imageLoaderInfo.totalCount = jSONObject.optInt(StringDecoder.decode("", ""));
            imageLoaderInfo.failedCount = jSONObject.optInt(StringDecoder.decode("", ""));
            imageLoaderInfo.successCount = jSONObject.optInt(StringDecoder.decode("", ""));
            // Unlike optInt, optDouble returns NaN rather than 0 when the key is absent or
            // unreadable, so duration defaults to NaN.
            imageLoaderInfo.duration = jSONObject.optDouble(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject writeImageLoaderInfo(ImageLoaderInfo imageLoaderInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Counts of 0 are omitted; parsing a missing count gives 0 again.
        if (imageLoaderInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.totalCount);
        }
        if (imageLoaderInfo.failedCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.failedCount);
        }
        if (imageLoaderInfo.successCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.successCount);
        }
        // NaN is not equal to 0.0, so a NaN duration passes this test and is handed to putValue;
        // only an exact 0.0 is left out.
        if (imageLoaderInfo.duration != 0.0d) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), imageLoaderInfo.duration);
        }
        return jSONObject;
    }
}
