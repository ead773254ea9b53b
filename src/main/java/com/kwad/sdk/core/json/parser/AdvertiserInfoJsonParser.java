/*
 * Copies the ten fields of an AdInfo.AdvertiserInfo from a JSONObject and back, through the
 * JsonParser2 pair parseJson and toJson, which cast the model and call the private parseFields and
 * writeFields. Reading relies on opt getters, so missing keys leave userId and fansCount at 0,
 * followed at false and the seven string fields empty. Writing skips those same default values, so
 * the emitted JSON holds only fields that carry data, and parsing it again gives the same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdvertiserInfoJsonParser implements JsonParser2
{
  /**
   * The cast throws ClassCastException for any model that is not an AdInfo.AdvertiserInfo.
   */
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseFields((AdInfo.AdvertiserInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeFields((AdInfo.AdvertiserInfo)paramJsonModel, paramJSONObject);
  }

  /**
   * Each string field goes through optString and then a check against JSONObject.NULL's text,
   * because a JSON null arrives as the string "null".
   */
  private static void parseFields(AdInfo.AdvertiserInfo paramAdvertiserInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return;
    // optLong returns 0L when the key is absent or the value isn't numeric.
    paramAdvertiserInfo.userId = paramJSONObject.optLong(StringDecoder.decode("", ""));
    paramAdvertiserInfo.userName = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.userName))
      paramAdvertiserInfo.userName = "";
    paramAdvertiserInfo.rawUserName = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.rawUserName))
      paramAdvertiserInfo.rawUserName = "";
    paramAdvertiserInfo.userGender = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.userGender))
      paramAdvertiserInfo.userGender = "";
    paramAdvertiserInfo.portraitUrl = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.portraitUrl))
      paramAdvertiserInfo.portraitUrl = "";
    paramAdvertiserInfo.adAuthorText = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.adAuthorText))
      paramAdvertiserInfo.adAuthorText = "";
    paramAdvertiserInfo.authorIconGuide = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.authorIconGuide))
      paramAdvertiserInfo.authorIconGuide = "";
    // optBoolean gives false for a missing key and also accepts the strings "true" and "false" in
    // any letter case.
    paramAdvertiserInfo.followed = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
    // optInt truncates a fractional value, so 12.7 becomes 12.
    paramAdvertiserInfo.fansCount = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramAdvertiserInfo.brief = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramAdvertiserInfo.brief))
      paramAdvertiserInfo.brief = "";
  }

  private static JSONObject writeFields(AdInfo.AdvertiserInfo paramAdvertiserInfo, JSONObject paramJSONObject)
  {
    // Fills the caller's object when one is given, otherwise a new one; a null model throws
    // NullPointerException at the first field access.
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null)
      localJSONObject = new JSONObject();
    if (paramAdvertiserInfo.userId != 0L)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.userId);
    if ((paramAdvertiserInfo.userName != null) && (!paramAdvertiserInfo.userName.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.userName);
    if ((paramAdvertiserInfo.rawUserName != null) && (!paramAdvertiserInfo.rawUserName.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.rawUserName);
    if ((paramAdvertiserInfo.userGender != null) && (!paramAdvertiserInfo.userGender.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.userGender);
    if ((paramAdvertiserInfo.portraitUrl != null) && (!paramAdvertiserInfo.portraitUrl.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.portraitUrl);
    if ((paramAdvertiserInfo.adAuthorText != null) && (!paramAdvertiserInfo.adAuthorText.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.adAuthorText);
    if ((paramAdvertiserInfo.authorIconGuide != null) && (!paramAdvertiserInfo.authorIconGuide.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.authorIconGuide);
    // followed is written only when true; false is the parse default, so omitting it loses
    // nothing.
    if (paramAdvertiserInfo.followed)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.followed);
    if (paramAdvertiserInfo.fansCount != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.fansCount);
    // brief follows the same null-or-empty rule as the other strings.
    if ((paramAdvertiserInfo.brief != null) && (!paramAdvertiserInfo.brief.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdvertiserInfo.brief);
    return localJSONObject;
  }
}
