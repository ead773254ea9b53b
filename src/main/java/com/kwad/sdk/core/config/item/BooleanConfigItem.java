/*
 * Stores a Boolean config value under its key, filling it from JSON or SharedPreferences and
 * writing it back through an editor.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class BooleanConfigItem extends ConfigItem<Boolean> {
    public BooleanConfigItem(String key, boolean defaultValue) {
        super(key, defaultValue);
    }

    public boolean getBooleanValue() {
        return getValue();
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optBoolean returns the default when the key is missing or holds a value that is not a
        // boolean; the strings "true" and "false" are accepted as well.
        setValue(json.optBoolean(getKey(), getDefaultValue()));
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        // Only stages the value; the caller must apply or commit the editor before it is stored.
        editor.putBoolean(getKey(), getValue());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getBoolean(getKey(), getDefaultValue()));
    }
}
