/*
 * Moves splash-ad display settings between an AdInfo.AdSplashInfo and a JSONObject. parseJson
 * casts the model and reads ints, strings, a flag, a double and a nested cut-rule model, and
 * toJson writes them back through JsonUtils. Fields read with a decoded fallback are always
 * written. The others are written only when they differ from what a missing key yields, so writing
 * and then reading restores the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdSplashInfoParser
      implements JsonParser2 {
   @Override
   public final void parseJson( JsonModel model,  JSONObject object) {
      parseSplashInfo((AdInfo.AdSplashInfo)model, object);
   }

   @Override
   public final JSONObject toJson( JsonModel model,  JSONObject object) {
      return toSplashJson((AdInfo.AdSplashInfo)model, object);
   }

   private static void parseSplashInfo( AdInfo.AdSplashInfo info,  JSONObject object) {
      // Returning early leaves every existing field untouched, including cutRuleInfo.
      if (object == null) {
         return;
      }

      // For logoPosition, mute, the two display-second fields and splashShowClickButtonSwitch, the
      // fallback for a missing or non-numeric key comes from decoded text parsed with new Integer.
      // That constructor throws NumberFormatException if the text is not an integer.
      info.logoPosition = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.mute = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.skipType = object.optInt(StringDecoder.decode("", ""));
      info.skipTips = object.optString(StringDecoder.decode("", ""));
      // optString renders a stored JSON null as the string form of JSONObject.NULL. This check
      // turns it into "" so the field matches the missing-key case, and the writer then skips it.
      if (String.valueOf(JSONObject.NULL).equals(info.skipTips)) {
         info.skipTips = "";
      }

      info.speakerMuteIconUrl = object.optString(StringDecoder.decode("", ""));
      if (String.valueOf(JSONObject.NULL).equals(info.speakerMuteIconUrl)) {
         info.speakerMuteIconUrl = "";
      }

      info.speakerIconUrl = object.optString(StringDecoder.decode("", ""));
      if (String.valueOf(JSONObject.NULL).equals(info.speakerIconUrl)) {
         info.speakerIconUrl = "";
      }

      info.imageDisplaySecond = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.videoDisplaySecond = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.countdownShow = object.optInt(StringDecoder.decode("", ""));
      info.fullScreenClickSwitch = object.optInt(StringDecoder.decode("", ""));
      info.skipButtonPosition = object.optInt(StringDecoder.decode("", ""));
      info.splashShowClickButtonSwitch = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
      info.skipSecond = object.optInt(StringDecoder.decode("", ""));
      info.impressionStatisticalChangeSwitch = object.optBoolean(StringDecoder.decode("", ""));
      // optDouble yields NaN for a missing or non-numeric key. NaN compares unequal to 0.0, so the
      // writer's zero check passes it on to putValue.
      info.impressionLimitSize = object.optDouble(StringDecoder.decode("", ""));
      // A fresh CutRuleInfo replaces the old one before its own parseJson runs on the nested
      // object.
      info.cutRuleInfo = new AdInfo.CutRuleInfo();
      info.cutRuleInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
   }

   private static JSONObject toSplashJson(AdInfo.AdSplashInfo info,  JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.logoPosition);
      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.mute);
      if (info.skipType != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.skipType);
      }

      // Strings are written only when non-null and non-empty, which mirrors the reader turning
      // missing or null keys into "".
      if (info.skipTips != null && !info.skipTips.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.skipTips);
      }

      if (info.speakerMuteIconUrl != null && !info.speakerMuteIconUrl.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.speakerMuteIconUrl);
      }

      if (info.speakerIconUrl != null && !info.speakerIconUrl.equals("")) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.speakerIconUrl);
      }

      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.imageDisplaySecond);
      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.videoDisplaySecond);
      if (info.countdownShow != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.countdownShow);
      }

      if (info.fullScreenClickSwitch != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.fullScreenClickSwitch);
      }

      if (info.skipButtonPosition != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.skipButtonPosition);
      }

      // This field is always written, like the other fields with a decoded fallback, because
      // dropping a stored zero would make the reader substitute the fallback.
      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.splashShowClickButtonSwitch);
      if (info.skipSecond != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.skipSecond);
      }

      if (info.impressionStatisticalChangeSwitch) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.impressionStatisticalChangeSwitch);
      }

      if (info.impressionLimitSize != 0.0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.impressionLimitSize);
      }

      JsonUtils.putModel(object, StringDecoder.decode("", ""), info.cutRuleInfo);
      return object;
   }
}
