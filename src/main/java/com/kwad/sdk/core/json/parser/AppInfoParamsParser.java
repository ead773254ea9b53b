/*
 * Maps the package name of an AppInfoParams to and from JSON under a single key from
 * StringDecoder.decode; parseJson and toJson cast the model and delegate to the two private
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.model.AppInfoParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoParamsParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parsePackageInfo((AppInfoParams) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writePackageInfo((AppInfoParams) jsonModel, jSONObject);
    }

    /**
     * A null object leaves packageName as it was; otherwise an absent key or a JSON null yields an
     * empty name, never null.
     */
    private static void parsePackageInfo(AppInfoParams appInfoParams, JSONObject jSONObject) {
        if (jSONObject != null) {
            appInfoParams.packageName = jSONObject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(appInfoParams.packageName)) {
                appInfoParams.packageName = "";
            }
        }
    }

    private static JSONObject writePackageInfo(AppInfoParams appInfoParams, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Written only when non-null and non-empty, so an empty name reads back as empty.
        if (!(appInfoParams.packageName == null || appInfoParams.packageName.equals(""))) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), appInfoParams.packageName);
        }
        return jSONObject;
    }
}
