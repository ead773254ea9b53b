/*
 * Setting holding an IdcConfig object with a null default, so the value stays null until a read
 * finds an object. Server JSON and the saved preference text both go through toConfig, which
 * parses a JSON object into a fresh IdcConfig.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import com.kwad.sdk.core.network.idc.model.IdcConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class IdcConfigItem extends ConfigItem<IdcConfig> {
    public IdcConfigItem(String key) {
        super(key, null);
    }

    @Override
    public void readFromJson(JSONObject json) {
        setValue(toConfig(json.optJSONObject(getKey())));
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        // With a null value nothing is put, so whatever was saved earlier under the key is left as
        // it was.
        if (getValue() != null) {
            editor.putString(getKey(), getValue().toJson().toString());
        }
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        String text = preferences.getString(getKey(), null);
        try {
            setValue(text != null ? toConfig(new JSONObject(text)) : getDefaultValue());
        } catch (JSONException e) {
            setValue(getDefaultValue());
        }
    }

    private IdcConfig toConfig(JSONObject json) {
        if (json == null) {
            return getDefaultValue();
        }
        IdcConfig config = new IdcConfig();
        config.parseJson(json);
        return config;
    }
}
