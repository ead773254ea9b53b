/*
 * Converts a RangerAuxItem, made of three strings, a flag and two nested models, to and from JSON.
 * parseJson and toJson cast the model and hand off to parseFields and toJsonFields. Nested values
 * are not read or written here; they go to the nested models' own parseJson and to
 * JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.ranger.model.RangerAuxItem;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RangerAuxItemJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseFields((RangerAuxItem) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((RangerAuxItem) jsonModel, jsonObject);
  }
  private static void parseFields(RangerAuxItem rangerAuxItem, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    rangerAuxItem.name = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(rangerAuxItem.name)) {
      rangerAuxItem.name = "";
    }
    rangerAuxItem.desc = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(rangerAuxItem.desc)) {
      rangerAuxItem.desc = "";
    }
    // optBoolean yields false for an absent key, and it also accepts the strings true and false in
    // any case.
    rangerAuxItem.enabled = jsonObject.optBoolean(StringDecoder.decode("", ""));
    rangerAuxItem.icon = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(rangerAuxItem.icon)) {
      rangerAuxItem.icon = "";
    }
    // Both nested models are always replaced by new instances, even when their objects are absent,
    // in which case null is passed to them.
    rangerAuxItem.detail = new com.kwad.sdk.ranger.reflect.model.RangerDetail();
    rangerAuxItem.detail.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
    // subItem is another RangerAuxItem, so a chain of nested objects in the input builds a
    // matching chain of items.
    rangerAuxItem.subItem = new RangerAuxItem();
    rangerAuxItem.subItem.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
  }
  private static JSONObject toJsonFields(RangerAuxItem rangerAuxItem, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (rangerAuxItem.name != null && !rangerAuxItem.name.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rangerAuxItem.name);
    }
    if (rangerAuxItem.desc != null && !rangerAuxItem.desc.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rangerAuxItem.desc);
    }
    // false is never written, so parsing the output gives false back through optBoolean's default.
    if (rangerAuxItem.enabled) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rangerAuxItem.enabled);
    }
    if (rangerAuxItem.icon != null && !rangerAuxItem.icon.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), rangerAuxItem.icon);
    }
    // The nested models are passed on with no guard, in the same order as they are read.
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), rangerAuxItem.detail);
    JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), rangerAuxItem.subItem);
    return jsonObject;
  }
}
