/*
 * Converts a RewardMonitorInfo to and from a JSONObject through the JsonParser2 interface.
 * parseJson and toJson only cast the model and hand it to readFields or writeFields. Those two
 * visit the same fields in the same order, each under a key produced by StringDecoder.decode.
 * Reading fills every field with optInt, optLong, optBoolean or optString, so a missing key leaves
 * that type's zero value. Writing leaves out every field still at zero, false, null or empty, so a
 * field at its default is not written and reads back as the same default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.monitor.RewardMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Holds no state, so one instance can serve any number of models and calls.
 */
public final class RewardMonitorInfoParser implements JsonParser2 {

	@Override
	public final void parseJson(JsonModel model, JSONObject jsonObject) {
		// The cast is unchecked, so a JsonModel of any other type throws ClassCastException before
		// any field is read.
		readFields((RewardMonitorInfo) model, jsonObject);
	}

	@Override
	public final JSONObject toJson(JsonModel model, JSONObject jsonObject) {
		// Returns the object that writeFields filled, which is the caller's own jsonObject when
		// one was passed in.
		return writeFields((RewardMonitorInfo) model, jsonObject);
	}

	private static void readFields(RewardMonitorInfo model, JSONObject jsonObject) {
		// A null source leaves every field of the model as it was, rather than resetting the
		// fields to defaults.
		if (jsonObject == null) {
			return;
		}
		// optInt yields 0 when the key is absent or cannot be read as a number, so those cases
		// look the same as an explicit 0.
		model.loadType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.loadStatus = jsonObject.optInt(StringDecoder.decode("", ""));
		model.adCount = jsonObject.optInt(StringDecoder.decode("", ""));
		model.loadDataDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		model.downloadDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		model.totalDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		model.downloadType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.downloadSize = jsonObject.optLong(StringDecoder.decode("", ""));
		model.creativeId = jsonObject.optLong(StringDecoder.decode("", ""));
		model.videoUrl = jsonObject.optString(StringDecoder.decode("", ""));
		// If optString returned the same text that JSONObject.NULL prints, the field is cleared to
		// empty. A genuine string with that text is cleared as well.
		if (JSONObject.NULL.toString().equals(model.videoUrl)) {
			model.videoUrl = "";
		}

		model.videoDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		model.dataLoadInterval = jsonObject.optLong(StringDecoder.decode("", ""));
		model.dataDownloadInterval = jsonObject.optLong(StringDecoder.decode("", ""));
		model.adSceneType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.renderDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		model.currentDuration = jsonObject.optLong(StringDecoder.decode("", ""));
		model.pageStatus = jsonObject.optInt(StringDecoder.decode("", ""));

		model.rewardType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.taskType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.taskStep = jsonObject.optInt(StringDecoder.decode("", ""));
		model.posId = jsonObject.optLong(StringDecoder.decode("", ""));
		model.materialType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.materialRenderType = jsonObject.optString(StringDecoder.decode("", ""));
		// This is the same null-text rule as for videoUrl, and every string field read here
		// follows it.
		if (JSONObject.NULL.toString().equals(model.materialRenderType)) {
			model.materialRenderType = "";
		}
		model.operationType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.tkRenderType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.callbackType = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.callbackType)) {
			model.callbackType = "";
		}
		// optBoolean gives false for a missing key, which matches writeFields writing these flags
		// only when they are true.
		model.enableRewardLayoutOptimise = jsonObject.optBoolean(StringDecoder.decode("", ""));
		model.enableFullscreenLayoutOptimise = jsonObject.optBoolean(StringDecoder.decode("", ""));
		model.rewardTaskType = jsonObject.optInt(StringDecoder.decode("", ""));
		model.interceptReason = jsonObject.optString(StringDecoder.decode("", ""));
		if (JSONObject.NULL.toString().equals(model.interceptReason)) {
			model.interceptReason = "";
		}
	}

	/**
	 * Fills the given object, or a new one when it is null, adding only the fields that differ
	 * from their defaults.
	 */
	private static JSONObject writeFields(RewardMonitorInfo model, JSONObject jsonObject) {
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// Example: loadType 0 writes nothing, and readFields later restores 0 from the missing
		// key. loadType 3 writes 3 and reads back as 3. Negative values are written too, since the
		// test is only != 0.
		if (model.loadType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.loadType);
		}
		if (model.loadStatus != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.loadStatus);
		}
		if (model.adCount != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.adCount);
		}
		if (model.loadDataDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.loadDataDuration);
		}
		if (model.downloadDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.downloadDuration);
		}
		if (model.totalDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.totalDuration);
		}
		if (model.downloadType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.downloadType);
		}
		if (model.downloadSize != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.downloadSize);
		}
		if (model.creativeId != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.creativeId);
		}
		// Null and empty strings are both left out. A null videoUrl therefore reads back as an
		// empty string, not as null.
		if (model.videoUrl != null && !model.videoUrl.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.videoUrl);
		}
		if (model.videoDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.videoDuration);
		}
		if (model.dataLoadInterval != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.dataLoadInterval);
		}
		if (model.dataDownloadInterval != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.dataDownloadInterval);
		}
		if (model.adSceneType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.adSceneType);
		}
		if (model.renderDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.renderDuration);
		}
		if (model.currentDuration != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.currentDuration);
		}
		if (model.pageStatus != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.pageStatus);
		}
		if (model.rewardType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.rewardType);
		}
		if (model.taskType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.taskType);
		}
		if (model.taskStep != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.taskStep);
		}
		if (model.posId != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.posId);
		}
		if (model.materialType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.materialType);
		}
		if (model.materialRenderType != null && !model.materialRenderType.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.materialRenderType);
		}
		if (model.operationType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.operationType);
		}
		if (model.tkRenderType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.tkRenderType);
		}
		if (model.callbackType != null && !model.callbackType.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.callbackType);
		}
		// A false flag is never written; the reader's false default stands in for it.
		if (model.enableRewardLayoutOptimise) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.enableRewardLayoutOptimise);
		}
		if (model.enableFullscreenLayoutOptimise) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.enableFullscreenLayoutOptimise);
		}
		if (model.rewardTaskType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.rewardTaskType);
		}
		if (model.interceptReason != null && !model.interceptReason.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), model.interceptReason);
		}
		// A caller that passed null receives the newly created object here.
		return jsonObject;
	}

}
