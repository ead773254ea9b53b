/*
 * Serializes AdMatrixInfo.InstalledActivateInfo, a boolean switch and a long time, to and from a
 * JSONObject under decoded keys. readFields uses optBoolean and optLong with no fallback, so a
 * missing key gives false or 0. writeFields leaves out exactly those values, which keeps a write
 * and a later read in agreement.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstalledActivateInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.InstalledActivateInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.InstalledActivateInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            // Null input does nothing; it does not reset the fields to false and 0.
            return;
        }
        installedActivateInfo.cardSwitch = jSONObject.optBoolean(StringDecoder.decode("", ""));
        installedActivateInfo.showTime = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(AdMatrixInfo.InstalledActivateInfo installedActivateInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // Only a true switch is stored, because false is what a missing key reads back as.
        if (installedActivateInfo.cardSwitch) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), installedActivateInfo.cardSwitch);
        }
        // A showTime of 0 is dropped and reads back as 0.
        if (installedActivateInfo.showTime != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), installedActivateInfo.showTime);
        }
        return jSONObject2;
    }
}
