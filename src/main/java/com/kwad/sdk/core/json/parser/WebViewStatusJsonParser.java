package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebViewStatusHandler.WebViewStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebViewStatusJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseFields((WebViewStatus) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((WebViewStatus) jsonModel, jsonObject);
  }
  /**
   * Without an object the model keeps its values; with one, each missing or non-numeric field
   * becomes 0.
   */
  private static void parseFields(WebViewStatus webViewStatus, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    webViewStatus.id = jsonObject.optInt(StringDecoder.decode("", ""));
    webViewStatus.status = jsonObject.optInt(StringDecoder.decode("", ""));
  }
  /**
   * Both fields are written only when non-zero, so a status with id 0 and status 0 produces no
   * entries at all.
   */
  private static JSONObject toJsonFields(WebViewStatus webViewStatus, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (webViewStatus.id != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewStatus.id);
    }
    if (webViewStatus.status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), webViewStatus.status);
    }
    return jsonObject;
  }
}
