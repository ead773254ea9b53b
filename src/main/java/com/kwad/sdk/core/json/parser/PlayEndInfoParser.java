/*
 * Converts an AdStyleInfo.PlayEndInfo to and from a JSONObject. The two int fields are read and
 * written here, while the two nested models are handed to their own parseJson and to
 * JsonUtils.putModel. All keys come from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PlayEndInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((AdStyleInfo.PlayEndInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdStyleInfo.PlayEndInfo) model, json);
   }

   private static void parseJson(AdStyleInfo.PlayEndInfo info, JSONObject json) {
      if (json != null) {
         info.type = json.optInt(StringDecoder.decode("", ""));
         info.showLandingPage3 = json.optInt(StringDecoder.decode("", ""));
         // Each parse builds new nested instances, replacing any earlier ones. optJSONObject
         // passes null when the key is missing or does not hold an object.
         info.adWebCardInfo = new AdStyleInfo.PlayEndInfo.AdWebCardInfo();
         info.adWebCardInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
         info.endTopToolBarInfo = new AdStyleInfo.PlayEndInfo.EndTopToolBarInfo();
         info.endTopToolBarInfo.parseJson(json.optJSONObject(StringDecoder.decode("", "")));
      }
   }

   private static JSONObject toJson(AdStyleInfo.PlayEndInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      if (info.type != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.type);
      }

      if (info.showLandingPage3 != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.showLandingPage3);
      }

      // Unlike the int fields, both nested models are handed to putModel on every call, with no
      // zero or null check here.
      JsonUtils.putModel(result, StringDecoder.decode("", ""), info.adWebCardInfo);
      JsonUtils.putModel(result, StringDecoder.decode("", ""), info.endTopToolBarInfo);
      return result;
   }
}
