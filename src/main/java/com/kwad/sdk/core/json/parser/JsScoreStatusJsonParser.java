package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.AppInfoHandler.JsScoreStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsScoreStatusJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseFields((JsScoreStatus) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((JsScoreStatus) jsonModel, jsonObject);
  }
  private static void parseFields(JsScoreStatus jsScoreStatus, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // Unlike optInt, optDouble yields NaN, not 0, when the key is missing or not numeric.
    jsScoreStatus.score = jsonObject.optDouble(StringDecoder.decode("", ""));
    jsScoreStatus.status = jsonObject.optInt(StringDecoder.decode("", ""));
  }
  private static JSONObject toJsonFields(JsScoreStatus jsScoreStatus, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Only a score equal to 0.0 is skipped; -0.0 compares equal and is skipped too.
    if (jsScoreStatus.score != 0.0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsScoreStatus.score);
    }
    // A status of 0 counts as unset and produces no entry.
    if (jsScoreStatus.status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsScoreStatus.status);
    }
    return jsonObject;
  }
}
