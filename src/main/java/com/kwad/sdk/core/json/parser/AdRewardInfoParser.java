/*
 * Copies reward-ad settings between an AdInfo.AdRewardInfo and a JSONObject in both directions.
 * The two JsonParser2 methods cast the generic model and pass it to private static helpers. The
 * reader fills scalar fields and lets the nested callback strategy parse itself, and the writer
 * mirrors this through JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdRewardInfoParser
      implements JsonParser2 {
   @Override
   public final void parseJson( JsonModel model,  JSONObject object) {
      // The cast throws ClassCastException for any other JsonModel, so this parser only works with
      // AdRewardInfo instances.
      parseRewardInfo((AdInfo.AdRewardInfo)model, object);
   }

   @Override
   public final JSONObject toJson( JsonModel model,  JSONObject object) {
      return toRewardJson((AdInfo.AdRewardInfo)model, object);
   }

   private static void parseRewardInfo( AdInfo.AdRewardInfo info,  JSONObject object) {
      if (object == null) {
         return;
      } else {
         // These two fields fall back to a decoded default instead of zero. That is why the writer
         // always emits them: leaving out a stored zero would bring the default back on the next
         // read.
         info.skipShowTime = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
         info.rewardTime = object.optInt(StringDecoder.decode("", ""), (new Integer(StringDecoder.decode("", ""))).intValue());
         info.showLandingPage = object.optInt(StringDecoder.decode("", ""));
         info.rewardVideoEndCardSwitch = object.optBoolean(StringDecoder.decode("", ""));
         info.recommendAggregateSwitch = object.optBoolean(StringDecoder.decode("", ""));
         // A fresh instance replaces any earlier one, so nested state from a previous parse does
         // not carry over.
         info.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
         info.callBackStrategyInfo.parseJson(object.optJSONObject(StringDecoder.decode("", "")));
      }
   }

   private static JSONObject toRewardJson( AdInfo.AdRewardInfo info,  JSONObject object) {
      if (object == null) {
         object = new JSONObject();
      }

      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.skipShowTime);
      JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardTime);
      // Zero and false are what optInt and optBoolean return for a missing key. Skipping them
      // therefore still reads back the same value.
      if (info.showLandingPage != 0) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.showLandingPage);
      }

      if (info.rewardVideoEndCardSwitch) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.rewardVideoEndCardSwitch);
      }

      if (info.recommendAggregateSwitch) {
         JsonUtils.putValue(object, StringDecoder.decode("", ""), info.recommendAggregateSwitch);
      }

      JsonUtils.putModel(object, StringDecoder.decode("", ""), info.callBackStrategyInfo);
      return object;
   }
}
