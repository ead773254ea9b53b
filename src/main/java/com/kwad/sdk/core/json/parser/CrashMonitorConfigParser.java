/*
 * Reads and writes the single nested CrashMonitorSettings of a CrashMonitorConfig, pairing the
 * JsonParser2 cast with static helpers. The nested object's own parseJson and JsonUtils.putModel
 * handle its fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorConfig;
import com.kwad.sdk.crash.online.monitor.model.CrashMonitorSettings;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashMonitorConfigParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFromJson((CrashMonitorConfig) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeToJson((CrashMonitorConfig) jsonModel, json);
    }

    private static void readFromJson(CrashMonitorConfig crashMonitorConfig, JSONObject json) {
        if (json == null) {
            return;
        }
        // A fresh settings object replaces the old one on every non-null read, even when the key
        // is absent. In that case optJSONObject passes null, and what happens next depends on the
        // settings' parseJson.
        crashMonitorConfig.monitorSettings = new CrashMonitorSettings();
        crashMonitorConfig.monitorSettings.parseJson(json.optJSONObject(StringDecoder.decode(
                "", "")));
    }

    private static JSONObject writeToJson(CrashMonitorConfig crashMonitorConfig, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        JsonUtils.putModel(json, StringDecoder.decode("", ""),
                crashMonitorConfig.monitorSettings);
        return json;
    }
}
