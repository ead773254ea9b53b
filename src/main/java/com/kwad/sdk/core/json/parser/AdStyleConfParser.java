/*
 * Copies the fields of AdInfo.AdStyleConfInfo between the model and a JSONObject, with every key
 * produced at run time by StringDecoder.decode. The JsonParser2 methods cast the generic JsonModel
 * and call private static overloads. Reading takes missing values from the opt* defaults. Writing
 * leaves out most zero or false fields, so those same defaults restore them on the next read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link AdInfo.AdStyleConfInfo} from and to JSON.
 */
public final class AdStyleConfParser implements JsonParser2 {
    /**
     * A model of any other type fails with ClassCastException before any field is read.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        parseJson((AdInfo.AdStyleConfInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return toJson((AdInfo.AdStyleConfInfo) model, object);
    }

    private static void parseJson(AdInfo.AdStyleConfInfo info, JSONObject object) {
        // A null source leaves every field of info as it was, including its nested models.
        if (object == null) {
            return;
        }
        // The fallback for a missing or non-numeric key is decoded text parsed with new Integer,
        // which throws NumberFormatException if that text is not a whole number.
        info.fullScreenSkipShowTime = object.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
        info.rewardSkipConfirmSwitch = object.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
        // Without a fallback, optLong yields 0 for a missing key, which matches the write side
        // skipping 0.
        info.closeDelaySeconds = object.optLong(StringDecoder.decode("", ""));
        info.playableCloseSeconds = object.optLong(StringDecoder.decode("", ""));
        // The statement after this one always assigns a new AdShowVideoH5Info, replacing any
        // earlier instance whether or not its key is present; nativeAdInfo below is handled the
        // same way.
        info.rewardVideoInteractSwitch = object.optBoolean(StringDecoder.decode("", ""));
        (info.adShowVideoH5Info = new AdInfo.AdShowVideoH5Info())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        info.adPushSwitch = object.optBoolean(StringDecoder.decode("", ""));
        info.adPushShowAfterTime = object.optInt(StringDecoder.decode("", ""));
        info.adPushIntervalTime = object.optInt(StringDecoder.decode("", ""),
                new Integer(StringDecoder.decode("", "")).intValue());
        (info.nativeAdInfo = new AdInfo.NativeAdInfo())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        info.useNativeForOuterLiveAd = object.optBoolean(StringDecoder.decode("", ""));
        info.adPushDownloadJumpType = object.optInt(StringDecoder.decode("", ""));
        info.actionBarType = object.optInt(StringDecoder.decode("", ""));
        info.endCardType = object.optInt(StringDecoder.decode("", ""));
        info.confirmCardType = object.optInt(StringDecoder.decode("", ""));
        info.innerAdType = object.optInt(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object in place, or a new one when null is passed, and returns it.
     */
    private static JSONObject toJson(AdInfo.AdStyleConfInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        // These two fields and adPushIntervalTime are written even when 0, because their read side
        // supplies a decoded fallback that a missing key would bring back instead.
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.fullScreenSkipShowTime);
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardSkipConfirmSwitch);
        // Skipping 0 here loses nothing: closeDelaySeconds 0 is not written, and optLong reads the
        // absent key back as 0.
        if (info.closeDelaySeconds != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.closeDelaySeconds);
        }
        if (info.playableCloseSeconds != 0L) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.playableCloseSeconds);
        }
        // Booleans are written only when true, since optBoolean returns false for an absent key.
        if (info.rewardVideoInteractSwitch) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardVideoInteractSwitch);
        }
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.adShowVideoH5Info);
        if (info.adPushSwitch) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.adPushSwitch);
        }
        if (info.adPushShowAfterTime != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.adPushShowAfterTime);
        }
        JsonUtils.putValue(object, StringDecoder.decode("", ""), info.adPushIntervalTime);
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.nativeAdInfo);
        if (info.useNativeForOuterLiveAd) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.useNativeForOuterLiveAd);
        }
        // The remaining int fields follow the same rule, because optInt reads a missing key back
        // as 0.
        if (info.adPushDownloadJumpType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.adPushDownloadJumpType);
        }
        if (info.actionBarType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.actionBarType);
        }
        if (info.endCardType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.endCardType);
        }
        if (info.confirmCardType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.confirmCardType);
        }
        if (info.innerAdType != 0) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.innerAdType);
        }
        return object;
    }
}
