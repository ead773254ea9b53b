/*
 * Maps a NativeAdExtraDataImpl to and from JSON: one boolean field and two int fields, each under
 * a key from StringDecoder.decode. They are read with opt getters that default to false or 0. The
 * writer stores a field only when it differs from that default, so absent keys and default values
 * read back the same.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.internal.api.NativeAdExtraDataImpl;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class NativeAdExtraDataParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((NativeAdExtraDataImpl) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((NativeAdExtraDataImpl) jsonModel, json);
    }

    private static void readFromJson(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        // With null input the object keeps its current values.
        if (json == null) {
            return;
        }
        nativeAdExtraDataImpl.enableShake = json.optBoolean(StringDecoder.decode("",
                ""));
        nativeAdExtraDataImpl.showLiveStatus = json.optInt(StringDecoder.decode("",
                ""));
        nativeAdExtraDataImpl.showLiveStyle = json.optInt(StringDecoder.decode("",
                ""));
    }

    private static JSONObject writeToJson(NativeAdExtraDataImpl nativeAdExtraDataImpl, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A false flag, like a 0 below, is left out because optBoolean restores it when the key is
        // missing.
        if (nativeAdExtraDataImpl.enableShake) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), nativeAdExtraDataImpl.enableShake);
        }
        if (nativeAdExtraDataImpl.showLiveStatus != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), nativeAdExtraDataImpl.showLiveStatus);
        }
        if (nativeAdExtraDataImpl.showLiveStyle != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("",
                    ""), nativeAdExtraDataImpl.showLiveStyle);
        }
        return json;
    }
}
