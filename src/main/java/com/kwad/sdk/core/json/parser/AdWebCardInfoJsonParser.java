/*
 * Maps AdStyleInfo.PlayEndInfo.AdWebCardInfo to and from JSON: parseJson casts and calls
 * parseFields, and toJson casts and calls writeFields. Reading uses optLong, optInt and optString,
 * so absent keys become 0 or an empty string. Writing omits exactly those values, so a round trip
 * keeps every field. The two string fields get a JSON-null clean-up.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdStyleInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebCardInfoJsonParser
  implements JsonParser2
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseFields((AdStyleInfo.PlayEndInfo.AdWebCardInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeFields((AdStyleInfo.PlayEndInfo.AdWebCardInfo)paramJsonModel, paramJSONObject);
  }

  /**
   * Returns at once on a null object, leaving earlier field values in place rather than resetting
   * them.
   */
  private static void parseFields(AdStyleInfo.PlayEndInfo.AdWebCardInfo paramAdWebCardInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return;
    // optLong yields 0L for a missing key or an unconvertible value; a numeric string such as "12"
    // reads as 12.
    paramAdWebCardInfo.typeLandscape = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdWebCardInfo.typePortrait = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdWebCardInfo.cardUrl = paramJSONObject.optString(StringDecoder.decode("", ""));
    // An explicit JSON null comes back from optString as "null" and is reset here to an empty
    // string, so writeFields will skip it.
    if (JSONObject.NULL.toString().equals(paramAdWebCardInfo.cardUrl))
      paramAdWebCardInfo.cardUrl = "";
    paramAdWebCardInfo.cardData = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdWebCardInfo.cardData))
      paramAdWebCardInfo.cardData = "";
    paramAdWebCardInfo.cardShowPlayCount = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdWebCardInfo.cardShowTime = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdWebCardInfo.cardDelayTime = paramJSONObject.optLong(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(AdStyleInfo.PlayEndInfo.AdWebCardInfo paramAdWebCardInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null)
      localJSONObject = new JSONObject();
    // Long fields are compared with 0L; any other value, including a negative one, is written.
    if (paramAdWebCardInfo.typeLandscape != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.typeLandscape);
    if (paramAdWebCardInfo.typePortrait != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.typePortrait);
    if ((paramAdWebCardInfo.cardUrl != null) && (!paramAdWebCardInfo.cardUrl.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.cardUrl);
    if ((paramAdWebCardInfo.cardData != null) && (!paramAdWebCardInfo.cardData.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.cardData);
    // The single int field follows the same rule, so a play count of 0 leaves no key and parses
    // back as 0.
    if (paramAdWebCardInfo.cardShowPlayCount != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.cardShowPlayCount);
    if (paramAdWebCardInfo.cardShowTime != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.cardShowTime);
    if (paramAdWebCardInfo.cardDelayTime != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdWebCardInfo.cardDelayTime);
    return localJSONObject;
  }
}
