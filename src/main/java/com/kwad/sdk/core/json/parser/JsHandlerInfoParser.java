/*
 * Serializes a JsHandlerInfo's flag, name, code and nested AdWebCardExtra to and from JSON for
 * JsonParser2. Parsing sets each scalar field with an opt default (false, "" or 0) and builds a
 * fresh extra on each call from the nested object. Serializing omits false, empty and zero scalars
 * and hands extra to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.JsInfoHandler.JsHandlerInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.card.model.AdWebCardExtra;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class JsHandlerInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseJsHandlerInfo((JsHandlerInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonJsHandlerInfo((JsHandlerInfo) jsonModel, jsonObject);
  }

  private static void parseJsHandlerInfo(JsHandlerInfo jsHandlerInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optBoolean gives false for a missing key, which matches toJson writing the flag only when it
    // is true.
    jsHandlerInfo.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    // optString yields the text "null" for JSON null values; those become empty strings
    jsHandlerInfo.name = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(jsHandlerInfo.name)) {
      jsHandlerInfo.name = "";
    }
    jsHandlerInfo.code = jsonObject.optInt(StringDecoder.decode("", ""));
    jsHandlerInfo.extra = new AdWebCardExtra();
    // The nested value may be absent, in which case optJSONObject passes null to the extra's own
    // parser.
    jsHandlerInfo.extra.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
  }

  private static JSONObject toJsonJsHandlerInfo(JsHandlerInfo jsHandlerInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (jsHandlerInfo.enabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsHandlerInfo.enabled);
    }
    String name = jsHandlerInfo.name;
    if (name != null && !name.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), jsHandlerInfo.name);
    }
    int code = jsHandlerInfo.code;
    if (code != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), code);
    }
    // extra is passed without a null check, so handling a null extra is left to putJsonModel.
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), jsHandlerInfo.extra);
    return jsonObject;
  }
}
