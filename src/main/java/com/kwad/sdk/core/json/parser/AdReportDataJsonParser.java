/*
 * Copies a ReportUtils.AdReportData to and from a JSONObject field by field, acting as the
 * JsonParser2 for that model. parseJson and toJson only cast the model and delegate to readFields
 * and writeFields, which visit the same keys in the same order, and each key comes from a
 * StringDecoder.decode call. Reading relies on org.json's lenient opt defaults for absent keys.
 * Writing leaves out any field that holds that default, so a field set to 0 or empty is missing
 * from the output and reads back as the same default. The nested extra-info object is the only
 * field handed to another model to fill and write itself.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.report.ReportUtils;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Has no fields, so a single instance can serve any number of models, and each call works only on
 * its arguments.
 */
public final class AdReportDataJsonParser implements JsonParser2 {
	@Override
	public final void parseJson(final JsonModel _jsonModel, final JSONObject _json) {
		// The cast throws ClassCastException for any other model type, so this parser must only be
		// paired with AdReportData.
		readFields((ReportUtils.AdReportData) _jsonModel, _json);
	}

	/**
	 * Every known field is overwritten, even when its key is absent: a missing int or long becomes
	 * 0 and a missing string becomes empty, so values set on the model beforehand do not survive a
	 * parse.
	 */
	private static void readFields(final ReportUtils.AdReportData adReportData, final JSONObject jsonObject) {
		// A null object returns at once and leaves the model untouched; without this check the
		// first optInt would throw NullPointerException.
		if (jsonObject == null) return;

		// optInt coerces loosely: 3.9 reads as 3, the string "3" reads as 3, and text that is not
		// a number reads as 0.
		adReportData.firstIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.secondIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.thirdIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.fourthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.fifthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.firstTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		// optString reports a JSON null as the text null; this check maps that, and a literal
		// string null, to empty, so the field is never null after a parse.
		if (JSONObject.NULL.toString().equals(adReportData.firstTextValue)) {
			adReportData.firstTextValue = "";
		}
		// optLong keeps the full 64-bit range, and a double value is truncated toward zero.
		adReportData.firstLongValue = (jsonObject.optLong(StringDecoder.decode("", "")));
		adReportData.sixthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.secondLongValue = (jsonObject.optLong(StringDecoder.decode("", "")));
		adReportData.adnType = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.adnName = (jsonObject.optString(StringDecoder.decode("", "")));
		// adnName gets the same mapping, so the non-empty check in writeFields treats a JSON null
		// and a missing key alike.
		if (JSONObject.NULL.toString().equals(adReportData.adnName)) {
			adReportData.adnName = "";
		}
		adReportData.seventhIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.eighthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.secondTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.secondTextValue)) {
			adReportData.secondTextValue = "";
		}
		adReportData.ninthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.thirdTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.thirdTextValue)) {
			adReportData.thirdTextValue = "";
		}
		adReportData.tenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.downloadSource = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.eleventhIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.fourthTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.fourthTextValue)) {
			adReportData.fourthTextValue = "";
		}
		adReportData.fifthTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.fifthTextValue)) {
			adReportData.fifthTextValue = "";
		}
		adReportData.twelfthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.thirteenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.sixthTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.sixthTextValue)) {
			adReportData.sixthTextValue = "";
		}
		adReportData.seventhTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.seventhTextValue)) {
			adReportData.seventhTextValue = "";
		}
		adReportData.fourteenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.fifteenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.thirdLongValue = (jsonObject.optLong(StringDecoder.decode("", "")));
		adReportData.fourthLongValue = (jsonObject.optLong(StringDecoder.decode("", "")));
		adReportData.fifthLongValue = (jsonObject.optLong(StringDecoder.decode("", "")));
		adReportData.sixteenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.seventeenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.eighteenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.nineteenthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		// A new ReportExtraInfo replaces any earlier one on every parse; optJSONObject hands it
		// null when the key is absent or its value is not an object, such as a string.
		adReportData.extraInfo = new ReportUtils.ReportExtraInfo();
		adReportData.extraInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("", "")));

		// Reading order has no effect on the result, since each read is an independent lookup by
		// key.
		adReportData.twentiethIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.sixthLongValue = (jsonObject.optLong(StringDecoder.decode("", "")));
		adReportData.twentyFirstIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentySecondIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentyThirdIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		// optDouble returns NaN rather than 0 when the key is absent or not numeric, unlike the
		// int and long reads around it.
		adReportData.doubleValue = (jsonObject.optDouble(StringDecoder.decode("", "")));
		adReportData.eighthTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		if (JSONObject.NULL.toString().equals(adReportData.eighthTextValue)) {
			adReportData.eighthTextValue = "";
		}
		adReportData.twentyFourthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentyFifthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		// adxResult is an ordinary int here: 0 means absent and is never written back.
		adReportData.adxResult = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentySixthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentySeventhIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentyEighthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.twentyNinthIntValue = (jsonObject.optInt(StringDecoder.decode("", "")));
		adReportData.ninthTextValue = (jsonObject.optString(StringDecoder.decode("", "")));
		// ninthTextValue gets the same null-to-empty mapping as the other eight strings.
		if (JSONObject.NULL.toString().equals(adReportData.ninthTextValue)) {
			adReportData.ninthTextValue = "";
		}
	}

	@Override
	public final JSONObject toJson(final JsonModel _jsonModel, final JSONObject _json) {
		// Same cast rule as parseJson; when a target object is given, it is filled in place and
		// that same object is returned.
		return writeFields((ReportUtils.AdReportData) _jsonModel, _json);
	}

	/**
	 * Each key is written only when its field differs from what readFields gives for an absent
	 * key, so the output round-trips: firstIntValue 0 and adnName "" add no keys, and reading the
	 * result back restores 0 and "".
	 */
	private static JSONObject writeFields(final ReportUtils.AdReportData adReportData, JSONObject jsonObject) {
		// Passing null asks for a fresh object.
		if (jsonObject == null) {
			jsonObject = new JSONObject();
		}
		// The test is against exact zero, so negative values such as -1 are still written.
		if (adReportData.firstIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.firstIntValue);
		}
		if (adReportData.secondIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.secondIntValue);
		}
		if (adReportData.thirdIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.thirdIntValue);
		}
		if (adReportData.fourthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fourthIntValue);
		}
		if (adReportData.fifthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fifthIntValue);
		}
		// Null and empty strings are both skipped; a string of spaces is not empty and is written.
		if (adReportData.firstTextValue != null && !adReportData.firstTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.firstTextValue);
		}
		if (adReportData.firstLongValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.firstLongValue);
		}
		if (adReportData.sixthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.sixthIntValue);
		}
		if (adReportData.secondLongValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.secondLongValue);
		}
		// adnType is written only when non-zero, the same as the numbered int fields.
		if (adReportData.adnType != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.adnType);
		}
		// An adnName that arrived as JSON null was normalised to empty by readFields, so it is not
		// written back.
		if (adReportData.adnName != null && !adReportData.adnName.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.adnName);
		}
		if (adReportData.seventhIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.seventhIntValue);
		}
		if (adReportData.eighthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.eighthIntValue);
		}
		if (adReportData.secondTextValue != null && !adReportData.secondTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.secondTextValue);
		}
		if (adReportData.ninthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.ninthIntValue);
		}
		if (adReportData.thirdTextValue != null && !adReportData.thirdTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.thirdTextValue);
		}
		if (adReportData.tenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.tenthIntValue);
		}
		if (adReportData.downloadSource != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.downloadSource);
		}
		if (adReportData.eleventhIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.eleventhIntValue);
		}
		if (adReportData.fourthTextValue != null && !adReportData.fourthTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fourthTextValue);
		}
		if (adReportData.fifthTextValue != null && !adReportData.fifthTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fifthTextValue);
		}
		if (adReportData.twelfthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twelfthIntValue);
		}
		if (adReportData.thirteenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.thirteenthIntValue);
		}
		if (adReportData.sixthTextValue != null && !adReportData.sixthTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.sixthTextValue);
		}
		if (adReportData.seventhTextValue != null && !adReportData.seventhTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.seventhTextValue);
		}
		if (adReportData.fourteenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fourteenthIntValue);
		}
		if (adReportData.fifteenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fifteenthIntValue);
		}
		// Longs follow the same rule: only 0L is omitted.
		if (adReportData.thirdLongValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.thirdLongValue);
		}
		if (adReportData.fourthLongValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fourthLongValue);
		}
		if (adReportData.fifthLongValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.fifthLongValue);
		}
		if (adReportData.sixteenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.sixteenthIntValue);
		}
		if (adReportData.seventeenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.seventeenthIntValue);
		}
		if (adReportData.eighteenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.eighteenthIntValue);
		}
		if (adReportData.nineteenthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.nineteenthIntValue);
		}
		// Unlike the scalar fields, extraInfo is handed to JsonUtils.putJsonModel with no guard,
		// at the same place in the key order as in readFields.
		JsonUtils.putJsonModel(jsonObject, StringDecoder.decode("", ""), adReportData.extraInfo);
		if (adReportData.twentiethIntValue != 0) {
			// Scalar fields after the nested object follow the same skip-on-default rule as those
			// before it.
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentiethIntValue);
		}
		if (adReportData.sixthLongValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.sixthLongValue);
		}
		if (adReportData.twentyFirstIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentyFirstIntValue);
		}
		if (adReportData.twentySecondIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentySecondIntValue);
		}
		if (adReportData.twentyThirdIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentyThirdIntValue);
		}
		// Exact comparison with 0.0; -0.0 compares equal and is skipped as well.
		if (adReportData.doubleValue != 0.0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.doubleValue);
		}
		if (adReportData.eighthTextValue != null && !adReportData.eighthTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.eighthTextValue);
		}
		if (adReportData.twentyFourthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentyFourthIntValue);
		}
		if (adReportData.twentyFifthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentyFifthIntValue);
		}
		if (adReportData.adxResult != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.adxResult);
		}
		if (adReportData.twentySixthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentySixthIntValue);
		}
		if (adReportData.twentySeventhIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentySeventhIntValue);
		}
		if (adReportData.twentyEighthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentyEighthIntValue);
		}
		if (adReportData.twentyNinthIntValue != 0) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.twentyNinthIntValue);
		}
		if (adReportData.ninthTextValue != null && !adReportData.ninthTextValue.equals("")) {
			JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), adReportData.ninthTextValue);
		}
		// Returns the object that was passed in, or the one created above when null was passed.
		return jsonObject;
	}
}
