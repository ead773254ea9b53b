/*
 * Moves the single playableExtraData string of a PlayableExtraDataHandler.ExtraData to and from a
 * JSONObject. The public JsonParser2 methods cast the model and delegate to private static
 * helpers, and the key comes from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PlayableExtraDataHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayableExtraDataParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((PlayableExtraDataHandler.ExtraData) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((PlayableExtraDataHandler.ExtraData) model, json);
   }

   private static void parseJson(PlayableExtraDataHandler.ExtraData info, JSONObject json) {
      if (json != null) {
         info.playableExtraData = json.optString(StringDecoder.decode("", ""));
         // optString renders JSON null as the text "null". Turning that into "" makes it look like
         // a missing key, which toJson then skips.
         if (JSONObject.NULL.toString().equals(info.playableExtraData)) {
            info.playableExtraData = "";
         }

      }
   }

   private static JSONObject toJson(PlayableExtraDataHandler.ExtraData info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Both null and "" produce no key.
      if (info.playableExtraData != null && !info.playableExtraData.equals("")) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.playableExtraData);
      }

      return result;
   }
}
