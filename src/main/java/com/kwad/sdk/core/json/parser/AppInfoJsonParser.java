package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.AppInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseFields((AppInfo) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((AppInfo) jsonModel, jsonObject);
  }
  /**
   * Returns without touching any field when the object is null, so the model keeps its earlier
   * values.
   */
  private static void parseFields(AppInfo appInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    appInfo.appName = jsonObject.optString(StringDecoder.decode("", ""));
    // Guards against optString turning a JSON null into the four-letter text "null"; the same
    // check follows each string read below.
    if (JSONObject.NULL.toString().equals(appInfo.appName)) {
      appInfo.appName = "";
    }
    appInfo.packageName = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(appInfo.packageName)) {
      appInfo.packageName = "";
    }
    appInfo.version = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(appInfo.version)) {
      appInfo.version = "";
    }
    // optInt and optLong yield 0 for a missing key or a value they cannot coerce to a number;
    // numeric strings and fractions are converted, e.g. "42" gives 42 and 3.9 gives 3.
    appInfo.versionCode = jsonObject.optInt(StringDecoder.decode("", ""));
    appInfo.installTime = jsonObject.optLong(StringDecoder.decode("", ""));
    appInfo.apkMd5 = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(appInfo.apkMd5)) {
      appInfo.apkMd5 = "";
    }
    appInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(appInfo.url)) {
      appInfo.url = "";
    }
    appInfo.icon = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(appInfo.icon)) {
      appInfo.icon = "";
    }
    appInfo.desc = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(appInfo.desc)) {
      appInfo.desc = "";
    }
  }
  /**
   * Writes into the caller's object when one is given, otherwise into a new one, and returns
   * whichever was used.
   */
  private static JSONObject toJsonFields(AppInfo appInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (appInfo.appName != null && !appInfo.appName.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.appName);
    }
    if (appInfo.packageName != null && !appInfo.packageName.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.packageName);
    }
    if (appInfo.version != null && !appInfo.version.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.version);
    }
    // A version code or install time of 0 is treated as unset and is not written.
    if (appInfo.versionCode != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.versionCode);
    }
    if (appInfo.installTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.installTime);
    }
    if (appInfo.apkMd5 != null && !appInfo.apkMd5.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.apkMd5);
    }
    if (appInfo.url != null && !appInfo.url.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.url);
    }
    if (appInfo.icon != null && !appInfo.icon.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.icon);
    }
    if (appInfo.desc != null && !appInfo.desc.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), appInfo.desc);
    }
    return jsonObject;
  }
}
