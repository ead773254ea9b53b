/*
 * Reads and writes single string values in a named SharedPreferences file got from
 * PreferenceUtils; when no context is set, a write is dropped and a read returns the default.
 */
package com.kwad.sdk.utils;

import android.content.SharedPreferences;

public final class KeyValueStore {
    public static void putString(String file, String key, String value) {
        SharedPreferences preferences = PreferenceUtils.getSharedPreferences(file);
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static String getString(String file, String key, String defaultValue) {
        SharedPreferences preferences = PreferenceUtils.getSharedPreferences(file);
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }
}
