/*
 * Keeps a process-wide registry of config items grouped by key, and moves their values between a
 * JSON object and a shared preference file. Items are added through registerItem. loadFromJson,
 * loadFromPreferences and saveToPreferences then walk every registered item and let each one read
 * or write its own value. loadItem reads one item. The preference file is opened on first use and
 * cached in a static field that all of these methods share.
 */
package com.kwad.sdk.core.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.kwad.sdk.core.config.item.ConfigItem;
import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.utils.PreferenceUtils;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class ConfigRegistry {
    /**
     * Maps each non-empty key to the set of items registered under it. Several items may share one
     * key, and the copy-on-write sets allow iteration while new items are being added.
     */
    public static final Map<String, Set<ConfigItem>> itemsByKey = new ConcurrentHashMap<>();

    private static SharedPreferences preferences = null;

    /**
     * Items with a null or empty key are ignored. Registering the same item twice keeps one copy,
     * because the set rejects duplicates.
     */
    public static <T> void registerItem(@NonNull ConfigItem<T> notifiedConfigItem) {
        String key = notifiedConfigItem.getKey();
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Set<ConfigItem> configItems = getItems(key);
        if (configItems == null) {
            configItems = new CopyOnWriteArraySet<>();
            itemsByKey.put(key, configItems);
        }
        configItems.add(notifiedConfigItem);
    }

    @WorkerThread
    public synchronized static boolean saveToPreferences(Context context) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return false;
        }
        SharedPreferences.Editor editor = preferences.edit();
        writeToEditor(editor);
        return editor.commit();
    }

    @WorkerThread
    public synchronized static void loadFromPreferences(Context context) {
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }
        readFromPreferences(preferences);
    }

    @Nullable
    private static Set<ConfigItem> getItems(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return itemsByKey.get(key);
    }

    /**
     * Only keys present in the JSON are visited, so items whose key is absent keep their current
     * values. A null object does nothing, and exceptions thrown by an item are not caught here.
     */
    public static void loadFromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        Set<String> keys = itemsByKey.keySet();
        for (String key : keys) {
            Set<ConfigItem> configItems = itemsByKey.get(key);
            if (configItems != null && !configItems.isEmpty() && jsonObject.has(key)) {
                for (ConfigItem configItem : configItems) {
                    if (configItem != null) {
                        //noinspection unchecked
                        configItem.readFromJson(jsonObject);
                    }
                }
            }
        }
    }

    /**
     * Opens the file once and hands back the same instance on later calls.
     */
    private static SharedPreferences getPreferences() {
        if (preferences == null) {
            preferences = PreferenceUtils.getSharedPreferences(StringDecoder.decode("", ""));
        }
        return preferences;
    }

    private static void writeToEditor(SharedPreferences.Editor editor) {
        if (editor == null) {
            return;
        }
        Set<String> keys = itemsByKey.keySet();
        for (String key : keys) {
            Set<ConfigItem> configItems = itemsByKey.get(key);
            if (configItems != null && !configItems.isEmpty()) {
                for (ConfigItem configItem : configItems) {
                    if (configItem != null) {
                        configItem.writeToEditor(editor);
                    }
                }
            }
        }
    }

    /**
     * Each item's read is guarded separately, so a failing item is logged and the remaining items
     * still load.
     */
    private static void readFromPreferences(SharedPreferences preferences) {
        if (preferences == null) {
            return;
        }
        Set<String> keys = itemsByKey.keySet();
        for (String key : keys) {
            Set<ConfigItem> configItems = itemsByKey.get(key);
            if (configItems != null && !configItems.isEmpty()) {
                for (ConfigItem configItem : configItems) {
                    if (configItem != null) {
                        try {
                            //noinspection unchecked
                            configItem.readFromPreferences(preferences);
                        } catch (Exception e) {
                            SdkLogger.printStackTraceOnly(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads a single item from the shared preference file, whether or not it is registered, and
     * logs failures instead of throwing.
     */
    public static void loadItem(Context context, ConfigItem<?> configItem) {
        if (configItem == null) {
            return;
        }
        SharedPreferences preferences = getPreferences();
        if (preferences == null) {
            return;
        }

        try {
            //noinspection unchecked
            configItem.readFromPreferences(preferences);
        } catch (Exception e) {
            SdkLogger.printStackTraceOnly(e);
        }
    }
}
