/*
 * Reads and writes the single integer status of a WebViewStatus through the JsonParser2 entry
 * points, which cast the model and delegate.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.card.data.WebViewStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CardWebViewStatusParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseWebViewStatus((WebViewStatus) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonWebViewStatus((WebViewStatus) jsonModel, jsonObject);
  }

  private static void parseWebViewStatus(WebViewStatus webViewStatus, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // An absent or non-numeric status reads as 0.
    webViewStatus.status = jsonObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject toJsonWebViewStatus(WebViewStatus webViewStatus, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    int status = webViewStatus.status;
    // A status of 0 is left out, which matches what parsing an absent key gives back; negative
    // statuses are written.
    if (status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), status);
    }
    return jsonObject;
  }
}
