/*
 * Reads and writes the single int status of a PageBarInfo against a JSONObject. The public
 * JsonParser2 methods cast the model and delegate to private static helpers, and the key comes
 * from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.handler.PageBarHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageBarInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((PageBarHandler.PageBarInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((PageBarHandler.PageBarInfo) model, json);
   }

   private static void parseJson(PageBarHandler.PageBarInfo info, JSONObject json) {
      if (json != null) {
         info.status = json.optInt(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJson(PageBarHandler.PageBarInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // A status of 0 is left out, and parseJson reads a missing key back as 0, so the value
      // survives a round trip.
      if (info.status != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.status);
      }

      return result;
   }
}
