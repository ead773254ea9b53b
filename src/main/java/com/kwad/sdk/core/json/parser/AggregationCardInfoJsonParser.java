/*
 * Converts an AdMatrixInfo.AggregationCardInfo to and from a JSONObject through the JsonParser2
 * methods, which cast the model and delegate to private static helpers. Zero counts are left out
 * when writing, while the interval is always passed to putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AggregationCardInfoJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    parseFields((AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((AdMatrixInfo.AggregationCardInfo) jsonModel, jsonObject);
  }
  private static void parseFields(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    aggregationCardInfo.changeTime = jsonObject.optInt(StringDecoder.decode("", ""));
    aggregationCardInfo.maxTimesPerDay = jsonObject.optInt(StringDecoder.decode("", ""));
    // A missing or non-numeric value falls back to the Long parsed from the decoded default text
    // rather than to 0; new Long throws NumberFormatException if that text is not a valid long.
    aggregationCardInfo.intervalTime = jsonObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
  }
  private static JSONObject toJsonFields(AdMatrixInfo.AggregationCardInfo aggregationCardInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (aggregationCardInfo.changeTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), aggregationCardInfo.changeTime);
    }
    if (aggregationCardInfo.maxTimesPerDay != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), aggregationCardInfo.maxTimesPerDay);
    }
    // There is no zero check here because a missing key reads back as that default, so leaving out
    // a zero interval would not read back as zero.
    JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), aggregationCardInfo.intervalTime);
    return jsonObject;
  }
}
