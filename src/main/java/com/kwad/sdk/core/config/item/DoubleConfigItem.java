/*
 * Double setting that reads the server value with optDouble, which falls back to the default when
 * the key is missing or not numeric.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class DoubleConfigItem extends ConfigItem<Double> {
    public DoubleConfigItem(String key, double defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public void readFromJson(JSONObject json) {
        setValue(json.optDouble(getKey(), getDefaultValue()));
    }

    // SharedPreferences has no double: the value is kept as its long bits.
    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        editor.putLong(getKey(), Double.doubleToRawLongBits(getValue()));
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        // The fallback default goes through the same bit encoding, so a missing key decodes to
        // exactly the default, and bits written by writeToEditor round-trip with no loss, e.g. 0.1
        // comes back as 0.1.
        setValue(Double.longBitsToDouble(preferences.getLong(getKey(), Double.doubleToRawLongBits(getDefaultValue()))));
    }
}
