/*
 * Setting holding a list of strings. A JSON array from the server or from the saved preference
 * text becomes a new ArrayList through toList, and the list is saved as JSON array text, so both
 * reads share one conversion.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class StringListConfigItem extends ConfigItem<List<String>> {
    public StringListConfigItem(String key, List<String> defaultValue) {
        super(key, defaultValue);
    }

    public List<String> getStringList() {
        return getValue();
    }

    @Override
    public void readFromJson(JSONObject json) {
        JSONArray array = json.optJSONArray(getKey());
        // A missing key or a value that is not an array sets the default, which may be null.
        setValue(array != null ? toList(array) : getDefaultValue());
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        // Each element of the list is written into the array, and the array's text is what gets
        // stored.
        editor.putString(getKey(), new JSONArray(getValue()).toString());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        String text = preferences.getString(getKey(), null);
        try {
            // Corrupt saved text falls back to the default.
            setValue(text != null ? toList(new JSONArray(text)) : getDefaultValue());
        } catch (JSONException e) {
            setValue(getDefaultValue());
        }
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<>(array.length());
        for (int i = 0; i < array.length(); i++) {
            // optString turns a non-string element into its text, e.g. 5 becomes "5", and a JSON
            // null element into "null".
            list.add(array.optString(i));
        }
        return list;
    }
}
