package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.download.DownloadInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadInfoJsonParser implements JsonParser2 {

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    // Casting to DownloadInfo throws ClassCastException for any other model type.
    parseFields((DownloadInfo) jsonModel, jsonObject);
  }
  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonFields((DownloadInfo) jsonModel, jsonObject);
  }
  /**
   * A null object leaves the DownloadInfo as it was rather than resetting its fields.
   */
  private static void parseFields(DownloadInfo downloadInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optInt returns 0 when the key is missing, so an absent status cannot be told apart from a
    // status of 0.
    downloadInfo.status = jsonObject.optInt(StringDecoder.decode("", ""));
    downloadInfo.url = jsonObject.optString(StringDecoder.decode("", ""));
    // Compares against JSONObject.NULL.toString(), which is "null", so both a JSON null and the
    // literal word end up as empty.
    if (JSONObject.NULL.toString().equals(downloadInfo.url)) {
      downloadInfo.url = "";
    }
    downloadInfo.extra = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(downloadInfo.extra)) {
      downloadInfo.extra = "";
    }
    downloadInfo.downloadId = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(downloadInfo.downloadId)) {
      downloadInfo.downloadId = "";
    }
    downloadInfo.filePath = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(downloadInfo.filePath)) {
      downloadInfo.filePath = "";
    }
    downloadInfo.fileName = jsonObject.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(downloadInfo.fileName)) {
      downloadInfo.fileName = "";
    }
    // optLong accepts numbers and numeric strings and drops fractions, e.g. 1024.7 gives 1024;
    // anything else gives 0.
    downloadInfo.fileSize = jsonObject.optLong(StringDecoder.decode("", ""));
    downloadInfo.downloadTime = jsonObject.optLong(StringDecoder.decode("", ""));
    downloadInfo.endTime = jsonObject.optLong(StringDecoder.decode("", ""));
    downloadInfo.errorCode = jsonObject.optInt(StringDecoder.decode("", ""));
    downloadInfo.retryCount = jsonObject.optInt(StringDecoder.decode("", ""));
  }
  /**
   * Each field is guarded separately, so a record with only a url set produces a single-entry
   * object.
   */
  private static JSONObject toJsonFields(DownloadInfo downloadInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    if (downloadInfo.status != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.status);
    }
    if (downloadInfo.url != null && !downloadInfo.url.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.url);
    }
    if (downloadInfo.extra != null && !downloadInfo.extra.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.extra);
    }
    if (downloadInfo.downloadId != null && !downloadInfo.downloadId.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.downloadId);
    }
    if (downloadInfo.filePath != null && !downloadInfo.filePath.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.filePath);
    }
    if (downloadInfo.fileName != null && !downloadInfo.fileName.equals("")) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.fileName);
    }
    if (downloadInfo.fileSize != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.fileSize);
    }
    if (downloadInfo.downloadTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.downloadTime);
    }
    if (downloadInfo.endTime != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.endTime);
    }
    // errorCode and retryCount follow the same rule: 0 is treated as unset and left out.
    if (downloadInfo.errorCode != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.errorCode);
    }
    if (downloadInfo.retryCount != 0) {
      JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), downloadInfo.retryCount);
    }
    // Returns the object it wrote into, which is the caller's when one was passed.
    return jsonObject;
  }
}
