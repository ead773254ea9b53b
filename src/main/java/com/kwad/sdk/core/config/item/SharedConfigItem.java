/*
 * Setting holding a pair of strings read from a nested JSON object. Each read creates a fresh pair
 * before parsing into it, so whatever parseJson leaves unset stays null, and every read here sets
 * a non-null pair. The pair is saved in preferences as its JSON text.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import org.json.JSONException;
import org.json.JSONObject;

// The device ids shared by the server: the imei first, the oaid second.
public class SharedConfigItem extends ConfigItem<SharedConfigItem.StringPairConfigItem> {
    public SharedConfigItem(String key) {
        // The default pair has both members null, so getImei and getOaid return null before any
        // read.
        super(key, new StringPairConfigItem());
    }

    public String getImei() {
        return getValue().first;
    }

    public String getOaid() {
        return getValue().second;
    }

    @Override
    public void readFromJson(JSONObject json) {
        StringPairConfigItem pair = new StringPairConfigItem();
        // optJSONObject gives null for a missing key or a non-object value, and that null is
        // handed to parseJson like any other input.
        pair.parseJson(json.optJSONObject(getKey()));
        setValue(pair);
    }

    @Override
    public void writeToEditor(SharedPreferences.Editor editor) {
        // Calls toJson on the value directly, relying on the constructor and both read methods to
        // have set a pair.
        editor.putString(getKey(), getValue().toJson().toString());
    }

    @Override
    public void readFromPreferences(SharedPreferences preferences) {
        String text = preferences.getString(getKey(), null);
        StringPairConfigItem pair = new StringPairConfigItem();
        try {
            // A missing preference passes null to parseJson, the same call used for saved text.
            pair.parseJson(text != null ? new JSONObject(text) : null);
        } catch (JSONException e) {
            // keeps the empty pair
        }
        setValue(pair);
    }

    public static class StringPairConfigItem extends BaseResponseModel {
        public String first;
        public String second;
    }
}
