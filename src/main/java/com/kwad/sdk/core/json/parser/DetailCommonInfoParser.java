/*
 * Reads and writes three integer settings of an AdStyleInfo.PlayDetailInfo.DetailCommonInfo for
 * JsonParser2. Parsing overwrites each setting with optInt, which yields 0 for a missing or
 * non-numeric key. Serializing leaves out any field that is 0, so a zero value is represented by
 * the key's absence.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DetailCommonInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseDetailCommonInfo((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonDetailCommonInfo((AdStyleInfo.PlayDetailInfo.DetailCommonInfo) jsonModel, jsonObject);
  }

  private static void parseDetailCommonInfo(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject jsonObject) {
    // A null object leaves all three settings at their previous values.
    if (jsonObject == null) {
      return;
    }
    detailCommonInfo.middleEndcardShowTime = jsonObject.optInt(StringDecoder.decode("", ""));
    detailCommonInfo.rewardFullClickSwitch = jsonObject.optInt(StringDecoder.decode("", ""));
    detailCommonInfo.rewardInteractionType = jsonObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject toJsonDetailCommonInfo(AdStyleInfo.PlayDetailInfo.DetailCommonInfo detailCommonInfo, JSONObject jsonObject) {
    // Without a target a new object is created; otherwise the caller's object is filled and
    // returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    int middleEndcardShowTime = detailCommonInfo.middleEndcardShowTime;
    // For example, a middleEndcardShowTime of 5 is written, while 0 is skipped and reads back as 0
    // on the next parse.
    if (middleEndcardShowTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), middleEndcardShowTime);
    }
    int rewardFullClickSwitch = detailCommonInfo.rewardFullClickSwitch;
    if (rewardFullClickSwitch != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardFullClickSwitch);
    }
    int rewardInteractionType = detailCommonInfo.rewardInteractionType;
    if (rewardInteractionType != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rewardInteractionType);
    }
    return jsonObject;
  }
}
