/*
 * Copies the two integer fields of an ActivityInfo between the model and a JSONObject. parseJson
 * and toJson each cast the generic model and hand it to a private static helper, which uses keys
 * returned by StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.contentalliance.coupon.model.ActivityInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ActivityInfoParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseActivityInfo((ActivityInfo) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toActivityInfoJson((ActivityInfo) jsonmodel, jsonobject);
    }

    private static void parseActivityInfo(ActivityInfo activityinfo, JSONObject jsonobject) {
        // A null JSON object leaves both fields as they were. optInt gives 0 when a key is missing
        // or its value cannot be read as a number.
        if (jsonobject != null) {
            activityinfo.actTypeId = jsonobject.optInt(StringDecoder.decode("", ""));
            activityinfo.sceneTypeId =
                    jsonobject.optInt(StringDecoder.decode("", ""));
        }
    }

    private static JSONObject toActivityInfoJson(ActivityInfo activityinfo, JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        // A zero field is left out. A model parsed from an object without these keys therefore
        // serializes without them, and parsing that output gives 0 again.
        if (activityinfo.actTypeId != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""), activityinfo.actTypeId);
        }
        if (activityinfo.sceneTypeId != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    activityinfo.sceneTypeId);
        }
        return jsonobject;
    }
}
