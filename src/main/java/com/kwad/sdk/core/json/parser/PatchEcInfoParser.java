/*
 * Converts a PatchEcInfo model to and from JSON. parseJson and toJson cast the model and delegate
 * to static helpers that handle one key per field in the same order. The fields are nine strings
 * and one integer code. When parsing, strings become "" if absent or JSON null, and the integer
 * becomes 0, which matches what the writer skips. There is no boolean field, so every field here
 * is written only when it holds a value.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes PatchEcInfo; empty strings and zero numbers are left out when writing.
public final class PatchEcInfoParser implements JsonParser2 {
   
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      // Any model other than PatchEcInfo throws ClassCastException here.
      parseFields((AdStyleInfo.PlayDetailInfo.PatchEcInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      // Returns the passed object with fields added, or a new JSONObject when null was passed.
      return writeFields((AdStyleInfo.PlayDetailInfo.PatchEcInfo)model, json);
   }
   
   private static void parseFields(AdStyleInfo.PlayDetailInfo.PatchEcInfo info, JSONObject json) {
      // With null input nothing is assigned and the model keeps its prior values.
      if(json != null) {
         String key = StringDecoder.decode("", "");
         info.strongStyleItemId = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleItemId)) {
            info.strongStyleItemId = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStylePicUrl = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStylePicUrl)) {
            info.strongStylePicUrl = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStyleItemUrl = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleItemUrl)) {
            info.strongStyleItemUrl = "";
         }

         key = StringDecoder.decode("", "");
         // Prices and commission amounts are kept as text, with no numeric parsing. A JSON number
         // here is stored as its string form by optString, for example 12.5 becomes "12.5".
         info.strongStyleItemPrice = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleItemPrice)) {
            info.strongStyleItemPrice = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStylePriceAfterComm = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStylePriceAfterComm)) {
            info.strongStylePriceAfterComm = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStyleUserCommAmountBuying = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleUserCommAmountBuying)) {
            info.strongStyleUserCommAmountBuying = "";
         }

         key = StringDecoder.decode("", "");
         info.strongStyleUserCommAmountSharing = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.strongStyleUserCommAmountSharing)) {
            info.strongStyleUserCommAmountSharing = "";
         }

         key = StringDecoder.decode("", "");
         info.nebulaKwaiLink = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.nebulaKwaiLink)) {
            info.nebulaKwaiLink = "";
         }

         key = StringDecoder.decode("", "");
         info.linkCode = json.optString(key);
         if(JSONObject.NULL.toString().equals(info.linkCode)) {
            info.linkCode = "";
         }

         key = StringDecoder.decode("", "");
         // optInt returns 0 for a missing or non-numeric value, and org.json coerces numeric text
         // such as "3" to 3.
         info.platformTypeCode = json.optInt(key);
      }

   }

   private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo.PatchEcInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // Each string is skipped when null or "". For example, a model with only linkCode set writes
      // one string key, plus platformTypeCode if that is non-zero.
      String value = info.strongStyleItemId;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleItemId);
      }

      value = info.strongStylePicUrl;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStylePicUrl);
      }

      value = info.strongStyleItemUrl;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleItemUrl);
      }

      value = info.strongStyleItemPrice;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleItemPrice);
      }

      value = info.strongStylePriceAfterComm;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStylePriceAfterComm);
      }

      value = info.strongStyleUserCommAmountBuying;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleUserCommAmountBuying);
      }

      value = info.strongStyleUserCommAmountSharing;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.strongStyleUserCommAmountSharing);
      }

      value = info.nebulaKwaiLink;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.nebulaKwaiLink);
      }

      value = info.linkCode;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.linkCode);
      }

      // A platformTypeCode of 0 writes nothing, and parseFields turns the missing key back into 0.
      if(0 != info.platformTypeCode) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.platformTypeCode);
      }

      return result;
   }
}
