/*
 * Converts a request model, with twenty-three text fields, eight ints, one long and one JSONArray,
 * to and from a JSONObject. parseJson and toJson cast the JsonModel to RequestModel and pass it to
 * static helpers. parseFromJson and toJson go through the fields in the same order, one step per
 * field. Reading never throws for an absent key, because opt getters supply "" or 0. Writing skips
 * null or empty strings and zero numbers, but always writes the array. Adding a field means adding
 * a matching read step and write step, or round trips will lose it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.RequestModel;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class RequestModelJsonParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast is unchecked, so a model of another type throws ClassCastException.
        parseFromJson((RequestModel) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((RequestModel) jsonModel, json);
    }

    /**
     * Returns at once for a null object, so the model keeps whatever it held before the call.
     */
    private static void parseFromJson(RequestModel requestModel, JSONObject json) {
        if (json == null) {
            return;
        }
        // A JSON null comes back from optString as the text "null"; it is stored as empty.
        requestModel.textValue1 = json.optString(StringDecoder.decode("", ""));
        // This normalising check follows every optString read in this method, so no text field is
        // ever left holding the literal "null" taken from a JSON null.
        if (JSONObject.NULL.toString().equals(requestModel.textValue1)) {
            requestModel.textValue1 = "";
        }
        requestModel.textValue2 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue2)) {
            requestModel.textValue2 = "";
        }
        requestModel.textValue3 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue3)) {
            requestModel.textValue3 = "";
        }
        requestModel.textValue4 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue4)) {
            requestModel.textValue4 = "";
        }
        requestModel.textValue5 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue5)) {
            requestModel.textValue5 = "";
        }
        requestModel.textValue6 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue6)) {
            requestModel.textValue6 = "";
        }
        requestModel.textValue7 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue7)) {
            requestModel.textValue7 = "";
        }
        requestModel.textValue8 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue8)) {
            requestModel.textValue8 = "";
        }
        // optInt returns 0 for a missing key or a value that cannot be read as a number, so 0
        // stands for both "absent" and "zero".
        requestModel.numberValue1 = json.optInt(StringDecoder.decode("", ""));
        requestModel.numberValue2 = json.optInt(StringDecoder.decode("", ""));
        requestModel.textValue9 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue9)) {
            requestModel.textValue9 = "";
        }
        requestModel.textValue10 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue10)) {
            requestModel.textValue10 = "";
        }
        // Four ints are read in a row here. Each one defaults to 0 on its own, so a bad value in
        // one key does not affect the others.
        requestModel.numberValue3 = json.optInt(StringDecoder.decode("", ""));
        requestModel.numberValue4 = json.optInt(StringDecoder.decode("", ""));
        requestModel.numberValue5 = json.optInt(StringDecoder.decode("", ""));
        requestModel.numberValue6 = json.optInt(StringDecoder.decode("", ""));
        requestModel.textValue11 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue11)) {
            requestModel.textValue11 = "";
        }
        requestModel.textValue12 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue12)) {
            requestModel.textValue12 = "";
        }
        requestModel.textValue13 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue13)) {
            requestModel.textValue13 = "";
        }
        // A single int sits between two groups of text fields, and it gets the same zero default
        // as the other numbers.
        requestModel.numberValue7 = json.optInt(StringDecoder.decode("", ""));
        requestModel.textValue14 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue14)) {
            requestModel.textValue14 = "";
        }
        requestModel.textValue15 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue15)) {
            requestModel.textValue15 = "";
        }
        requestModel.textValue16 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue16)) {
            requestModel.textValue16 = "";
        }
        requestModel.textValue17 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue17)) {
            requestModel.textValue17 = "";
        }
        // optJSONArray gives null when the key is missing or holds something other than an array,
        // so listValue can be null after parsing.
        requestModel.listValue = json.optJSONArray(StringDecoder.decode("", ""));
        requestModel.textValue18 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue18)) {
            requestModel.textValue18 = "";
        }
        // The eighth and last int field also reads as 0 when absent.
        requestModel.numberValue8 = json.optInt(StringDecoder.decode("", ""));
        requestModel.textValue19 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue19)) {
            requestModel.textValue19 = "";
        }
        requestModel.textValue20 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue20)) {
            requestModel.textValue20 = "";
        }
        requestModel.textValue21 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue21)) {
            requestModel.textValue21 = "";
        }
        // The only long field. optLong keeps the full 64-bit range, and a missing key yields 0.
        requestModel.longValue = json.optLong(StringDecoder.decode("", ""));
        requestModel.textValue22 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue22)) {
            requestModel.textValue22 = "";
        }
        // The last text field receives the same "null" to "" handling as the others.
        requestModel.textValue23 = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(requestModel.textValue23)) {
            requestModel.textValue23 = "";
        }
    }

    private static JSONObject toJson(RequestModel requestModel, JSONObject json) {
        // Uses the caller's object if one is given, so keys it already holds and that are skipped
        // below stay in the result; a null argument gets a new object.
        JSONObject result = json == null ? new JSONObject() : json;
        // Each text field is written only when non-null and non-empty. A field parsed from a
        // missing key or a JSON null is "", so it is left out and reads back as "".
        if (requestModel.textValue1 != null && !requestModel.textValue1.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue1);
        }
        if (requestModel.textValue2 != null && !requestModel.textValue2.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue2);
        }
        if (requestModel.textValue3 != null && !requestModel.textValue3.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue3);
        }
        if (requestModel.textValue4 != null && !requestModel.textValue4.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue4);
        }
        if (requestModel.textValue5 != null && !requestModel.textValue5.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue5);
        }
        if (requestModel.textValue6 != null && !requestModel.textValue6.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue6);
        }
        if (requestModel.textValue7 != null && !requestModel.textValue7.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue7);
        }
        if (requestModel.textValue8 != null && !requestModel.textValue8.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue8);
        }
        // Ints are written only when non-zero, so a real value of 0 adds no key; reading it back
        // through optInt still gives 0.
        if (requestModel.numberValue1 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue1);
        }
        if (requestModel.numberValue2 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue2);
        }
        if (requestModel.textValue9 != null && !requestModel.textValue9.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue9);
        }
        if (requestModel.textValue10 != null && !requestModel.textValue10.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue10);
        }
        if (requestModel.numberValue3 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue3);
        }
        if (requestModel.numberValue4 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue4);
        }
        if (requestModel.numberValue5 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue5);
        }
        if (requestModel.numberValue6 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue6);
        }
        if (requestModel.textValue11 != null && !requestModel.textValue11.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue11);
        }
        if (requestModel.textValue12 != null && !requestModel.textValue12.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue12);
        }
        if (requestModel.textValue13 != null && !requestModel.textValue13.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue13);
        }
        // The same non-zero rule applies to each int, so placing ints between text fields does not
        // change how any of them is guarded.
        if (requestModel.numberValue7 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue7);
        }
        if (requestModel.textValue14 != null && !requestModel.textValue14.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue14);
        }
        if (requestModel.textValue15 != null && !requestModel.textValue15.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue15);
        }
        if (requestModel.textValue16 != null && !requestModel.textValue16.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue16);
        }
        if (requestModel.textValue17 != null && !requestModel.textValue17.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue17);
        }
        // Unlike every other field, the array is passed to JsonUtils.putValue without a guard, so
        // a null or empty listValue still reaches putValue; whether that adds a key depends on
        // putValue.
        JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.listValue);
        if (requestModel.textValue18 != null && !requestModel.textValue18.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue18);
        }
        // Example: numberValue8 of 5 writes the key with 5, while a value of 0 writes nothing.
        if (requestModel.numberValue8 != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.numberValue8);
        }
        if (requestModel.textValue19 != null && !requestModel.textValue19.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue19);
        }
        if (requestModel.textValue20 != null && !requestModel.textValue20.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue20);
        }
        if (requestModel.textValue21 != null && !requestModel.textValue21.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue21);
        }
        // The long is written only when non-zero, so a value of 0 adds no key and parses back as
        // 0.
        if (requestModel.longValue != 0) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.longValue);
        }
        if (requestModel.textValue22 != null && !requestModel.textValue22.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue22);
        }
        if (requestModel.textValue23 != null && !requestModel.textValue23.equals("")) {
            JsonUtils.putValue(result, StringDecoder.decode("", ""), requestModel.textValue23);
        }
        // The returned object is the one passed in whenever the argument was non-null, not a copy
        // of it.
        return result;
    }
}
