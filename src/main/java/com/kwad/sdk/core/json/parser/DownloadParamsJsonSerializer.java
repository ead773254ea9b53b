/*
 * Copies the fields of a DownloadParams to and from a JSONObject, one key per field, with each key
 * produced at the point of use by StringDecoder.decode. The two JsonParser2 methods only cast the
 * model and hand off to a private static worker. parseDownloadFields reads every key and
 * overwrites the matching field, while buildDownloadJson writes back only the fields that differ
 * from what parsing yields for a missing key. Because of that pairing, a model whose strings are
 * empty, numbers zero and flags false serialises to no keys and parses back to those same values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadParamsJsonSerializer
    implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
    // The cast throws ClassCastException when the model is not a DownloadParams; a null json is
    // handled in the worker by leaving the model unchanged.
    parseDownloadFields((DownloadParams) model, object);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject object) {
    // Returns the JSONObject that was passed in, filled in place, or a new one when null was
    // passed.
    return buildDownloadJson((DownloadParams) model, object);
  }

  /**
   * Every field is assigned, even when its key is absent, so values from an earlier parse are lost
   * rather than kept. Strings come from optString, which gives an empty string for a missing key.
   * The checks after each read also clear the text "null", which optString can report for an
   * explicit JSON null; a real string "null" is cleared the same way, e.g. {key:"null"} leaves the
   * field as "".
   */
  private static void parseDownloadFields(DownloadParams object,
      JSONObject json) {
    if (json == null) {
      return;
    }

    object.mDownloadid = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mDownloadid)) {
      object.mDownloadid = "";
    }

    object.mAppName = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mAppName)) {
      object.mAppName = "";
    }

    object.mPkgname = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mPkgname)) {
      object.mPkgname = "";
    }

    object.mVersion = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mVersion)) {
      object.mVersion = "";
    }

    object.mVersionCode = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mVersionCode)) {
      object.mVersionCode = "";
    }

    // optLong gives 0 when the key is missing or its value can't be read as a number; a primitive
    // needs no null check.
    object.mAppSize = json.optLong(StringDecoder.decode("", ""));

    object.mFileMd5 = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mFileMd5)) {
      object.mFileMd5 = "";
    }

    object.mFileUrl = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mFileUrl)) {
      object.mFileUrl = "";
    }

    object.mAppIcon = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mAppIcon)) {
      object.mAppIcon = "";
    }

    object.mShortDesc = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.mShortDesc)) {
      object.mShortDesc = "";
    }

    // A missing or unreadable task id becomes 0, the same value buildDownloadJson treats as unset
    // and leaves out.
    object.mTaskId = json.optInt(StringDecoder.decode("", ""));

    object.filePath = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.filePath)) {
      object.filePath = "";
    }

    // Absent or non-boolean values read as false, matching the writer's rule of emitting only true
    // flags.
    object.requestInstallPermission = json.optBoolean(StringDecoder.decode("", ""));
    object.downloadEnablePause = json.optBoolean(StringDecoder.decode("", ""));
    object.downloadPlace = json.optInt(StringDecoder.decode("", ""));
  }

  /**
   * Writes a key only for a non-null, non-empty string, a non-zero number or a true flag, so
   * defaults are left out instead of written. Keys already in a passed-in json that are not
   * overwritten stay in it.
   */
  private static JSONObject buildDownloadJson(DownloadParams object,
      JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    if (object.mDownloadid != null && !object.mDownloadid.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mDownloadid);
    }

    if (object.mAppName != null && !object.mAppName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mAppName);
    }

    if (object.mPkgname != null && !object.mPkgname.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mPkgname);
    }

    if (object.mVersion != null && !object.mVersion.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mVersion);
    }

    if (object.mVersionCode != null && !object.mVersionCode.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mVersionCode);
    }

    // A size of 0 is omitted and comes back as 0 through optLong's default.
    if (object.mAppSize != 0L) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mAppSize);
    }

    if (object.mFileMd5 != null && !object.mFileMd5.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mFileMd5);
    }

    if (object.mFileUrl != null && !object.mFileUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mFileUrl);
    }

    if (object.mAppIcon != null && !object.mAppIcon.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mAppIcon);
    }

    if (object.mShortDesc != null && !object.mShortDesc.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mShortDesc);
    }

    if (object.mTaskId != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.mTaskId);
    }
    if (object.filePath != null && !object.filePath.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.filePath);
    }
    if (object.requestInstallPermission) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.requestInstallPermission);
    }
    if (object.downloadEnablePause) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.downloadEnablePause);
    }
    if (object.downloadPlace != 0) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.downloadPlace);
    }

    // Same instance the caller passed, when one was given.
    return json;
  }
}
