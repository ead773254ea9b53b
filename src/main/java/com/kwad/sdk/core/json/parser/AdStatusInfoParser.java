/*
 * Converts an AdStatusInfo, covering cache use, load and download timings, download type and size,
 * to and from a JSONObject. parseJson casts the model and reads each key with optBoolean, optLong
 * or optInt, so missing or unparseable keys become false or 0. toJson writes only values other
 * than those, which keeps the output small and still round-trips exactly.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStatusInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdStatusInfoParser
      implements JsonParser2 {
   @Override
   public final void parseJson( JsonModel model,  JSONObject object) {
      parseStatusInfo((AdStatusInfo)model, object);
   }

   @Override
   public final JSONObject toJson( JsonModel model,  JSONObject object) {
      return toStatusJson((AdStatusInfo)model, object);
   }

   private static void parseStatusInfo( AdStatusInfo info,  JSONObject object) {
      if (object == null) {
         return;
      }

      info.loadFromCache = object.optBoolean(StringDecoder.decode("", ""));
      // optLong is used for three fields so values beyond the int range survive; downloadType
      // alone is read as an int.
      info.loadDataTime = object.optLong(StringDecoder.decode("", ""));
      info.downloadFinishTime = object.optLong(StringDecoder.decode("", ""));
      info.downloadType = object.optInt(StringDecoder.decode("", ""));
      info.downloadSize = object.optLong(StringDecoder.decode("", ""));
   }

   private static JSONObject toStatusJson( AdStatusInfo info,  JSONObject object) {
      // A given object is reused and returned, so these keys can be merged into an existing JSON;
      // otherwise a new object is built.
      if (object == null) {
         object = new JSONObject();
      }

      if (info.loadFromCache) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.loadFromCache);
      }

      if (info.loadDataTime != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.loadDataTime);
      }

      if (info.downloadFinishTime != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.downloadFinishTime);
      }

      if (info.downloadType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.downloadType);
      }

      if (info.downloadSize != 0L) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.downloadSize);
      }

      return object;
   }
}
