/*
 * Copies seven string fields of a CouponInfo to and from a JSONObject through the JsonParser2
 * interface. parseJson and toJson only cast the generic model and hand it to a private static
 * worker, so the model passed in must be a CouponInfo. Parsing overwrites every field and turns
 * missing keys and JSON nulls into empty strings. Serializing writes only the fields that are
 * non-null and non-empty. Because of that pairing, an empty field survives a round trip: it is
 * left out of the JSON and comes back as an empty string.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CouponInfoParser implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // The cast fails for a model of any other type.
    parseCouponInfo((CouponInfo) jsonModel, jsonObject);
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonCouponInfo((CouponInfo) jsonModel, jsonObject);
  }

  private static void parseCouponInfo(CouponInfo couponInfo, JSONObject jsonObject) {
    // A null object leaves every existing field untouched rather than clearing it.
    if (jsonObject == null) {
      return;
    }
    // optString yields the text "null" for JSON null values; those become empty strings
    couponInfo.displayName = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayName)) {
      couponInfo.displayName = "";
    }
    // Each field uses the same read-then-normalize pair, and a key that is absent yields ""
    // directly from optString.
    couponInfo.displayTitle = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayTitle)) {
      couponInfo.displayTitle = "";
    }
    couponInfo.displayValue = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayValue)) {
      couponInfo.displayValue = "";
    }
    couponInfo.displayBase = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayBase)) {
      couponInfo.displayBase = "";
    }
    couponInfo.displayType = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayType)) {
      couponInfo.displayType = "";
    }
    couponInfo.displayActionWords = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayActionWords)) {
      couponInfo.displayActionWords = "";
    }
    couponInfo.displayDiscount = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(couponInfo.displayDiscount)) {
      couponInfo.displayDiscount = "";
    }
  }

  private static JSONObject toJsonCouponInfo(CouponInfo couponInfo, JSONObject jsonObject) {
    // With no target object a fresh one is made; otherwise keys are added to the caller's object,
    // which is also returned.
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    String displayName = couponInfo.displayName;
    // Both null and "" are skipped, so a field holding "" produces no key; for example, a coupon
    // with only displayValue set serializes to a one-key object.
    if (displayName != null && !displayName.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayName);
    }
    String displayTitle = couponInfo.displayTitle;
    if (displayTitle != null && !displayTitle.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayTitle);
    }
    String displayValue = couponInfo.displayValue;
    if (displayValue != null && !displayValue.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayValue);
    }
    String displayBase = couponInfo.displayBase;
    if (displayBase != null && !displayBase.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayBase);
    }
    String displayType = couponInfo.displayType;
    if (displayType != null && !displayType.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayType);
    }
    String displayActionWords = couponInfo.displayActionWords;
    if (displayActionWords != null && !displayActionWords.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayActionWords);
    }
    String displayDiscount = couponInfo.displayDiscount;
    if (displayDiscount != null && !displayDiscount.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), couponInfo.displayDiscount);
    }
    return jsonObject;
  }
}
