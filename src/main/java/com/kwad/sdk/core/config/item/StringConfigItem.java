/*
 * String setting kept with SharedPreferences' string methods.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class StringConfigItem extends ConfigItem<String> {
    public StringConfigItem(String key, String defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optString falls back only when the key is missing; an explicit JSON null comes back as
        // the text "null".
        setValue(json.optString(getKey(), getDefaultValue()));
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        // A null value removes the key from the preferences.
        editor.putString(getKey(), getValue());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getString(getKey(), getDefaultValue()));
    }
}
