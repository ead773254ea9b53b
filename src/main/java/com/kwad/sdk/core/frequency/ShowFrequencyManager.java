/*
 * Counts how often ads are watched each day and decides whether ads of style 15 may be shown
 * again. Each watch updates a StatusAdItem keyed by ad style and task type, and the whole list is
 * saved as one JSON string in SharedPreferences. getRecords reads the list back and keeps only
 * entries whose last time formats the same as now under dateFormat, so counts start again when
 * that string changes. canShowToday adds up the style 15 counts and checks the total against a
 * daily maximum and the time since the latest watch against an interval, both read from
 * preferences with defaults of 30 and 1200 seconds.
 */
package com.kwad.sdk.core.frequency;

import android.content.Context;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.log.SdkLogger;
import com.kwad.sdk.core.request.model.StatusAdItem;
import com.kwad.sdk.core.response.adinfo.AdTemplateHelper;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ContextService;
import com.kwad.sdk.utils.JsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public class ShowFrequencyManager {
    /**
     * volatile for the double-checked creation in getInstance.
     */
    private static volatile ShowFrequencyManager instance;
    /**
     * Used by isSameDay on both sides of the comparison: two times count as the same day only when
     * they format to the same string.
     */
    public static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode("", ""));

    public static ShowFrequencyManager getInstance() {
        if (instance == null) {
            synchronized (ShowFrequencyManager.class) {
                if (instance == null) {
                    instance = new ShowFrequencyManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null when there is no context or the key is absent.
     */
    private static String getString(String str) {
        Context context = ((ContextService) ServiceProvider.get(ContextService.class)).getContext();
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(StringDecoder.decode("", ""), 0).getString(str, null);
    }

    /**
     * A lastTime of zero or below is treated as unset, so such a record never counts as today.
     */
    private static boolean isSameDay(@NonNull StatusAdItem statusAdItem) {
        long j = statusAdItem.lastTime;
        if (j > 0) {
            return dateFormat.format(new Date(j)).equals(dateFormat.format(new Date()));
        }
        return false;
    }

    private static void saveString(String str, String str2) {
        Context context = ((ContextService) ServiceProvider.get(ContextService.class)).getContext();
        if (context == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes to disk in the background.
        context.getSharedPreferences(StringDecoder.decode("", ""), 0).edit().putString(str, str2).apply();
    }

    @NonNull
    private static List<StatusAdItem> getRecordsByStyle(int i) {
        ArrayList arrayList = new ArrayList();
        List<StatusAdItem> records = getRecords();
        if (records != null && records.size() != 0) {
            for (StatusAdItem statusAdItem : records) {
                if (15 == statusAdItem.adStyle) {
                    arrayList.add(statusAdItem);
                }
            }
        }
        return arrayList;
    }

    /**
     * The watched flag on the template stops the same template from being counted twice;
     * recordWatch sets it after saving.
     */
    public static void markWatched(AdTemplate adTemplate) {
        if (adTemplate.watched) {
            SdkLogger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
        } else {
            recordWatch(adTemplate);
        }
    }

    /**
     * Matches on both ad style and task type and updates only the first match; if nothing matches,
     * it appends a new record with count 1. Because getRecords returns only today's entries,
     * saving the list here also drops records from earlier days.
     */
    private static void recordWatch(AdTemplate adTemplate) {
        int taskType = AdTemplateHelper.getTaskType(adTemplate);
        int adStyle = AdTemplateHelper.getAdStyle(adTemplate);
        List<StatusAdItem> records = getRecords();
        boolean found = false;
        if (records == null || records.size() == 0) {
            records = new ArrayList<>();
            records.add(new StatusAdItem(adStyle, taskType, 1, System.currentTimeMillis()));
        } else {
            Iterator<StatusAdItem> it = records.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                StatusAdItem next = it.next();
                if (next.adStyle == adStyle && next.taskType == taskType) {
                    next.count++;
                    // A record from an earlier day starts counting again.
                    if (!isSameDay(next)) {
                        next.count = 1;
                    }
                    next.lastTime = System.currentTimeMillis();
                    found = true;
                    break;
                }
            }
            if (!found) {
                records.add(new StatusAdItem(adStyle, taskType, 1, System.currentTimeMillis()));
            }
        }
        // The whole list is saved under one key, not just the entry that changed.
        String jSONArray = JsonUtils.toJson(records).toString();
        saveString(StringDecoder.decode("", ""), jSONArray);
        adTemplate.watched = true;
    }

    /**
     * Returns null only when there is no context; otherwise it returns a list, which is empty when
     * nothing is stored or parsing fails.
     */
    public static List<StatusAdItem> getRecords() {
        if (((ContextService) ServiceProvider.get(ContextService.class)).getContext() == null) {
            return null;
        }
        String string = getString(StringDecoder.decode("", ""));
        ArrayList<StatusAdItem> arrayList = new ArrayList();
        // A null or malformed string throws here; the catch below swallows it, leaving the entries
        // parsed so far.
        try {
            JSONArray jSONArray = new JSONArray(string);
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                StatusAdItem statusAdItem = new StatusAdItem();
                statusAdItem.parseJson(jSONObject);
                arrayList.add(statusAdItem);
            }
        } catch (Exception unused) {
        }
        ArrayList arrayList2 = new ArrayList();
        for (StatusAdItem statusAdItem2 : arrayList) {
            if (isSameDay(statusAdItem2)) {
                arrayList2.add(statusAdItem2);
            }
        }
        return arrayList2;
    }

    /**
     * With the defaults, a total of 30 still passes because the check is strictly greater, so 31
     * is the first total refused. After that, latest time plus 1,200,000 ms must be at or before
     * now, so a watch at time t allows another from t + 1,200,000 ms.
     */
    public static boolean canShowToday() {
        List<StatusAdItem> recordsByStyle = getRecordsByStyle(15);
        if (recordsByStyle.size() == 0) {
            return true;
        }
        int i = 0;
        // Starts at -1 so that any real lastTime replaces it.
        long j = -1;
        for (StatusAdItem statusAdItem : recordsByStyle) {
            i += statusAdItem.count;
            long j2 = statusAdItem.lastTime;
            if (j2 > j) {
                j = j2;
            }
        }
        SdkLogger.d(StringDecoder.decode("", ""), new StringBuilder(StringDecoder.decode("", "")).append(i).append(StringDecoder.decode("", "")).append(j).toString());
        if (i > getMaxDailyCount()) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        // getIntervalSeconds returns a long, so the product is computed in long arithmetic.
        return j + (getIntervalSeconds() * 1000) <= currentTimeMillis;
    }

    /**
     * Falls back to 30 when there is no context or no stored value.
     */
    private static int getMaxDailyCount() {
        Context context = ((ContextService) ServiceProvider.get(ContextService.class)).getContext();
        if (context == null) {
            return 30;
        }
        return context.getSharedPreferences(StringDecoder.decode("", ""), 0).getInt(StringDecoder.decode("", ""), 30);
    }

    /**
     * Falls back to 1200 seconds when there is no context or no stored value.
     */
    private static long getIntervalSeconds() {
        Context context = ((ContextService) ServiceProvider.get(ContextService.class)).getContext();
        if (context == null) {
            return 1200L;
        }
        return context.getSharedPreferences(StringDecoder.decode("", ""), 0).getLong(StringDecoder.decode("", ""), 1200L);
    }

    public static void saveCount(int i, long j) {
        Context context = ((ContextService) ServiceProvider.get(ContextService.class)).getContext();
        if (context == null) {
            return;
        }
        // Both values go into one editor and are applied together.
        context.getSharedPreferences(StringDecoder.decode("", ""), 0).edit().putInt(StringDecoder.decode("", ""), i).putLong(StringDecoder.decode("", ""), j).apply();
    }
}
