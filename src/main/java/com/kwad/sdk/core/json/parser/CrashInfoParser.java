/*
 * Maps a CrashInfo's three string lists and its timestamp to and from JSON for the JsonParser2
 * interface. Parsing replaces each list with a fresh ArrayList filled from the matching array, so
 * parsing twice does not append. Serializing writes all four values with no emptiness check,
 * unlike the string and int parsers beside it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseCrashInfo((CrashInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonCrashInfo((CrashInfo) jsonModel, jsonObject);
  }

  private static void parseCrashInfo(CrashInfo crashInfo, JSONObject jsonObject) {
    // A null object leaves the previous lists and timestamp in place.
    if (jsonObject == null) {
      return;
    }
    // A missing key or a non-array value makes optJSONArray return null, which leaves the list
    // empty rather than null.
    crashInfo.stackTraces = new ArrayList();
    JSONArray stackTraceArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (stackTraceArray != null) {
      for (int i = 0; i < stackTraceArray.length(); i++) {
        // Each element is cast to String, so the array is expected to hold only strings.
        crashInfo.stackTraces.add((String) stackTraceArray.opt(i));
      }
    }
    crashInfo.threadNames = new ArrayList();
    JSONArray threadNameArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (threadNameArray != null) {
      for (int i = 0; i < threadNameArray.length(); i++) {
        crashInfo.threadNames.add((String) threadNameArray.opt(i));
      }
    }
    crashInfo.logs = new ArrayList();
    JSONArray logArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (logArray != null) {
      for (int i = 0; i < logArray.length(); i++) {
        crashInfo.logs.add((String) logArray.opt(i));
      }
    }
    // the fallback value is parsed from a decoded string
    crashInfo.timestamp = jsonObject.optDouble(StringDecoder.decode("", ""), new Double(StringDecoder.decode("", "")).doubleValue());
  }

  private static JSONObject toJsonCrashInfo(CrashInfo crashInfo, JSONObject jsonObject) {
    // Keys go into the caller's object when one is given, and that same object is returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), crashInfo.stackTraces);
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), crashInfo.threadNames);
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), crashInfo.logs);
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), crashInfo.timestamp);
    return jsonObject;
  }
}
