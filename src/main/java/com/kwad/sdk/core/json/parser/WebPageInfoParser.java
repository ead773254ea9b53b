/*
 * Maps the single string field data of WebPageHandler.WebPageInfo to and from a JSONObject. The
 * JsonParser2 methods cast the model and call the static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebPageHandler.WebPageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebPageInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonmodel, JSONObject json) {
        parseFromJson((WebPageInfo) jsonmodel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonmodel, JSONObject json) {
        return writeToJson((WebPageInfo) jsonmodel, json);
    }

    private static void parseFromJson(WebPageInfo obj, JSONObject json) {
        if (json == null) {
            return;
        }

        obj.data = json.optString(StringDecoder.decode("", ""));
        // A value equal to JSONObject.NULL's string form, such as a JSON null, is stored as "".
        if (JSONObject.NULL.toString().equals(obj.data)) {
            obj.data = "";
        }
    }

    private static JSONObject writeToJson(WebPageInfo obj, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Empty or null data writes nothing, leaving the target object as it was passed.
        if (obj.data != null && !obj.data.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), obj.data);
        }
        return json;
    }
}
