/*
 * Reads and writes SdkInfo, an int type and two strings for version and flavor, against a
 * JSONObject through the JsonParser2 methods. parseJson and toJson cast the model and call
 * readFields or writeFields. Missing keys become 0 or "", and writeFields omits exactly those
 * defaults, so an object it writes reads back to the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.info.model.SdkInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class SdkInfoJsonParser2
        implements JsonParser2 {

    /**
     * A null object returns without changing the model.
     */
    private static void readFields(SdkInfo sdkInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        sdkInfo.sdkType = jSONObject.optInt(StringDecoder.decode("", ""), 0);
        sdkInfo.sdkVersion = jSONObject.optString(StringDecoder.decode("", ""), "");
        // JSONObject.NULL's text form is turned into "" so a JSON null reads like a missing key.
        if (JSONObject.NULL.toString().equals(sdkInfo.sdkVersion)) {
            sdkInfo.sdkVersion = "";
        }
        sdkInfo.sdkFlavor = jSONObject.optString(StringDecoder.decode("", ""), "");
        if (JSONObject.NULL.toString().equals(sdkInfo.sdkFlavor)) {
            sdkInfo.sdkFlavor = "";
        }
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        readFields((SdkInfo) model, jSONObject);
    }

    /**
     * With a null ret a new object is created; otherwise the caller's object receives the keys and
     * is returned.
     */
    private static JSONObject writeFields(SdkInfo obj, JSONObject ret) {
        if (ret == null) {
            ret = new JSONObject();
        }
        if (obj.sdkType != 0) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.sdkType);
        }
        if (obj.sdkVersion != null && !obj.sdkVersion.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.sdkVersion);
        }
        if (obj.sdkFlavor != null && !obj.sdkFlavor.equals("")) {
            JsonUtils.putValue(ret, StringDecoder.decode("", ""), obj.sdkFlavor);
        }
        return ret;
    }

    /**
     * The cast throws ClassCastException if model is not an SdkInfo.
     */
    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        return writeFields((SdkInfo) model, jSONObject);
    }
}
