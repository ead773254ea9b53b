/*
 * Converts an AdStyleInfo.PlayDetailInfo to and from JSON. It handles an integer type plus six
 * nested sections. Each section is read by a freshly created object's parseJson and written
 * through JsonUtils.putJsonModel in the same order. Only the type is omitted when zero; the
 * sections are passed to putJsonModel every time.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes PlayDetailInfo together with its nested info objects.
public final class PlayDetailInfoParser implements JsonParser2 {
   
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      // Any model other than PlayDetailInfo throws ClassCastException here.
      parseFields((AdStyleInfo.PlayDetailInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((AdStyleInfo.PlayDetailInfo)model, json);
   }
   
   private static void parseFields(AdStyleInfo.PlayDetailInfo info, JSONObject json) {
      // A null json leaves type and all six sections unchanged, including nested objects from an
      // earlier parse.
      if(json != null) {
         String key = StringDecoder.decode("", "");
         // optInt yields 0 when type is missing or not numeric, which writeFields then omits.
         info.type = json.optInt(key);
         // Each section gets a new instance before parsing, so nothing from an earlier parse
         // survives. If a key is missing or not an object, optJSONObject passes null to that
         // section's parseJson.
         info.detailWebCardInfo = new AdStyleInfo.PlayDetailInfo.DetailWebCardInfo();
         info.detailWebCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.detailTopToolBarInfo = new AdStyleInfo.PlayDetailInfo.DetailTopToolBarInfo();
         info.detailTopToolBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.actionBarInfo = new AdStyleInfo.PlayDetailInfo.ActionBarInfo();
         info.actionBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.patchAdInfo = new AdStyleInfo.PlayDetailInfo.PatchAdInfo();
         info.patchAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.detailCommonInfo = new AdStyleInfo.PlayDetailInfo.DetailCommonInfo();
         info.detailCommonInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.drawAdInfo = new AdStyleInfo.PlayDetailInfo.DrawAdInfo();
         info.drawAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      }

   }

   private static JSONObject writeFields(AdStyleInfo.PlayDetailInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      // A type of 0 is not written and reads back as 0.
      if(0 != info.type) {
         String typeKey = StringDecoder.decode("", "");
         JsonUtils.putValue(result, typeKey, info.type);
      }

      // Sections are written in the same order they are parsed, with no null check here.
      String key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.detailWebCardInfo);
      key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.detailTopToolBarInfo);
      key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.actionBarInfo);
      key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.patchAdInfo);
      key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.detailCommonInfo);
      key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.drawAdInfo);
      return result;
   }
}
