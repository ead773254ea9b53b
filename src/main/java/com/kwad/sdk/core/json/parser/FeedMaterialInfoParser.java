/*
 * Serialises a FeedPageInfo.FeedMaterialInfo, made of a material type, a URL and a creative id, to
 * and from JSON. The public methods cast the model and call the private helpers, and each field
 * has one key from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.feed.monitor.FeedPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class FeedMaterialInfoParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseFeedPageInfo((FeedPageInfo.FeedMaterialInfo) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toFeedPageInfoJson((FeedPageInfo.FeedMaterialInfo) jsonmodel, jsonobject);
    }

    private static void parseFeedPageInfo(FeedPageInfo.FeedMaterialInfo feedmaterialinfo,
                                          JSONObject jsonobject) {
        // A null object is ignored; otherwise all three fields are replaced, with 0, empty text
        // and 0L standing for absent keys.
        if (jsonobject != null) {
            feedmaterialinfo.materialType =
                    jsonobject.optInt(StringDecoder.decode("", ""));
            feedmaterialinfo.materialUrl =
                    jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(feedmaterialinfo.materialUrl)) {
                feedmaterialinfo.materialUrl = "";
            }
            // optLong keeps the full 64-bit id, and an id sent as a JSON string of digits is also
            // parsed.
            feedmaterialinfo.creativeId =
                    jsonobject.optLong(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toFeedPageInfoJson(
            FeedPageInfo.FeedMaterialInfo feedmaterialinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // Fields equal to those absent-key defaults are skipped; for example, materialType 0 and
        // creativeId 0L produce only the URL key when a URL is set.
        if (feedmaterialinfo.materialType != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), feedmaterialinfo.materialType);
        }
        if (feedmaterialinfo.materialUrl != null && !feedmaterialinfo.materialUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    feedmaterialinfo.materialUrl);
        }
        if (feedmaterialinfo.creativeId != 0L) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), feedmaterialinfo.creativeId);
        }
        return jsonobject;
    }
}
