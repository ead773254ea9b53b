/*
 * Maps the visible flag of a PageState to and from a JSONObject under a key from
 * StringDecoder.decode. The public JsonParser2 methods cast the model and delegate to private
 * static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.PageState;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PageStateParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((PageState) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((PageState) model, json);
   }

   private static void parseJson(PageState info, JSONObject json) {
      if (json != null) {
         info.visible = json.optBoolean(StringDecoder.decode("", ""));
      }
   }

   private static JSONObject toJson(PageState info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // false is omitted, and optBoolean reads a missing key back as false, so nothing is lost.
      if (info.visible) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.visible);
      }

      return result;
   }
}
