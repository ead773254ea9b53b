/*
 * Float setting kept with SharedPreferences' native float methods; getFloatValue returns the same
 * boxed value as getValue.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONObject;

public class FloatConfigItem extends ConfigItem<Float> {
    public FloatConfigItem(String key, float defaultValue) {
        super(key, defaultValue);
    }

    public Float getFloatValue() {
        return getValue();
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optDouble yields a double and the cast keeps only float precision, e.g. 0.1 becomes
        // 0.1f; a missing key gives the default widened and narrowed back unchanged.
        setValue((float) json.optDouble(getKey(), getDefaultValue()));
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        editor.putFloat(getKey(), getValue());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        setValue(preferences.getFloat(getKey(), getDefaultValue()));
    }
}
