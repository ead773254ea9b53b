/*
 * Stand-in for the SensorsData analytics SDK: the auto-track hooks that its build plugin calls from click handlers.
 * Each hook records an "$AppClick" event in the in-memory SensorsDataAPI stand-in.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unlike the SensorsData SDK, these hooks never check whether click auto-tracking is enabled, or
 * whether the view, page or click type is set to be ignored, before they record the event.
 */
public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        if (view == null) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", view.getClass().getSimpleName());
            if (view.getId() != View.NO_ID) properties.put("$element_id", view.getId());
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackRadioGroup(android.widget.RadioGroup group, int checkedId) {
        if (group == null) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "RadioButton");
            properties.put("$element_id", checkedId);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "Dialog");
            properties.put("$element_position", which);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }

    public static void trackMenuItem(Object object, MenuItem menuItem) {
        if (menuItem == null) return;
        JSONObject properties = new JSONObject();
        try {
            properties.put("$element_type", "MenuItem");
            properties.put("$element_id", menuItem.getItemId());
            if (object != null) properties.put("$screen_name", object.getClass().getName());
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
