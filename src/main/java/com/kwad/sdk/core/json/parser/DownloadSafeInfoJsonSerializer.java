/*
 * Maps an AdInfo.DownloadSafeInfo to and from JSON, with every key produced by
 * StringDecoder.decode at the point of use. parseJson and toJson cast the model and delegate to
 * two private static workers. parseSafeInfoFields overwrites every field, including a freshly
 * created nested AdInfo.ComplianceInfo, and buildSafeInfoJson writes the fields back. Most fields
 * follow a skip-if-empty, zero or false rule, but downloadPauseEnable and webPageTipbarSwitch are
 * always written and are read with a decoded default. The nested compliance data is delegated to
 * its own model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class DownloadSafeInfoJsonSerializer
    implements JsonParser2 {
  @Override
  public final void parseJson(JsonModel model, JSONObject object) {
    // The cast throws ClassCastException for any model that is not an AdInfo.DownloadSafeInfo.
    parseSafeInfoFields((AdInfo.DownloadSafeInfo) model, object);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject object) {
    return buildSafeInfoJson((AdInfo.DownloadSafeInfo) model, object);
  }

  /**
   * A null json returns at once and leaves the model untouched. Otherwise each field is replaced,
   * and a missing key yields "" for strings, 0 for numbers and false for most flags.
   */
  private static void parseSafeInfoFields(
      AdInfo.DownloadSafeInfo object, JSONObject json) {
    if (json == null) {
      return;
    }

    // optString gives "" for a missing key. The following check also turns the text "null", which
    // an explicit JSON null can produce, into "", so no string field ends up holding that text.
    object.permissionInfo = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.permissionInfo)) {
      object.permissionInfo = "";
    }

    object.appName = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.appName)) {
      object.appName = "";
    }

    object.corporationName = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.corporationName)) {
      object.corporationName = "";
    }

    // A missing or non-numeric size reads as 0, which the writer omits in turn.
    object.packageSize = json.optLong(StringDecoder.decode("", ""));

    object.appVersion = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.appVersion)) {
      object.appVersion = "";
    }

    object.appPrivacyUrl = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.appPrivacyUrl)) {
      object.appPrivacyUrl = "";
    }

    object.appPermissionInfoUrl =
        json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.appPermissionInfoUrl)) {
      object.appPermissionInfoUrl = "";
    }

    object.introductionInfo = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.introductionInfo)) {
      object.introductionInfo = "";
    }

    object.introductionInfoUrl = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.introductionInfoUrl)) {
      object.introductionInfoUrl = "";
    }

    // Plain flags read as false when the key is missing.
    object.secWindowPopNoWifiSwitch =
        json.optBoolean(StringDecoder.decode("", ""));
    object.secWindowPopSwitch = json.optBoolean(StringDecoder.decode("", ""));
    // Unlike the other flags, the fallback is new Boolean(decoded string), which is true only when
    // that string equals "true" ignoring case. A missing key can therefore yield true here.
    object.downloadPauseEnable =
        json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));

    object.windowPopUrl = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.windowPopUrl)) {
      object.windowPopUrl = "";
    }
    // Uses the same decoded-default mechanism as downloadPauseEnable.
    object.webPageTipbarSwitch =
        json.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")));
    object.webPageTipbarText = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.webPageTipbarText)) {
      object.webPageTipbarText = "";
    }

    object.autoDownloadUrl = json.optString(StringDecoder.decode("", ""));
    if (JSONObject.NULL.toString().equals(object.autoDownloadUrl)) {
      object.autoDownloadUrl = "";
    }

    // A new ComplianceInfo replaces the old one on every parse, even when the nested object is
    // absent. In that case optJSONObject gives null, and that null is what
    // ComplianceInfo.parseJson receives.
    object.complianceInfo = new AdInfo.ComplianceInfo();
    JSONObject complianceObject = json.optJSONObject(StringDecoder.decode("", ""));
    object.complianceInfo.parseJson(complianceObject);
  }

  /**
   * Fills the given json in place, or a new one when it is null, and returns it. Keys already
   * present that are not written here remain.
   */
  private static JSONObject buildSafeInfoJson(
      AdInfo.DownloadSafeInfo object, JSONObject json) {
    if (json == null) {
      json = new JSONObject();
    }

    if (object.permissionInfo != null && !object.permissionInfo.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.permissionInfo);
    }

    if (object.appName != null && !object.appName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.appName);
    }

    if (object.corporationName != null && !object.corporationName.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.corporationName);
    }

    // A packageSize of 0 is left out and reads back as 0.
    if (object.packageSize != 0L) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.packageSize);
    }

    if (object.appVersion != null && !object.appVersion.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.appVersion);
    }

    if (object.appPrivacyUrl != null && !object.appPrivacyUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.appPrivacyUrl);
    }

    if (object.appPermissionInfoUrl != null &&
        !object.appPermissionInfoUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""),
          object.appPermissionInfoUrl);
    }

    if (object.introductionInfo != null &&
        !object.introductionInfo.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.introductionInfo);
    }

    if (object.introductionInfoUrl != null &&
        !object.introductionInfoUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.introductionInfoUrl);
    }

    if (object.secWindowPopNoWifiSwitch) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""),
          object.secWindowPopNoWifiSwitch);
    }

    if (object.secWindowPopSwitch) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""),
          object.secWindowPopSwitch);
    }

    // Written even when false: parsing falls back to a decoded default rather than false, so
    // omitting false could make a re-parse return that default instead.
    JsonUtils.putValue(json, StringDecoder.decode("", ""), object.downloadPauseEnable);

    if (object.windowPopUrl != null &&
        !object.windowPopUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.windowPopUrl);
    }
    // Always written for the same reason as downloadPauseEnable.
    JsonUtils.putValue(json, StringDecoder.decode("", ""), object.webPageTipbarSwitch);
    if (object.webPageTipbarText != null &&
        !object.webPageTipbarText.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.webPageTipbarText);
    }
    if (object.autoDownloadUrl != null &&
            !object.autoDownloadUrl.equals("")) {
      JsonUtils.putValue(json, StringDecoder.decode("", ""), object.autoDownloadUrl);
    }

    // The nested compliance model goes through JsonUtils.putJsonModel under its own key; how it is
    // encoded is decided by that call and by the model.
    JsonUtils.putJsonModel(json, StringDecoder.decode("", ""), object.complianceInfo);

    return json;
  }
}
