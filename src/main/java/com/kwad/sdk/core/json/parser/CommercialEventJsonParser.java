package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.event.CommercialEvent;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialEventJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // The cast fails with ClassCastException for any JsonModel that is not a CommercialEvent.
    parseFields((CommercialEvent) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((CommercialEvent) jsonModel, jsonObject);
  }
  private static void parseFields(CommercialEvent commercialEvent, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    commercialEvent.eventType = jsonObject.optString(StringDecoder.decode("", ""));
    // optString returns a JSON null as "null"; it is replaced by empty, so after this line the
    // field cannot hold that text.
    if (JSONObject.NULL.toString().equals(commercialEvent.eventType)) {
      commercialEvent.eventType = "";
    }
    commercialEvent.eventId = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(commercialEvent.eventId)) {
      commercialEvent.eventId = "";
    }
  }
  private static JSONObject toJsonFields(CommercialEvent commercialEvent, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // Each field is skipped when null or empty, so an event with neither field set adds nothing to
    // the object.
    if (commercialEvent.eventType != null && !commercialEvent.eventType.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), commercialEvent.eventType);
    }
    if (commercialEvent.eventId != null && !commercialEvent.eventId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), commercialEvent.eventId);
    }
    return jsonObject;
  }
}
