/*
 * Converts a ReportAction model to and from an org.json JSONObject field by field, with every JSON
 * key produced by a StringDecoder.decode call at the point of use. The two public JsonParser2
 * methods cast the JsonModel to ReportAction and each hands off to one private static helper, so
 * the class holds no state and one instance can serve any number of reports. parseReport
 * overwrites the model's fields through org.json opt accessors, so absent keys become zero, false,
 * empty or null. reportToJson adds entries into a given or new object, skipping most default
 * values but writing a few fields whatever they hold so they survive a round trip.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Reads a report action from JSON and writes it back. Strings that hold the literal
 * "null" are read as empty, and empty or zero values are mostly left out when writing.
 */
public final class ReportJsonConverter
        implements JsonParser2 {

    /**
     * Fills report in place rather than building a new model. Fields are assigned one after
     * another, so an exception from one of the Integer fallbacks below leaves earlier fields
     * already overwritten and later ones untouched. Callers normally reach this method through
     * parseJson.
     */
    private static void parseReport(com.kwad.sdk.core.report.ReportAction report, JSONObject jsonObject) {
        // A null object leaves report fully unchanged, including urlPackage, referUrlPackage and
        // reportCountInfo, which are otherwise replaced with fresh instances further down.
        if (jsonObject == null) {
            return;
        }
        // optLong yields 0 when the key is missing or its value can't be read as a number, and it
        // coerces numeric strings, so a quoted "42" is read as 42. The int reads below behave the
        // same way through optInt, which truncates doubles, so 3.9 becomes 3.
        report.timestamp =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.sessionId =
                jsonObject.optString(StringDecoder.decode("", ""));
        // optString turns a JSON null into the text "null", so this check maps both a JSON null
        // and a literal "null" string to empty; a missing key already yields empty. Keeping empty
        // rather than "null" matters because reportToJson omits empty strings, so the field stays
        // out of the output instead of being written back as that word.
        if (JSONObject.NULL.toString().equals(report.sessionId)) {
            report.sessionId = "";
        }
        report.sequence =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.listId =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.actionType =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.payload =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.payload)) {
            report.payload = "";
        }
        report.llsid =
                jsonObject.optLong(StringDecoder.decode("", ""));
        // optJSONObject returns null when the key is absent or holds anything other than an
        // object, so extraData and impressionExtraData may be null after parsing and code reading
        // them must check first.
        report.extraData =
                jsonObject.optJSONObject(StringDecoder.decode("", ""));
        report.impressionExtraData =
                jsonObject.optJSONObject(StringDecoder.decode("", ""));
        report.posId =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.contentType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.realShowType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.photoId =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.position =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.pagePosition =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.videoDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.playedDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.startDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.blockDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.blockTimes =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.intervalDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.allIntervalDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.totalDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        // Unlike the plain optInt reads, this one supplies a fallback taken from a decoded string
        // passed through the Integer constructor, which throws NumberFormatException if that text
        // is not a valid integer. The same pattern is used for playerType, clickSource, errorCode,
        // pageType and reportSource, and each of these six is written unconditionally in
        // reportToJson.
        report.contentSourceType =
                jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        report.slideType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.entryPageSource =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.entryPageSource)) {
            report.entryPageSource = "";
        }
        // A new URLPackage is created before parsing, so urlPackage is non-null after this method
        // returns normally, even when the nested object is missing and optJSONObject hands
        // parseJson a null.
        report.urlPackage = new URLPackage();
        report.urlPackage.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        // referUrlPackage gets its own instance, built the same way as urlPackage, so the two
        // fields never refer to the same object.
        report.referUrlPackage = new URLPackage();
        report.referUrlPackage.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        report.entryId =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.tabName =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.tabName)) {
            report.tabName = "";
        }
        // optJSONArray returns null for a missing key or a non-array value, so appList and
        // runningAppList, like the other array fields read here, may be null after parsing.
        report.appList =
                jsonObject.optJSONArray(StringDecoder.decode("", ""));
        report.runningAppList =
                jsonObject.optJSONArray(StringDecoder.decode("", ""));
        // reportCountInfo follows the same fresh-instance pattern as urlPackage, with the nested
        // ReportCountInfo reading its own sub-object.
        report.reportCountInfo = new com.kwad.sdk.core.report.ReportCounter.ReportCountInfo();
        report.reportCountInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));
        report.downloadSource =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.itemClickType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.playerType =
                jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        report.itemType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.clickSource =
                jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        report.actionUrl =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.actionUrl)) {
            report.actionUrl = "";
        }
        report.errorMsg =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.errorMsg)) {
            report.errorMsg = "";
        }
        report.errorCode =
                jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        report.creativeId =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.failReason =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.failReason)) {
            report.failReason = "";
        }
        report.adExtraData =
                jsonObject.optJSONObject(StringDecoder.decode("", ""));
        report.reportItems =
                jsonObject.optJSONArray(StringDecoder.decode("", ""));
        report.downloadDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.pageType =
                jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        report.downloadStatus =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.installStatus =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.guideTimes =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.trackingItems =
                jsonObject.optJSONArray(StringDecoder.decode("", ""));
        // optBoolean accepts a JSON boolean or the strings "true" and "false" in any case;
        // anything else, or a missing key, gives false, which matches reportToJson writing this
        // flag only when it is true.
        report.autoTriggered =
                jsonObject.optBoolean(StringDecoder.decode("", ""));
        report.packageName =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.packageName)) {
            report.packageName = "";
        }
        report.reportSource =
                jsonObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")));
        report.clickTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.closeTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.closeType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.sourceApp =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.sourceApp)) {
            report.sourceApp = "";
        }
        report.loadDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.renderDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.showDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.cacheDuration =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.videoUrl =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.videoUrl)) {
            report.videoUrl = "";
        }
        report.resourceUrl =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.resourceUrl)) {
            report.resourceUrl = "";
        }
        report.fileSize =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.downloadedSize =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.downloadType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.retryItems =
                jsonObject.optJSONArray(StringDecoder.decode("", ""));
        report.elapsedTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.hostItems =
                jsonObject.optJSONArray(StringDecoder.decode("", ""));
        report.sourcePackage =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.sourcePackage)) {
            report.sourcePackage = "";
        }
        report.targetPackage =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.targetPackage)) {
            report.targetPackage = "";
        }
        report.installerName =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.installerName)) {
            report.installerName = "";
        }
        report.sceneName =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.sceneName)) {
            report.sceneName = "";
        }
        report.pageName =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.pageName)) {
            report.pageName = "";
        }
        report.abTestFlag =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.experimentInfo =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.experimentInfo)) {
            report.experimentInfo = "";
        }
        report.extraInfo =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.extraInfo)) {
            report.extraInfo = "";
        }
        report.trace =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.trace)) {
            report.trace = "";
        }
        report.networkType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.orientation =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.sdkVersion =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.sdkVersion)) {
            report.sdkVersion = "";
        }
        report.pluginVersion =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.pluginVersion)) {
            report.pluginVersion = "";
        }
        report.hostVersion =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.hostVersion)) {
            report.hostVersion = "";
        }
        report.sdkType =
                jsonObject.optInt(StringDecoder.decode("", ""));
        report.pageStartTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.pageResumeTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.firstFrameTime =
                jsonObject.optLong(StringDecoder.decode("", ""));
        report.templateId =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.templateId)) {
            report.templateId = "";
        }
        report.templateVersion =
                jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(report.templateVersion)) {
            report.templateVersion = "";
        }
    }

    /**
     * Writes report into jsonObject and returns that same object, or a new one when null is
     * passed. Keys whose checks fail are not touched at all, so any entry the caller already had
     * under such a key stays as it was. Long and int fields are skipped at 0 and strings at null
     * or empty, mirroring what parseReport produces for absent keys, so parsing the output gives
     * back 0 and empty for them.
     */
    private static JSONObject reportToJson(com.kwad.sdk.core.report.ReportAction report,
                                           JSONObject jsonObject) {
        // Accepting null lets toJson callers either start a fresh object or add the report's
        // entries to one they already hold.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        // A timestamp of 0 is indistinguishable from an absent one after parsing, so it is left
        // out; a negative value is still written because the test is != 0 rather than > 0.
        if (report.timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.timestamp);
        }
        // The null test must come first, since calling equals on a null sessionId would throw
        // NullPointerException. The string fields below use the same two-part guard.
        if (report.sessionId != null && !report.sessionId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sessionId);
        }
        if (report.sequence != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sequence);
        }
        if (report.listId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.listId);
        }
        if (report.actionType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.actionType);
        }
        if (report.payload != null && !report.payload.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.payload);
        }
        if (report.llsid != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.llsid);
        }
        // extraData and impressionExtraData go to JsonUtils.putValue without a guard, so what a
        // null object produces depends on that helper; the same holds for the other JSONObject and
        // JSONArray fields written unguarded below.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.extraData);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.impressionExtraData);
        if (report.posId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.posId);
        }
        if (report.contentType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.contentType);
        }
        if (report.realShowType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.realShowType);
        }
        if (report.photoId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.photoId);
        }
        if (report.position != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.position);
        }
        if (report.pagePosition != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.pagePosition);
        }
        if (report.videoDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.videoDuration);
        }
        if (report.playedDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.playedDuration);
        }
        if (report.startDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.startDuration);
        }
        if (report.blockDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.blockDuration);
        }
        if (report.blockTimes != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.blockTimes);
        }
        if (report.intervalDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.intervalDuration);
        }
        if (report.allIntervalDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.allIntervalDuration);
        }
        if (report.totalDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.totalDuration);
        }
        // contentSourceType is written even when it is 0 because parseReport reads it with its own
        // decoded fallback rather than 0. If 0 were skipped like the other ints, a report holding
        // 0 would come back with that fallback on the next parse whenever the fallback differs
        // from 0.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.contentSourceType);
        if (report.slideType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.slideType);
        }
        if (report.entryPageSource != null && !report.entryPageSource.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.entryPageSource);
        }
        // urlPackage and referUrlPackage go through JsonUtils.putModel, the counterpart of the
        // parseJson calls used for them in parseReport. After parseReport both are non-null, but a
        // report filled by other code may hold null here.
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), report.urlPackage);
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), report.referUrlPackage);
        if (report.entryId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.entryId);
        }
        if (report.tabName != null && !report.tabName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.tabName);
        }
        // Array fields are written without a null or empty check, so an empty appList or
        // runningAppList is passed on as is rather than dropped the way an empty string is.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.appList);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.runningAppList);
        // reportCountInfo is written through putModel like the URL packages, matching the nested
        // parseJson call that filled it.
        JsonUtils.putModel(jsonObject, StringDecoder.decode("", ""), report.reportCountInfo);
        if (report.downloadSource != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.downloadSource);
        }
        if (report.itemClickType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.itemClickType);
        }
        // playerType is written unconditionally for the same reason as contentSourceType: it is
        // read with its own fallback, so a 0 must be kept to round-trip.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.playerType);
        if (report.itemType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.itemType);
        }
        // clickSource also has an explicit fallback on read and is therefore written whatever its
        // value.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.clickSource);
        if (report.actionUrl != null && !report.actionUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.actionUrl);
        }
        if (report.errorMsg != null && !report.errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.errorMsg);
        }
        // errorCode is written unconditionally too, so a code of 0 appears in the output while an
        // empty errorMsg just above does not.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.errorCode);
        if (report.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.creativeId);
        }
        if (report.failReason != null && !report.failReason.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.failReason);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.adExtraData);
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.reportItems);
        if (report.downloadDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.downloadDuration);
        }
        // pageType is unconditional as well, while the downloadStatus, installStatus and
        // guideTimes ints that follow use the usual zero check.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.pageType);
        if (report.downloadStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.downloadStatus);
        }
        if (report.installStatus != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.installStatus);
        }
        if (report.guideTimes != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.guideTimes);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.trackingItems);
        // Only true is written; false equals what optBoolean yields for a missing key, so dropping
        // it loses nothing on the next parse.
        if (report.autoTriggered) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.autoTriggered);
        }
        if (report.packageName != null && !report.packageName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.packageName);
        }
        // reportSource is the last of the six fields read with an explicit fallback, and like the
        // others it is written whatever its value.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.reportSource);
        if (report.clickTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.clickTime);
        }
        if (report.closeTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.closeTime);
        }
        if (report.closeType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.closeType);
        }
        if (report.sourceApp != null && !report.sourceApp.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sourceApp);
        }
        if (report.loadDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.loadDuration);
        }
        if (report.renderDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.renderDuration);
        }
        if (report.showDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.showDuration);
        }
        if (report.cacheDuration != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.cacheDuration);
        }
        if (report.videoUrl != null && !report.videoUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.videoUrl);
        }
        if (report.resourceUrl != null && !report.resourceUrl.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.resourceUrl);
        }
        if (report.fileSize != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.fileSize);
        }
        if (report.downloadedSize != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.downloadedSize);
        }
        if (report.downloadType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.downloadType);
        }
        // retryItems and hostItems, like trackingItems and reportItems, are written unguarded, in
        // contrast to the long fields around them that are skipped at 0.
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.retryItems);
        if (report.elapsedTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.elapsedTime);
        }
        JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.hostItems);
        if (report.sourcePackage != null && !report.sourcePackage.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sourcePackage);
        }
        if (report.targetPackage != null && !report.targetPackage.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.targetPackage);
        }
        if (report.installerName != null && !report.installerName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.installerName);
        }
        if (report.sceneName != null && !report.sceneName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sceneName);
        }
        if (report.pageName != null && !report.pageName.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.pageName);
        }
        if (report.abTestFlag != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.abTestFlag);
        }
        if (report.experimentInfo != null && !report.experimentInfo.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.experimentInfo);
        }
        if (report.extraInfo != null && !report.extraInfo.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.extraInfo);
        }
        if (report.trace != null && !report.trace.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.trace);
        }
        if (report.networkType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.networkType);
        }
        if (report.orientation != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.orientation);
        }
        if (report.sdkVersion != null && !report.sdkVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sdkVersion);
        }
        if (report.pluginVersion != null && !report.pluginVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.pluginVersion);
        }
        if (report.hostVersion != null && !report.hostVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.hostVersion);
        }
        if (report.sdkType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.sdkType);
        }
        if (report.pageStartTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.pageStartTime);
        }
        if (report.pageResumeTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.pageResumeTime);
        }
        if (report.firstFrameTime != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.firstFrameTime);
        }
        if (report.templateId != null && !report.templateId.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.templateId);
        }
        if (report.templateVersion != null && !report.templateVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), report.templateVersion);
        }
        // This is the object passed in whenever it was non-null, so such callers already hold the
        // result and may ignore the return value.
        return jsonObject;
    }

    /**
     * Casts without checking, so a JsonModel that is not a ReportAction throws ClassCastException
     * before any field is read. A null jsonModel passes the cast and only fails with
     * NullPointerException when jsonObject is non-null, because parseReport returns early
     * otherwise.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        parseReport((com.kwad.sdk.core.report.ReportAction) jsonModel, jsonObject);
    }

    /**
     * Same unchecked cast as parseJson; here a null jsonModel always throws NullPointerException,
     * since reportToJson reads report fields right after its null check on the object.
     */
    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        return reportToJson((com.kwad.sdk.core.report.ReportAction) jsonModel,
                jsonObject);
    }
}
