/*
 * Translates CommercialInfo to and from JSON: parseJson and toJson cast the model and delegate to
 * parseFields and writeFields. status, code and type are ints that default to 0, and message and
 * detail are strings that default to empty. Only non-default values are written out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.CommercialInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CommercialInfoJsonParser implements JsonParser2
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseFields((CommercialInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeFields((CommercialInfo)paramJsonModel, paramJSONObject);
  }

  private static void parseFields(CommercialInfo paramCommercialInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return;
    // A missing or non-numeric value reads as 0, so an absent status and a status of 0 look the
    // same after parsing.
    paramCommercialInfo.status = paramJSONObject.optInt(StringDecoder.decode("", ""));
    paramCommercialInfo.code = paramJSONObject.optInt(StringDecoder.decode("", ""));
    // A JSON null returns as "null" from optString and is cleared to an empty string here.
    paramCommercialInfo.message = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramCommercialInfo.message))
      paramCommercialInfo.message = "";
    paramCommercialInfo.detail = paramJSONObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(paramCommercialInfo.detail))
      paramCommercialInfo.detail = "";
    paramCommercialInfo.type = paramJSONObject.optInt(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(CommercialInfo paramCommercialInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null)
      localJSONObject = new JSONObject();
    // A status of 0 produces no key; reading that output back still gives 0.
    if (paramCommercialInfo.status != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramCommercialInfo.status);
    if (paramCommercialInfo.code != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramCommercialInfo.code);
    if ((paramCommercialInfo.message != null) && (!paramCommercialInfo.message.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramCommercialInfo.message);
    if ((paramCommercialInfo.detail != null) && (!paramCommercialInfo.detail.equals("")))
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramCommercialInfo.detail);
    // type is dropped at 0 like status and code, and the same object is returned to the caller.
    if (paramCommercialInfo.type != 0)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramCommercialInfo.type);
    return localJSONObject;
  }
}
