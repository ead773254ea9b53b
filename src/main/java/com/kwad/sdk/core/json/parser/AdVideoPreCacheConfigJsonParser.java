/*
 * Reads and writes the two fields of an AdVideoPreCacheConfig through JsonParser2; parseJson and
 * toJson cast the model and delegate to parseFields and writeFields. Unlike the boolean, the cache
 * size is always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdVideoPreCacheConfigJsonParser implements JsonParser2
{
  @Override
  public final void parseJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseFields((AdVideoPreCacheConfig)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject toJson(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return writeFields((AdVideoPreCacheConfig)paramJsonModel, paramJSONObject);
  }

  private static void parseFields(AdVideoPreCacheConfig paramAdVideoPreCacheConfig, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null)
      return;
    // A missing or non-numeric size falls back to the integer parsed from a decoded string; new
    // Integer throws NumberFormatException if that string is not a number.
    paramAdVideoPreCacheConfig.adVideoPreCacheSize = paramJSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
    paramAdVideoPreCacheConfig.continueLoadingAll = paramJSONObject.optBoolean(StringDecoder.decode("", ""));
  }

  private static JSONObject writeFields(AdVideoPreCacheConfig paramAdVideoPreCacheConfig, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null)
      localJSONObject = new JSONObject();
    // Written unconditionally: a missing key reads back as the fallback rather than 0, so always
    // writing keeps a stored 0 as 0 on the next parse.
    JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdVideoPreCacheConfig.adVideoPreCacheSize);
    if (paramAdVideoPreCacheConfig.continueLoadingAll)
      JsonUtils.putValue(localJSONObject, StringDecoder.decode("", ""), paramAdVideoPreCacheConfig.continueLoadingAll);
    return localJSONObject;
  }
}
