/*
 * Maps a PatchAdInfo model to and from a JSONObject. parseJson and toJson cast the model and hand
 * it to two static helpers. Each helper reads or writes one key per field, and each key comes from
 * StringDecoder.decode. When parsing, a missing key becomes an empty string, 0, or the boolean
 * fallback, so a model written by toJson and then read back keeps its values. The two helpers must
 * stay in step: a new field needs a matching key in both.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes PatchAdInfo; empty strings and zero numbers are left out when writing.
public final class PatchAdInfoParser implements JsonParser2 {
   
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      // Passing any model that is not a PatchAdInfo throws ClassCastException at this cast.
      parseFields((AdStyleInfo.PlayDetailInfo.PatchAdInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      // Returns the caller's object with the fields added, or a new JSONObject when null was
      // passed.
      return writeFields((AdStyleInfo.PlayDetailInfo.PatchAdInfo)model, json);
   }
   
   private static void parseFields(AdStyleInfo.PlayDetailInfo.PatchAdInfo info, JSONObject json) {
      // A null json returns without assigning anything, so the model keeps whatever values it
      // already held.
      if(json != null) {
         String key = StringDecoder.decode("", "");
         // optString yields "" for a missing key, but a JSON null may come back as the text
         // "null". The next check turns that into ""; a real string "null" is cleared the same
         // way.
         info.weakStyleIcon = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.weakStyleIcon)) {
            info.weakStyleIcon = "";
         }

         key = StringDecoder.decode("", "");
         info.weakStyleTitle = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.weakStyleTitle)) {
            info.weakStyleTitle = "";
         }

         key = StringDecoder.decode("", "");
         info.weakStyleDownloadingTitle = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.weakStyleDownloadingTitle)) {
            info.weakStyleDownloadingTitle = "";
         }

         key = StringDecoder.decode("", "");
         info.weakStyleAdMark = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.weakStyleAdMark)) {
            info.weakStyleAdMark = "";
         }

         key = StringDecoder.decode("", "");
         // optLong gives 0 when the key is missing or the value is not numeric. That is the same 0
         // that writeFields omits, so an absent time and a zero time read back alike.
         info.weakStyleAppearTime = json.optLong(key);
         key = StringDecoder.decode("", "");
         // The fallback comes from Boolean.valueOf, which is true only when the decoded text is
         // "true" in any letter case. The fallback is used only when the key is absent or its
         // value is not a boolean or boolean text.
         info.weakStyleEnableClose = json.optBoolean(key, Boolean.valueOf(StringDecoder.decode("", "")).booleanValue());
         key = StringDecoder.decode("", "");
         // optInt gives 0 when typePortrait is absent or not numeric.
         info.typePortrait = json.optInt(key);
         key = StringDecoder.decode("", "");
         info.strongStyleCardUrl = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleCardUrl)) {
            info.strongStyleCardUrl = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStyleAppearTime = json.optLong(key);
         key = StringDecoder.decode("", "");
         info.strongStyleTitle = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleTitle)) {
            info.strongStyleTitle = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStyleSubTitle = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleSubTitle)) {
            info.strongStyleSubTitle = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStyleAdMark = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleAdMark)) {
            info.strongStyleAdMark = "";
         }

         key = StringDecoder.decode("", "");
         // Uses the same fallback rule as weakStyleEnableClose.
         info.strongStyleEnableClose = json.optBoolean(key, Boolean.valueOf(StringDecoder.decode("", "")).booleanValue());
         key = StringDecoder.decode("", "");
         info.weakStyleShowTime = json.optLong(key);
         key = StringDecoder.decode("", "");
         info.strongStyleShowTime = json.optLong(key);
      }

   }

   private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.PatchAdInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Parsing turns a missing key back into "", so a string left out here round-trips unchanged.
      String value = info.weakStyleIcon;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleIcon);
      }

      value = info.weakStyleTitle;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleTitle);
      }

      value = info.weakStyleDownloadingTitle;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleDownloadingTitle);
      }

      value = info.weakStyleAdMark;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleAdMark);
      }

      if(0L != info.weakStyleAppearTime) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleAppearTime);
      }

      // This boolean is written with no check. A missing key would be read back as the decoded
      // fallback rather than false, so leaving out false could change the value on the next parse
      // whenever that fallback is true.
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleEnableClose);

      // A typePortrait of 0 is dropped; parseFields reads the missing key back as 0.
      if(0 != info.typePortrait) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.typePortrait);
      }

      value = info.strongStyleCardUrl;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleCardUrl);
      }

      if(0L != info.strongStyleAppearTime) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleAppearTime);
      }

      value = info.strongStyleTitle;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleTitle);
      }

      value = info.strongStyleSubTitle;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleSubTitle);
      }

      value = info.strongStyleAdMark;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleAdMark);
      }

      // Written unconditionally for the same reason as weakStyleEnableClose.
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleEnableClose);

      if(0L != info.weakStyleShowTime) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.weakStyleShowTime);
      }

      if(0L != info.strongStyleShowTime) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleShowTime);
      }

      return result;
   }
}
