/*
 * Opens private SharedPreferences files through the context ServiceProvider holds, and reads two
 * values from the SDK's own sdk_prefs file. Without a context the methods return null or zero
 * instead of throwing.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.kwad.sdk.service.ServiceProvider;

public final class PreferenceUtils {
    private static final String SDK_PREFS = "sdk_prefs";

    public static SharedPreferences getSharedPreferences(String name) {
        Context context = ServiceProvider.getContext();
        return context == null ? null : context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    // The last server config, as the config request stored it.
    public static String getSdkConfigJson(Context context) {
        // Unlike the other methods this takes the context from the caller; a null one gives null.
        return context == null ? null
                : context.getSharedPreferences(SDK_PREFS, Context.MODE_PRIVATE).getString("sdk_config", null);
    }

    public static long getLastPushShowTime() {
        SharedPreferences preferences = getSharedPreferences(SDK_PREFS);
        return preferences == null ? 0L : preferences.getLong("last_push_show_time", 0L);
    }
}
