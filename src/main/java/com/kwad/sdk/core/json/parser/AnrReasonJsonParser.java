package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.message.AnrReason;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AnrReasonJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // Throws ClassCastException if the model is not an AnrReason.
    parseFields((AnrReason) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((AnrReason) jsonModel, jsonObject);
  }
  private static void parseFields(AnrReason anrReason, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    anrReason.mTag = jsonObject.optString(StringDecoder.decode("", ""));
    // optString renders a JSON null as the text "null", so this maps it, and any literal "null"
    // string, to empty.
    if (JSONObject.NULL.toString().equals(anrReason.mTag)) {
      anrReason.mTag = "";
    }
    anrReason.mShortMsg = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(anrReason.mShortMsg)) {
      anrReason.mShortMsg = "";
    }
    anrReason.mLongMsg = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(anrReason.mLongMsg)) {
      anrReason.mLongMsg = "";
    }
  }
  private static JSONObject toJsonFields(AnrReason anrReason, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Null and empty strings are left out; since optString returns empty for a missing key, they
    // still read back as empty.
    if (anrReason.mTag != null && !anrReason.mTag.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), anrReason.mTag);
    }
    if (anrReason.mShortMsg != null && !anrReason.mShortMsg.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), anrReason.mShortMsg);
    }
    if (anrReason.mLongMsg != null && !anrReason.mLongMsg.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), anrReason.mLongMsg);
    }
    return jsonObject;
  }
}
