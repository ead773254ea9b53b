/*
 * Reads and writes the three integer layout values of an AdInfo.CutRuleInfo for JsonParser2.
 * Parsing uses optInt, so a missing or non-numeric key sets the field to 0; serializing omits any
 * field equal to 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CutRuleInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseCutRuleInfo((AdInfo.CutRuleInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonCutRuleInfo((AdInfo.CutRuleInfo) jsonModel, jsonObject);
  }

  private static void parseCutRuleInfo(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optInt also accepts numeric strings, so a value such as "120" parses to 120.
    cutRuleInfo.picHeight = jsonObject.optInt(StringDecoder.decode("", ""));
    cutRuleInfo.viewTopMargin = jsonObject.optInt(StringDecoder.decode("", ""));
    cutRuleInfo.safeAreaHeight = jsonObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject toJsonCutRuleInfo(AdInfo.CutRuleInfo cutRuleInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    int picHeight = cutRuleInfo.picHeight;
    // Omitting zeros loses nothing, because parsing maps an absent key back to 0: picHeight 0
    // gives no key and reads back as 0.
    if (picHeight != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), picHeight);
    }
    int viewTopMargin = cutRuleInfo.viewTopMargin;
    if (viewTopMargin != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), viewTopMargin);
    }
    int safeAreaHeight = cutRuleInfo.safeAreaHeight;
    if (safeAreaHeight != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), safeAreaHeight);
    }
    return jsonObject;
  }
}
