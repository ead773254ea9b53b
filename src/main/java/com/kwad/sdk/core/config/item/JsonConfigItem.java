/*
 * Setting whose value is a JSON object, saved in preferences as its text form and parsed back on
 * load, with a null default unless one is given.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonConfigItem extends ConfigItem<JSONObject> {
    public JsonConfigItem(String key) {
        this(key, null);
    }

    public JsonConfigItem(String key, JSONObject defaultValue) {
        super(key, defaultValue);
    }

    @Override
    public void readFromJson(JSONObject json) {
        // optJSONObject returns null both for a missing key and for a value that is not an object,
        // and either case falls back to the default.
        JSONObject value = json.optJSONObject(getKey());
        setValue(value != null ? value : getDefaultValue());
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        // A null value is put as a null string, which the preferences editor treats as removing
        // the key.
        editor.putString(getKey(), getValue() != null ? getValue().toString() : null);
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        String text = preferences.getString(getKey(), null);
        try {
            setValue(text != null ? new JSONObject(text) : getDefaultValue());
        } catch (JSONException e) {
            // Corrupt saved text also falls back to the default.
            setValue(getDefaultValue());
        }
    }
}
