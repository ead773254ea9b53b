/*
 * Reads and writes the playableOrientation int of an AdInfo.PlayableStyleInfo against a
 * JSONObject. The public JsonParser2 methods cast the model and delegate to private static
 * helpers, and the key comes from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayableStyleInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((AdInfo.PlayableStyleInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdInfo.PlayableStyleInfo) model, json);
   }

   private static void parseJson(AdInfo.PlayableStyleInfo info, JSONObject json) {
      if (json != null) {
         info.playableOrientation = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJson(AdInfo.PlayableStyleInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // 0 is omitted, and optInt gives 0 back for a missing key, so a round trip keeps the value.
      if (info.playableOrientation != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.playableOrientation);
      }

      return result;
   }
}
