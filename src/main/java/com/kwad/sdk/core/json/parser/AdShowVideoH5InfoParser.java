/*
 * Converts an AdInfo.AdShowVideoH5Info between its fields and a JSONObject. parseJson casts the
 * model and reads one int and three flags. toJson writes only the values that differ from what the
 * reader falls back to when a key is missing.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdShowVideoH5InfoParser
      implements JsonParser2 {
   @Override
   public final void parseJson( JsonModel model,  JSONObject object) {
      parseVideoH5Info((AdInfo.AdShowVideoH5Info)model, object);
   }

   @Override
   public final JSONObject toJson( JsonModel model,  JSONObject object) {
      return toVideoH5Json((AdInfo.AdShowVideoH5Info)model, object);
   }

   private static void parseVideoH5Info( AdInfo.AdShowVideoH5Info info,  JSONObject object) {
      // A null object leaves every field of info as it was; nothing is reset to defaults.
      if (object == null) {
         return;
      } else {
         info.showPageType = object.optInt(StringDecoder.decode("", ""));
         info.videoAutoLoopAtH5 = object.optBoolean(StringDecoder.decode("", ""));
         info.videoMutedAtH5 = object.optBoolean(StringDecoder.decode("", ""));
         info.videoClickAtH5 = object.optBoolean(StringDecoder.decode("", ""));
      }
   }

   /**
    * When object is null a new one is created; otherwise keys are added to the caller's object,
    * which is also returned. Only non-zero or true values are put, so a model with all defaults
    * yields no keys. Reading that back through optInt and optBoolean gives 0 and false again.
    */
   private static JSONObject toVideoH5Json(AdInfo.AdShowVideoH5Info info,  JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      if (info.showPageType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.showPageType);
      }

      if (info.videoAutoLoopAtH5) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.videoAutoLoopAtH5);
      }

      if (info.videoMutedAtH5) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.videoMutedAtH5);
      }

      if (info.videoClickAtH5) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.videoClickAtH5);
      }

      return object;
   }
}
