/*
 * Reads and writes the two integers of a WebDownloadStatus, status and progress, under keys from
 * StringDecoder.decode. parseJson and toJson cast and delegate to static workers; a zero value is
 * omitted on write and reads back as zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.download.model.WebDownloadStatus;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class WebDownloadStatusJsonSerializer
    implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
    parseStatusFields((WebDownloadStatus) model, object);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject object) {
    return buildStatusJson((WebDownloadStatus) model, object);
  }

  private static void parseStatusFields(WebDownloadStatus object,
      JSONObject json) {
    // A null json leaves the model as it was; otherwise missing or non-numeric values become 0.
    if (json == null) {
      return;
    }

    object.status = json.optInt(StringDecoder.decode("", ""));

    object.progress = json.optInt(StringDecoder.decode("", ""));
  }

  /**
   * Returns the passed json filled in place, or a new one when null.
   */
  private static JSONObject buildStatusJson(WebDownloadStatus object,
      JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    if (object.status != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.status);
    }

    if (object.progress != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.progress);
    }
    return json;
  }
}
