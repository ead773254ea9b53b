/*
 * Converts an AdTrackLog between its fields and a JSONObject in both directions, as a JsonParser2.
 * parseJson casts the model and hands it to parseFields, which reads every field with org.json opt
 * getters, so a missing key yields 0 or an empty string. toJson does the same cast and hands off
 * to writeFields, which writes only the fields that differ from those defaults. Because both
 * directions share the same defaults, a log written out and read back ends with the same field
 * values, and the output carries no zero or empty entries. Each key comes from a
 * StringDecoder.decode call made at the point of use.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.AdTrackLog;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdTrackLogJsonParser implements JsonParser2
{
  /**
   * The cast throws ClassCastException if the model is not an AdTrackLog; a null JSON object
   * returns early and leaves the model untouched.
   */
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseFields((AdTrackLog)paramJsonModel, paramJSONObject);
  }

  /**
   * Returns the JSON object passed in after filling it, or a new one when null is passed, so a
   * caller can merge these fields into an existing object.
   */
  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeFields((AdTrackLog)paramJsonModel, paramJSONObject);
  }

  private static void parseFields(AdTrackLog paramAdTrackLog, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return;
    // optString returns an empty string for a missing key, but for an explicit JSON null it yields
    // the text "null", which the next check turns back into an empty string; a real string value
    // of "null" is cleared the same way.
    paramAdTrackLog.templateId = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTrackLog.templateId))
      paramAdTrackLog.templateId = "";
    paramAdTrackLog.sceneId = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTrackLog.sceneId))
      paramAdTrackLog.sceneId = "";
    // optInt gives 0 when the key is missing or the value can't be coerced to a number, so an
    // absent switch reads as 0; a numeric string such as "3" reads as 3.
    paramAdTrackLog.preLandingPageSwitch = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.preLandingPageShowType = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.adLiveSwitch = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.adTkLiveSwitch = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.adLiveComponentReady = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.serverCheckSwitch = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.rewardAdvanceSwitch = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.rewardSkipShowTime = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.isPlugin = paramJSONObject.optInt(StringDecoder.decode("", ""));
    // Same JSON-null clean-up as templateId and sceneId, so writeFields later skips the field
    // instead of emitting the literal text.
    paramAdTrackLog.apiSdkVersion = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdTrackLog.apiSdkVersion))
      paramAdTrackLog.apiSdkVersion = "";
    paramAdTrackLog.rewardDetailStatusBarHeight = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.rewardDetailCallPositionY = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdTrackLog.screenOrientation = paramJSONObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(AdTrackLog paramAdTrackLog, JSONObject paramJSONObject)
  {
    // Writing into the caller's object lets several parsers fill one JSON object; a null argument
    // gets a fresh object instead.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null)
      localJSONObject = new JSONObject();
    // Strings are skipped when null or empty, which matches the parse default, so a missing key
    // and an empty field mean the same thing.
    if ((paramAdTrackLog.templateId != null) && (!paramAdTrackLog.templateId.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.templateId);
    if ((paramAdTrackLog.sceneId != null) && (!paramAdTrackLog.sceneId.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.sceneId);
    // Zero is omitted: a preLandingPageSwitch of 0 produces no key, and parsing that output gives
    // 0 back through optInt.
    if (paramAdTrackLog.preLandingPageSwitch != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.preLandingPageSwitch);
    if (paramAdTrackLog.preLandingPageShowType != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.preLandingPageShowType);
    if (paramAdTrackLog.adLiveSwitch != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.adLiveSwitch);
    if (paramAdTrackLog.adTkLiveSwitch != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.adTkLiveSwitch);
    if (paramAdTrackLog.adLiveComponentReady != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.adLiveComponentReady);
    if (paramAdTrackLog.serverCheckSwitch != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.serverCheckSwitch);
    if (paramAdTrackLog.rewardAdvanceSwitch != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.rewardAdvanceSwitch);
    if (paramAdTrackLog.rewardSkipShowTime != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.rewardSkipShowTime);
    if (paramAdTrackLog.isPlugin != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.isPlugin);
    if ((paramAdTrackLog.apiSdkVersion != null) && (!paramAdTrackLog.apiSdkVersion.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.apiSdkVersion);
    if (paramAdTrackLog.rewardDetailStatusBarHeight != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.rewardDetailStatusBarHeight);
    if (paramAdTrackLog.rewardDetailCallPositionY != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.rewardDetailCallPositionY);
    // A screenOrientation of 0 is dropped like the other ints, so in the output a zero value can't
    // be told apart from an absent one.
    if (paramAdTrackLog.screenOrientation != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdTrackLog.screenOrientation);
    return localJSONObject;
  }
}
