/*
 * Converts the url and packageName of a WebUrlParams to and from JSON under keys from
 * StringDecoder.decode. The JsonParser2 methods cast and delegate. Parsing turns missing or "null"
 * text into "", and writing omits null or empty strings, so empty values vanish from the output
 * and come back as "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.download.model.WebUrlParams;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebUrlJsonSerializer
    implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
    parseUrlFields((WebUrlParams) model, object);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject object) {
    return buildUrlJson((WebUrlParams) model, object);
  }

  /**
   * A null json returns without touching the model; otherwise both fields are overwritten even
   * when their keys are missing.
   */
  private static void parseUrlFields(WebUrlParams object, JSONObject json) {
    if (json == null) {
      return;
    }

    object.url = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.url)) {
      object.url = "";
    }

    object.packageName = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.packageName)) {
      object.packageName = "";
    }
  }

  /**
   * Fills the given object in place, or a new one when null; keys it doesn't write are left as
   * they were.
   */
  private static JSONObject buildUrlJson(WebUrlParams object, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    if (object.url != null && !object.url.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.url);
    }
    if (object.packageName != null && !object.packageName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.packageName);
    }
    return json;
  }
}
