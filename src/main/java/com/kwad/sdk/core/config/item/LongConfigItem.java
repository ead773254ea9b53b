/*
 * Long setting kept with SharedPreferences' long methods; the one-argument constructor uses 0 as
 * the default.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class LongConfigItem extends ConfigItem<Long> {
    public LongConfigItem(String key) {
        this(key, 0L);
    }

    public LongConfigItem(String key, long defaultValue) {
        super(key, defaultValue);
    }

    public Long getLongValue() {
        return getValue();
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optLong also converts a numeric string or a double, dropping any fraction, so 1.5 reads
        // as 1; a missing or non-numeric key gives the default.
        setValue(json.optLong(getKey(), getDefaultValue()));
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        editor.putLong(getKey(), getValue());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getLong(getKey(), getDefaultValue()));
    }
}
