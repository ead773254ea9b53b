/*
 * Base for one typed configuration setting: it holds a key, a default and a current value, and
 * subclasses move that value between server JSON and SharedPreferences through the three abstract
 * methods. The value starts as the default until a read replaces it, and every instance registers
 * itself with ConfigRegistry while it is being built.
 */
package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import com.kwad.sdk.core.config.ConfigRegistry;

import org.json.JSONObject;

public abstract class ConfigItem<T> {
    private final String key;
    private final T defaultValue;
    private T value;

    public ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        ConfigRegistry.registerItem(this);
    }

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    protected void setValue(T value) {
        this.value = value;
    }

    public abstract void readFromJson(JSONObject json);

    public abstract void writeToEditor(SharedPreferences.Editor editor);

    public abstract void readFromPreferences(SharedPreferences preferences);
}
