/*
 * Integer setting kept with SharedPreferences' int methods; getIntValue returns the same boxed
 * value.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class IntConfigItem extends ConfigItem<Integer> {
    public IntConfigItem(String key, int defaultValue) {
        super(key, defaultValue);
    }

    public Integer getIntValue() {
        return getValue();
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optInt also converts a numeric string or a double by truncating it, e.g. 2.9 reads as 2;
        // a missing or non-numeric key gives the default.
        setValue(json.optInt(getKey(), getDefaultValue()));
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        editor.putInt(getKey(), getValue());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getInt(getKey(), getDefaultValue()));
    }
}
