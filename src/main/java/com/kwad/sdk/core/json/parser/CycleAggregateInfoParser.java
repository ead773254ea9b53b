/*
 * Converts the three icon URL strings of an AdMatrixInfo.CycleAggregateInfo between the model and
 * a JSONObject for JsonParser2. parseJson casts to that model type and fills every field, mapping
 * absent keys and JSON nulls to empty strings. toJson writes a key only for a non-null, non-empty
 * URL. Parsing turns any absent key back into "", so empty URLs are kept across a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CycleAggregateInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseCycleAggregateInfo((AdMatrixInfo.CycleAggregateInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonCycleAggregateInfo((AdMatrixInfo.CycleAggregateInfo) jsonModel, jsonObject);
  }

  private static void parseCycleAggregateInfo(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject jsonObject) {
    // With a null object nothing is assigned, so earlier URLs remain.
    if (jsonObject == null) {
      return;
    }
    // optString yields the text "null" for JSON null values; those become empty strings
    cycleAggregateInfo.cutIconUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(cycleAggregateInfo.cutIconUrl)) {
      cycleAggregateInfo.cutIconUrl = "";
    }
    cycleAggregateInfo.refreshIconUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(cycleAggregateInfo.refreshIconUrl)) {
      cycleAggregateInfo.refreshIconUrl = "";
    }
    cycleAggregateInfo.convertIconUrl = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(cycleAggregateInfo.convertIconUrl)) {
      cycleAggregateInfo.convertIconUrl = "";
    }
  }

  private static JSONObject toJsonCycleAggregateInfo(AdMatrixInfo.CycleAggregateInfo cycleAggregateInfo, JSONObject jsonObject) {
    // When the caller passes an object, it receives the keys and is returned; otherwise a new one
    // is created and returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    String cutIconUrl = cycleAggregateInfo.cutIconUrl;
    // A URL that is "" or null leaves no key, so serializing a model with all three URLs empty
    // gives an empty object.
    if (cutIconUrl != null && !cutIconUrl.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cycleAggregateInfo.cutIconUrl);
    }
    String refreshIconUrl = cycleAggregateInfo.refreshIconUrl;
    if (refreshIconUrl != null && !refreshIconUrl.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cycleAggregateInfo.refreshIconUrl);
    }
    String convertIconUrl = cycleAggregateInfo.convertIconUrl;
    if (convertIconUrl != null && !convertIconUrl.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), cycleAggregateInfo.convertIconUrl);
    }
    return jsonObject;
  }
}
