/*
 * Copies AdStyleInfo between the model and a JSONObject, using keys produced by
 * StringDecoder.decode. The JsonParser2 methods cast the generic model and call private static
 * overloads. Reading builds a fresh instance for each of the five nested models and lets each
 * parse its own sub-object, then reads the two plain fields. Writing hands the nested models to
 * JsonUtils.putModel and adds the plain fields only when they differ from their read defaults.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads and writes {@link AdStyleInfo} from and to JSON.
 */
public final class AdStyleParser implements JsonParser2 {
    /**
     * A model that is not an AdStyleInfo fails with ClassCastException.
     */
    @Override
    public final void parseJson(JsonModel model, JSONObject object) {
        parseJson((AdStyleInfo) model, object);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject object) {
        return toJson((AdStyleInfo) model, object);
    }

    private static void parseJson(AdStyleInfo info, JSONObject object) {
        // A null source leaves all fields of info untouched, nested models included.
        if (object == null) {
            return;
        }
        (info.playDetailInfo = new AdStyleInfo.PlayDetailInfo())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        (info.playEndInfo = new AdStyleInfo.PlayEndInfo())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        (info.feedAdInfo = new AdStyleInfo.FeedAdInfo())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        (info.adBrowseInfo = new AdStyleInfo.AdBrowseInfo())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        (info.extraDisplayInfo = new AdStyleInfo.ExtraDisplayInfo())
                .parseJson(object.optJSONObject(StringDecoder.decode("", "")));
        // optString returns "" when the key is missing.
        info.playableExtraData = object.optString(StringDecoder.decode("", ""));
        // A JSON null comes back from optString as the text "null"
        if (JSONObject.NULL.toString().equals(info.playableExtraData)) {
            // An explicit JSON null thus ends up the same as a missing key.
            info.playableExtraData = "";
        }
        info.slideClick = object.optBoolean(StringDecoder.decode("", ""));
    }

    private static JSONObject toJson(AdStyleInfo info, JSONObject object) {
        if (object == null) {
            object = new JSONObject();
        }
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.playDetailInfo);
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.playEndInfo);
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.feedAdInfo);
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.adBrowseInfo);
        JsonUtils.putModel(object, StringDecoder.decode("", ""), info.extraDisplayInfo);
        String playableExtraData = info.playableExtraData;
        // Only non-empty text is written, so both "" and null read back as "".
        if (playableExtraData != null && !playableExtraData.equals("")) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.playableExtraData);
        }
        // slideClick is written only when true, because optBoolean reads an absent key as false.
        if (info.slideClick) {
            JsonUtils.putValue(object, StringDecoder.decode("", ""), info.slideClick);
        }
        return object;
    }
}
