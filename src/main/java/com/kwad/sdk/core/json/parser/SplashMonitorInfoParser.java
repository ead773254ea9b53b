/*
 * Maps a SplashMonitorInfo to and from a JSONObject through the JsonParser2 interface. parseJson
 * and toJson only cast the model and pass it to one private static reader or writer. The reader
 * copies each field with org.json opt* calls, so a key that is absent or cannot be converted
 * leaves 0, false or an empty string, and it rebuilds the four list fields from JSON arrays. The
 * writer leaves out scalars that are 0, false, null or empty, and it always writes the four lists,
 * so reading back a written object gives the same scalar values. Every key name comes from
 * StringDecoder.decode, so a key changed in one method needs the same change in the other for that
 * round trip to hold.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Has no fields, so one instance can serve any number of models and calls.
 */
public final class SplashMonitorInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel model, JSONObject jSONObject) {
        // The cast throws ClassCastException when the model is not a SplashMonitorInfo.
        readSplashMonitorInfo((SplashMonitorInfo) model, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject jSONObject) {
        // Returns the object the writer filled, which is the caller's own object when a non-null
        // one is passed.
        return writeSplashMonitorInfo((SplashMonitorInfo) model, jSONObject);
    }

    private static void readSplashMonitorInfo(SplashMonitorInfo splashMonitorInfo, JSONObject jSONObject) {
        // A null source returns at once and leaves every field as it was. A present but empty
        // object instead resets the scalars to their defaults and the lists to empty.
        if (jSONObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or its value is not numeric, which is the same
        // value the writer leaves out.
        splashMonitorInfo.status = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.type = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.preloadId = jSONObject.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null", which equals
        // JSONObject.NULL.toString(). This maps that text, and also a real string "null", back to
        // the empty string, which the writer then omits.
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.preloadId)) {
            splashMonitorInfo.preloadId = "";
        }
        splashMonitorInfo.checkStatus = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.loadDataTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.beforeLoadDataTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.checkDataTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.loadAndCheckDataTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.costTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // A new list replaces any earlier one on every parse, so elements never pile up across
        // repeated calls on the same model.
        splashMonitorInfo.ids = new ArrayList();
        // optJSONArray returns null both when the key is missing and when its value is not an
        // array, and in both cases the list stays empty.
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                // Each element is cast to String, so a number, nested object or JSON null inside
                // the array makes the whole parse throw ClassCastException, and the fields after
                // this point stay unread.
                splashMonitorInfo.ids.add((String) optJSONArray.opt(i));
            }
        }
        splashMonitorInfo.count = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.cacheValidTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.size = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.url = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.url)) {
            splashMonitorInfo.url = "";
        }
        splashMonitorInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.materialType = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.totalCount = jSONObject.optInt(StringDecoder.decode("", ""));
        // Uses the same pattern as ids: a fresh list that is filled only when the key holds an
        // array of strings.
        splashMonitorInfo.creativeIds = new ArrayList();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                splashMonitorInfo.creativeIds.add((String) optJSONArray2.opt(i2));
            }
        }
        // Also replaced with a fresh list on each call, with the same String cast on every
        // element.
        splashMonitorInfo.preloadIds = new ArrayList();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                splashMonitorInfo.preloadIds.add((String) optJSONArray3.opt(i3));
            }
        }
        splashMonitorInfo.posId = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.viewSource = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.elementTypes = new ArrayList();
        JSONArray optJSONArray4 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray4 != null) {
            for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                // Elements are cast to Integer, so an element that is not an Integer object, such
                // as a decimal or a text value, throws ClassCastException.
                splashMonitorInfo.elementTypes.add((Integer) optJSONArray4.opt(i4));
            }
        }
        splashMonitorInfo.interactiveStyle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactiveStyle)) {
            splashMonitorInfo.interactiveStyle = "";
        }
        splashMonitorInfo.interactivityDefaultStyle = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.interactivityDefaultStyle)) {
            splashMonitorInfo.interactivityDefaultStyle = "";
        }
        splashMonitorInfo.showEndTime = jSONObject.optLong(StringDecoder.decode("", ""));
        // optBoolean gives false when the key is missing, and the writer emits this key only when
        // the value is true.
        splashMonitorInfo.isRotateComposeTimeout = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashMonitorInfo.tkDefaultTimeout = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.soSource = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.soLoadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.offlineSource = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.offlineLoadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.tkFileLoadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.tkInitTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.tkRenderTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.nativeLoadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.isWebTimeout = jSONObject.optBoolean(StringDecoder.decode("", ""));
        splashMonitorInfo.webLoadTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.templateId = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(splashMonitorInfo.templateId)) {
            splashMonitorInfo.templateId = "";
        }
        splashMonitorInfo.templateVersionCode = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.tkTotalTime = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.actionType = jSONObject.optInt(StringDecoder.decode("", ""));
        splashMonitorInfo.callbackType = jSONObject.optInt(StringDecoder.decode("", ""));
        // These two are read with optLong, so whole numbers beyond the int range come through
        // intact.
        splashMonitorInfo.tkRenderType = jSONObject.optLong(StringDecoder.decode("", ""));
        splashMonitorInfo.loadProcessType = jSONObject.optLong(StringDecoder.decode("", ""));
    }

    private static JSONObject writeSplashMonitorInfo(SplashMonitorInfo splashMonitorInfo, JSONObject jSONObject) {
        // A null target gets a new object. Otherwise keys are added to the caller's object, and
        // the keys of any skipped fields keep whatever that object already held.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is the reader's default for a missing number, so leaving it out changes nothing on
        // a round trip. For example, status 0 writes no key, and optInt reads it back as 0.
        if (splashMonitorInfo.status != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.status);
        }
        if (splashMonitorInfo.type != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.type);
        }
        // Null and empty strings are both skipped, and either one reads back as the empty string.
        if (splashMonitorInfo.preloadId != null && !splashMonitorInfo.preloadId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.preloadId);
        }
        if (splashMonitorInfo.checkStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.checkStatus);
        }
        if (splashMonitorInfo.loadDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.loadDataTime);
        }
        if (splashMonitorInfo.beforeLoadDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.beforeLoadDataTime);
        }
        if (splashMonitorInfo.checkDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.checkDataTime);
        }
        if (splashMonitorInfo.loadAndCheckDataTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.loadAndCheckDataTime);
        }
        if (splashMonitorInfo.costTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.costTime);
        }
        // Lists are written with no guard, so the key is present even for an empty list. What
        // happens with a null list depends on JsonUtils.putValue.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.ids);
        if (splashMonitorInfo.count != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.count);
        }
        if (splashMonitorInfo.cacheValidTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.cacheValidTime);
        }
        if (splashMonitorInfo.size != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.size);
        }
        if (splashMonitorInfo.url != null && !splashMonitorInfo.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.url);
        }
        if (splashMonitorInfo.creativeId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.creativeId);
        }
        if (splashMonitorInfo.materialType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.materialType);
        }
        if (splashMonitorInfo.totalCount != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.totalCount);
        }
        // creativeIds and preloadIds are also written unconditionally, and reading them back needs
        // every element to be a String.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.creativeIds);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.preloadIds);
        if (splashMonitorInfo.posId != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.posId);
        }
        if (splashMonitorInfo.viewSource != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.viewSource);
        }
        // elementTypes is unguarded too, and reading it back needs each element to come back as an
        // Integer.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.elementTypes);
        if (splashMonitorInfo.interactiveStyle != null && !splashMonitorInfo.interactiveStyle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.interactiveStyle);
        }
        if (splashMonitorInfo.interactivityDefaultStyle != null && !splashMonitorInfo.interactivityDefaultStyle.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.interactivityDefaultStyle);
        }
        if (splashMonitorInfo.showEndTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.showEndTime);
        }
        // Booleans are written only when true, because false is what optBoolean returns for a
        // missing key.
        if (splashMonitorInfo.isRotateComposeTimeout) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.isRotateComposeTimeout);
        }
        if (splashMonitorInfo.tkDefaultTimeout != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.tkDefaultTimeout);
        }
        if (splashMonitorInfo.soSource != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.soSource);
        }
        if (splashMonitorInfo.soLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.soLoadTime);
        }
        if (splashMonitorInfo.offlineSource != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.offlineSource);
        }
        if (splashMonitorInfo.offlineLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.offlineLoadTime);
        }
        if (splashMonitorInfo.tkFileLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.tkFileLoadTime);
        }
        if (splashMonitorInfo.tkInitTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.tkInitTime);
        }
        if (splashMonitorInfo.tkRenderTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.tkRenderTime);
        }
        if (splashMonitorInfo.nativeLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.nativeLoadTime);
        }
        if (splashMonitorInfo.isWebTimeout) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.isWebTimeout);
        }
        if (splashMonitorInfo.webLoadTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.webLoadTime);
        }
        if (splashMonitorInfo.templateId != null && !splashMonitorInfo.templateId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.templateId);
        }
        if (splashMonitorInfo.templateVersionCode != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.templateVersionCode);
        }
        if (splashMonitorInfo.tkTotalTime != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.tkTotalTime);
        }
        if (splashMonitorInfo.actionType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.actionType);
        }
        if (splashMonitorInfo.callbackType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.callbackType);
        }
        // The int literal 0 widens to long in this comparison, so any nonzero long, including a
        // negative one, is written.
        if (splashMonitorInfo.tkRenderType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.tkRenderType);
        }
        if (splashMonitorInfo.loadProcessType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), splashMonitorInfo.loadProcessType);
        }
        // Returns the object it wrote into, whether that is the caller's object or the new one
        // created above.
        return jSONObject;
    }
}
