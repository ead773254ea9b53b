/*
 * Converts an a_2.a model, a flat set of device and app fields, to and from a JSONObject with one
 * key per field, each key produced at run time by StringDecoder.decode. parseJson and toJson cast
 * the generic JsonModel and delegate to private static helpers, so passing any other model type
 * throws ClassCastException. Parsing uses optString, optInt and optBoolean, which do not throw for
 * absent keys, so missing entries become empty strings, 0 or false. Serializing skips those same
 * defaults, so a field parsed from an absent key is again absent after toJson.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.d.a_2;

import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * Stateless: it holds no fields, so one instance can serve any number of models; all per-call
 * state lives in the model and the JSONObject passed in.
 */
public final class DeviceInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
        // The cast makes the caller responsible for passing an a_2.a; the model is filled in place
        // and nothing is returned.
        parseFromJson((a_2.a) jsonModel, jsonObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
        // Returns the object the helper wrote into, which is the caller's own object when one is
        // given.
        return toJson((a_2.a) jsonModel, jsonObject);
    }

    /**
     * Overwrites every listed field of deviceInfo on each call, so values set before parsing are
     * lost even for keys absent from the JSON: absent strings become "", absent numbers 0 and the
     * absent flag false.
     */
    private static void parseFromJson(a_2.a deviceInfo, JSONObject jsonObject) {
        // A null object leaves the model exactly as it was, unlike an empty object, which resets
        // every field to its default.
        if (jsonObject == null) {
            return;
        }
        // optString yields "null" for JSON null values; those are stored as empty strings
        deviceInfo.VS = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.VS)) {
            deviceInfo.VS = "";
        }
        // optInt returns 0 when the key is missing or its value cannot be read as a number; a
        // numeric string such as "12" is coerced to 12, and a fractional value such as 3.9 is
        // truncated to 3.
        deviceInfo.VT = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.avL = jsonObject.optString(StringDecoder.decode("", ""));
        // Each string field repeats the same two steps: read with optString, then replace the
        // literal text "null" with "". A real string value "null" is therefore also turned into
        // "".
        if (JSONObject.NULL.toString().equals(deviceInfo.avL)) {
            deviceInfo.avL = "";
        }
        deviceInfo.VU = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.VU)) {
            deviceInfo.VU = "";
        }
        deviceInfo.VV = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.VW = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.appVersion = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appVersion)) {
            deviceInfo.appVersion = "";
        }
        deviceInfo.appName = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appName)) {
            deviceInfo.appName = "";
        }
        deviceInfo.appId = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.appId)) {
            deviceInfo.appId = "";
        }
        deviceInfo.aCL = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.aCL)) {
            deviceInfo.aCL = "";
        }
        deviceInfo.axB = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.axB)) {
            deviceInfo.axB = "";
        }
        deviceInfo.axA = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.axA)) {
            deviceInfo.axA = "";
        }
        deviceInfo.VX = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.VX)) {
            deviceInfo.VX = "";
        }
        deviceInfo.VY = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.VY)) {
            deviceInfo.VY = "";
        }
        deviceInfo.model = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.model)) {
            deviceInfo.model = "";
        }
        deviceInfo.VZ = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.VZ)) {
            deviceInfo.VZ = "";
        }
        deviceInfo.Wa = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.Wb = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.Wb)) {
            deviceInfo.Wb = "";
        }
        deviceInfo.Wc = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.Wd = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.Wd)) {
            deviceInfo.Wd = "";
        }
        deviceInfo.We = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.We)) {
            deviceInfo.We = "";
        }
        deviceInfo.aCM = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.aCM)) {
            deviceInfo.aCM = "";
        }
        // optBoolean is true only for a JSON true or the string "true" in any letter case;
        // anything else, including a missing key, gives false.
        deviceInfo.aCN = jsonObject.optBoolean(StringDecoder.decode("", ""));
        deviceInfo.Wf = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.Wg = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.aqp = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.aqp)) {
            deviceInfo.aqp = "";
        }
        deviceInfo.aqq = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.aqq)) {
            deviceInfo.aqq = "";
        }
        deviceInfo.axv = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.axv)) {
            deviceInfo.axv = "";
        }
        deviceInfo.axM = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.axM)) {
            deviceInfo.axM = "";
        }
        // Like the other int fields, Wh and Wi cannot tell an explicit 0 from an absent key once
        // parsed.
        deviceInfo.Wh = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.Wi = jsonObject.optInt(StringDecoder.decode("", ""));
        deviceInfo.aCO = jsonObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(deviceInfo.aCO)) {
            deviceInfo.aCO = "";
        }
    }

    /**
     * Writes only non-default fields: strings that are null or "", ints equal to 0 and a false
     * flag are skipped, so the output can hold anywhere from no keys to one per field.
     */
    private static JSONObject toJson(a_2.a deviceInfo, JSONObject jsonObject) {
        // With a null argument a fresh object is created; otherwise entries are added to the
        // caller's object, and that same instance is returned.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Default values (empty strings, zero, false) are left out
        if (!(deviceInfo.VS == null || deviceInfo.VS.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VS);
        }
        // Zero is the skipped value for ints, so a negative VT is still written; for example VT =
        // -1 produces a key, VT = 0 does not.
        if (deviceInfo.VT != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VT);
        }
        // A null string is skipped by the same check as "", so toJson never passes a null string
        // value on for a string field.
        if (!(deviceInfo.avL == null || deviceInfo.avL.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.avL);
        }
        if (!(deviceInfo.VU == null || deviceInfo.VU.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VU);
        }
        if (deviceInfo.VV != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VV);
        }
        if (deviceInfo.VW != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VW);
        }
        if (!(deviceInfo.appVersion == null || deviceInfo.appVersion.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appVersion);
        }
        if (!(deviceInfo.appName == null || deviceInfo.appName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appName);
        }
        if (!(deviceInfo.appId == null || deviceInfo.appId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.appId);
        }
        if (!(deviceInfo.aCL == null || deviceInfo.aCL.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.aCL);
        }
        if (!(deviceInfo.axB == null || deviceInfo.axB.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.axB);
        }
        if (!(deviceInfo.axA == null || deviceInfo.axA.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.axA);
        }
        if (!(deviceInfo.VX == null || deviceInfo.VX.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VX);
        }
        if (!(deviceInfo.VY == null || deviceInfo.VY.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VY);
        }
        // Worked round trip: an input mapping this key to JSON null is parsed to model = "" and
        // then skipped here, so the key disappears from the output rather than coming back as
        // null.
        if (!(deviceInfo.model == null || deviceInfo.model.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.model);
        }
        if (!(deviceInfo.VZ == null || deviceInfo.VZ.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.VZ);
        }
        if (deviceInfo.Wa != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wa);
        }
        if (!(deviceInfo.Wb == null || deviceInfo.Wb.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wb);
        }
        if (deviceInfo.Wc != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wc);
        }
        if (!(deviceInfo.Wd == null || deviceInfo.Wd.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wd);
        }
        if (!(deviceInfo.We == null || deviceInfo.We.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.We);
        }
        if (!(deviceInfo.aCM == null || deviceInfo.aCM.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.aCM);
        }
        // The flag is written only when true, so false and absent look the same to a reader of the
        // output.
        if (deviceInfo.aCN) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.aCN);
        }
        if (deviceInfo.Wf != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wf);
        }
        if (deviceInfo.Wg != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wg);
        }
        if (!(deviceInfo.aqp == null || deviceInfo.aqp.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.aqp);
        }
        if (!(deviceInfo.aqq == null || deviceInfo.aqq.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.aqq);
        }
        if (!(deviceInfo.axv == null || deviceInfo.axv.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.axv);
        }
        if (!(deviceInfo.axM == null || deviceInfo.axM.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.axM);
        }
        if (deviceInfo.Wh != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wh);
        }
        if (deviceInfo.Wi != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.Wi);
        }
        // Strings are passed on as they are, with no trimming, so a value of a single space is
        // kept and emitted.
        if (!(deviceInfo.aCO == null || deviceInfo.aCO.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode("", ""), deviceInfo.aCO);
        }
        // The return value is never null, whatever was passed in.
        return jsonObject;
    }
}
