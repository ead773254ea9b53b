/*
 * Reads and writes the package name of a PackageInfoHandler.JsPackageInfo as one JSON key. The
 * private helpers come first, and the overridden parseJson and toJson only cast and forward to
 * them.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageInfoHandler.JsPackageInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsPackageInfoParser implements JsonParser2 {

    /**
     * Returns without change for a null object; otherwise packageName ends up non-null, and empty
     * for an absent key or a JSON null.
     */
    private static void fillFromJson(final JsPackageInfo jsPackageInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        jsPackageInfo.packageName = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(jsPackageInfo.packageName)) {
            jsPackageInfo.packageName = "";
        }
    }

    private static JSONObject toJsonObject(final JsPackageInfo jsPackageInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An empty or null name adds no key, and a new object is created only when none was
        // passed.
        if (jsPackageInfo.packageName != null && !jsPackageInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), jsPackageInfo.packageName);
        }
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((JsPackageInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((JsPackageInfo) jsonModel, jSONObject);
    }
}
