/*
 * Reads and writes the four counts and times of
 * InstallActivateReminderConfigItem.InstallActivateReminderConfig through a JSONObject. Each field
 * is read with optInt and a fallback parsed from a decoded string, so a missing or non-numeric
 * entry takes that fallback rather than 0. For this reason writeFields puts every field
 * unconditionally. Skipping zeros, as the zero-default parsers do, could turn a stored 0 into the
 * fallback on the next read.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.config.item.InstallActivateReminderConfigItem;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InstallActivateReminderConfigParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // Any other JsonModel type throws ClassCastException here.
        readFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((InstallActivateReminderConfigItem.InstallActivateReminderConfig) jsonModel, jSONObject);
    }

    private static void readFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jSONObject) {
        // A null source leaves the config's values untouched.
        if (jSONObject == null) {
            return;
        }
        // Each fallback is built with new Integer(String), which throws NumberFormatException if
        // the decoded text is not a decimal integer. The text is parsed again on every call.
        installActivateReminderConfig.noticeTotalCount = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.perAppNoticeCount = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.noticeAppearTime = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        installActivateReminderConfig.noticeContinueTime = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    }

    private static JSONObject writeFields(InstallActivateReminderConfigItem.InstallActivateReminderConfig installActivateReminderConfig, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // Every field is written even when it is zero, so each value read back is the stored one
        // and never the decoded fallback.
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), installActivateReminderConfig.noticeTotalCount);
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), installActivateReminderConfig.perAppNoticeCount);
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), installActivateReminderConfig.noticeAppearTime);
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), installActivateReminderConfig.noticeContinueTime);
        return jSONObject2;
    }
}
