/*
 * Converts a PhotoInfo to and from JSON. One string field is handled directly. The base and video
 * sections are passed to their own parseJson when reading and written through
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.PhotoInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

// Reads and writes PhotoInfo together with its nested base and video info.
public final class PhotoInfoParser implements JsonParser2 {
   
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseFields((PhotoInfo)model, json);
   }
   
   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return writeFields((PhotoInfo)model, json);
   }
   
   private static void parseFields(PhotoInfo info, JSONObject json) {
      if(json != null) {
         String key = StringDecoder.decode("", "");
         info.mOriginJString = json.optString(key);
         // A JSON null may come back from optString as the text "null"; it is replaced with "".
         if(JSONObject.NULL.toString().equals(info.mOriginJString)) {
            info.mOriginJString = "";
         }

         // Every non-null parse replaces BaseInfo and VideoInfo with new objects, even when their
         // key is absent. In that case optJSONObject hands null to their parseJson.
         info.baseInfo = new PhotoInfo.BaseInfo();
         info.baseInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.videoInfo = new PhotoInfo.VideoInfo();
         info.videoInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      }

   }

   private static JSONObject writeFields(PhotoInfo info, JSONObject json) {
      JSONObject result = json;
      if(json == null) {
         result = new JSONObject();
      }

      String value = info.mOriginJString;
      if(value != null && !value.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.mOriginJString);
      }

      // The nested models are passed to putJsonModel as they are, with no null check here.
      String key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.baseInfo);
      key = StringDecoder.decode("", "");
      JsonUtils.putJsonModel(result, key, info.videoInfo);
      return result;
   }
}
