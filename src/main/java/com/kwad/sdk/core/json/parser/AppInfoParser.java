/*
 * Maps a WebView-facing AppInfo record of SDK, app, device, OS and screen details to and from a
 * JSONObject. The public JsonParser2 methods cast the model and pass it to private static helpers.
 * parseJson fills every field from the object, and toJson writes back only non-empty and non-zero
 * fields. Every key is produced by StringDecoder.decode, and both directions use the same field
 * order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AppInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((AppInfoHandler.AppInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AppInfoHandler.AppInfo) model, json);
   }

   /**
    * A null json leaves info unchanged. A null info with a non-null json throws
    * NullPointerException on the first assignment. String fields use optString, which gives "" for
    * a missing key. Int fields use optInt, which gives 0 when the key is missing or its value
    * cannot be turned into a number.
    */
   private static void parseJson(AppInfoHandler.AppInfo info, JSONObject json) {
      if (json != null) {
         info.sdkVersion = json.optString(StringDecoder.decode("", ""));
         // optString turns a key holding JSON null into the text "null". This check makes that
         // case match a missing key: for example, a null value reads as "null" and is then
         // replaced with "". A real string value "null" is cleared in the same way.
         if (JSONObject.NULL.toString().equals(info.sdkVersion)) {
            info.sdkVersion = "";
         }

         // Each string field below repeats the same null-text check, and each int field takes the
         // 0 fallback.
         info.sdkVersionCode = json.optInt(StringDecoder.decode("", ""));
         info.apiVersion = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.apiVersion)) {
            info.apiVersion = "";
         }

         info.apiVersionCode = json.optInt(StringDecoder.decode("", ""));
         info.sdkType = json.optInt(StringDecoder.decode("", ""));
         info.appVersion = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appVersion)) {
            info.appVersion = "";
         }

         info.appName = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appName)) {
            info.appName = "";
         }

         info.appId = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.appId)) {
            info.appId = "";
         }

         info.globalId = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.globalId)) {
            info.globalId = "";
         }

         info.deviceId = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.deviceId)) {
            info.deviceId = "";
         }

         info.model = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.model)) {
            info.model = "";
         }

         info.manufacturer = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.manufacturer)) {
            info.manufacturer = "";
         }

         info.osType = json.optInt(StringDecoder.decode("", ""));
         info.osVersion = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.osVersion)) {
            info.osVersion = "";
         }

         info.osApi = json.optInt(StringDecoder.decode("", ""));
         info.language = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.language)) {
            info.language = "";
         }

         info.locale = json.optString(StringDecoder.decode("", ""));
         if (JSONObject.NULL.toString().equals(info.locale)) {
            info.locale = "";
         }

         // All four screen sizes are ints, so a missing or non-numeric key gives 0. toJson then
         // skips that 0, and the key stays absent after a round trip.
         info.screenWidth = json.optInt(StringDecoder.decode("", ""));
         info.screenHeight = json.optInt(StringDecoder.decode("", ""));
         info.statusBarHeight = json.optInt(StringDecoder.decode("", ""));
         info.titleBarHeight = json.optInt(StringDecoder.decode("", ""));
      }

   }

   /**
    * When the caller passes a json, the fields are written into it and that same instance is
    * returned; otherwise a new object is made. A null info throws NullPointerException. Strings
    * that are null or "" and ints equal to 0 are skipped. Those are exactly the values parseJson
    * gives for a missing key, so a parse then toJson does not add keys the input lacked.
    */
   private static JSONObject toJson(AppInfoHandler.AppInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // The null check comes first so that a field never set does not throw on equals. The same
      // two-part test guards every string field below.
      if (info.sdkVersion != null && !info.sdkVersion.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.sdkVersion);
      }

      if (info.sdkVersionCode != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.sdkVersionCode);
      }

      if (info.apiVersion != null && !info.apiVersion.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.apiVersion);
      }

      if (info.apiVersionCode != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.apiVersionCode);
      }

      if (info.sdkType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.sdkType);
      }

      if (info.appVersion != null && !info.appVersion.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appVersion);
      }

      if (info.appName != null && !info.appName.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appName);
      }

      if (info.appId != null && !info.appId.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.appId);
      }

      if (info.globalId != null && !info.globalId.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.globalId);
      }

      if (info.deviceId != null && !info.deviceId.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.deviceId);
      }

      if (info.model != null && !info.model.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.model);
      }

      if (info.manufacturer != null && !info.manufacturer.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.manufacturer);
      }

      // The int fields are skipped only at exactly 0, so negative values are still written.
      if (info.osType != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.osType);
      }

      if (info.osVersion != null && !info.osVersion.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.osVersion);
      }

      if (info.osApi != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.osApi);
      }

      if (info.language != null && !info.language.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.language);
      }

      if (info.locale != null && !info.locale.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.locale);
      }

      if (info.screenWidth != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.screenWidth);
      }

      if (info.screenHeight != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.screenHeight);
      }

      if (info.statusBarHeight != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.statusBarHeight);
      }

      if (info.titleBarHeight != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.titleBarHeight);
      }

      // result may be the caller's own object with these keys added to whatever it already held.
      return result;
   }
}
