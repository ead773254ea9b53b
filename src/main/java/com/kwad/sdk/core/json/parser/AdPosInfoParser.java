/*
 * Copies ad-position settings between an AdPosInfo and a JSONObject. The public JsonParser2
 * methods cast the model and hand it to private static helpers: parseJson fills the fields from
 * the object, and toJson writes them back. Every key comes from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdPosInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdPosInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((AdPosInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdPosInfo) model, json);
   }

   /**
    * A null json leaves info untouched. A missing key reads as zero or false, except for two
    * fields whose fallback is parsed from a decoded string.
    */
   private static void parseJson(AdPosInfo info, JSONObject json) {
      if (json != null) {
         info.posId = json.optLong(StringDecoder.decode("", ""));
         info.adNum = json.optInt(StringDecoder.decode("", ""));
         info.preloadEnabled = json.optBoolean(StringDecoder.decode("", ""));
         info.requestTimeout = json.optLong(StringDecoder.decode("", ""), (new Long(StringDecoder.decode("", ""))).longValue());
         info.adStyle = json.optInt(StringDecoder.decode("", ""));
         info.adCountLimit = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      }
   }

   private static JSONObject toJson(AdPosInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // Zero and false read back the same through optLong, optInt and optBoolean, so leaving them
      // out loses nothing on a later parse.
      if (info.posId != 0L) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.posId);
      }

      if (info.adNum != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adNum);
      }

      if (info.preloadEnabled) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.preloadEnabled);
      }

      // Fields with a non-zero default are always written.
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.requestTimeout);
      if (info.adStyle != 0) {
         JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adStyle);
      }

      // If this key were dropped, parseJson would put back its decoded fallback instead of the
      // stored value.
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.adCountLimit);
      return result;
   }
}
