/*
 * Maps an AdInfo.AdConversionInfo.DeeplinkItemInfo, which holds two integer lists and a URL
 * string, to and from JSON for JsonParser2. Parsing rebuilds both lists as new ArrayLists and
 * normalizes the URL the same way as the other string parsers. Serializing writes both lists
 * unconditionally and writes the URL only when it is non-empty.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DeeplinkItemInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseDeeplinkItemInfo((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonDeeplinkItemInfo((AdInfo.AdConversionInfo.DeeplinkItemInfo) jsonModel, jsonObject);
  }

  private static void parseDeeplinkItemInfo(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      // A null object keeps the current lists and URL.
      return;
    }
    deeplinkItemInfo.sceneConf = new ArrayList();
    // optJSONArray returns null for a missing or non-array key, which leaves sceneConf as an empty
    // list.
    JSONArray sceneConfArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (sceneConfArray != null) {
      for (int i = 0; i < sceneConfArray.length(); i++) {
        // Elements are cast to Integer, so each entry must be held as an Integer; a string element
        // such as "3" would not pass the cast.
        deeplinkItemInfo.sceneConf.add((Integer) sceneConfArray.opt(i));
      }
    }
    deeplinkItemInfo.areaConf = new ArrayList();
    JSONArray areaConfArray = jsonObject.optJSONArray(StringDecoder.decode("", ""));
    if (areaConfArray != null) {
      for (int i = 0; i < areaConfArray.length(); i++) {
        deeplinkItemInfo.areaConf.add((Integer) areaConfArray.opt(i));
      }
    }
    // optString yields the text "null" for JSON null values; those become empty strings
    deeplinkItemInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(deeplinkItemInfo.url)) {
      deeplinkItemInfo.url = "";
    }
  }

  private static JSONObject toJsonDeeplinkItemInfo(AdInfo.AdConversionInfo.DeeplinkItemInfo deeplinkItemInfo, JSONObject jsonObject) {
    // Keys go into the given object when there is one, and that object is returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deeplinkItemInfo.sceneConf);
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deeplinkItemInfo.areaConf);
    String url = deeplinkItemInfo.url;
    if (url != null && !url.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deeplinkItemInfo.url);
    }
    return jsonObject;
  }
}
