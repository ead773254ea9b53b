/*
 * Maps the preLandingPageShowType int of an AdMatrixInfo.PreLandingPageTKInfo to and from a
 * JSONObject under a key from StringDecoder.decode. The JsonParser2 methods cast the model and
 * delegate to private static helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class PreLandingPageTKInfoParser implements JsonParser2 {
   @Override
   public final void parseJson(JsonModel model, JSONObject json) {
      parseJson((AdMatrixInfo.PreLandingPageTKInfo) model, json);
   }

   @Override
   public final JSONObject toJson(JsonModel model, JSONObject json) {
      return toJson((AdMatrixInfo.PreLandingPageTKInfo) model, json);
   }

   private static void parseJson(AdMatrixInfo.PreLandingPageTKInfo info, JSONObject json) {
      if (json != null) {
         // When the key is missing or not numeric, the fallback is parsed from a decoded string
         // with new Integer. That call throws NumberFormatException if the text is not an integer.
         info.preLandingPageShowType = json.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      }
   }

   private static JSONObject toJson(AdMatrixInfo.PreLandingPageTKInfo info, JSONObject json) {
      JSONObject result = json;
      if (json == null) {
         result = new JSONObject();
      }

      // The value is written every time, because leaving it out would make parseJson restore the
      // decoded fallback instead of the stored value.
      JsonUtils.putValue(result, StringDecoder.decode("", ""), info.preLandingPageShowType);
      return result;
   }
}
