/*
 * Maps an AdWebCardInfo model to and from a JSONObject, one field at a time under decoded keys.
 * The two interface methods cast the generic model and pass it to readFields, which fills the
 * model from JSON, or to writeFields, which puts the model's fields into JSON. A field read with
 * no explicit fallback is written only when it differs from what the optX call returns for a
 * missing key, so leaving it out loses nothing on a later read. A field read with a decoded
 * fallback is always written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.webview.bridge.model.AdWebCardInfo;
import com.kwad.sdk.core.webview.card.model.AdWebCardExtra;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdWebCardInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model is not an AdWebCardInfo, so this parser
        // can only be used with that type.
        readFields((AdWebCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        // When the caller passes a non-null object it is filled in place and returned, so this can
        // merge into existing JSON.
        return writeFields((AdWebCardInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdWebCardInfo adWebCardInfo, JSONObject jSONObject) {
        // A null source leaves every field of the model as it was rather than resetting it.
        if (jSONObject == null) {
            return;
        }
        adWebCardInfo.cardShow = jSONObject.optBoolean(StringDecoder.decode("", ""));
        // optInt returns 0 when the key is missing or its value can't be read as a number, which
        // matches the != 0 check in writeFields.
        adWebCardInfo.cardType = jSONObject.optInt(StringDecoder.decode("", ""));
        adWebCardInfo.cardStyle = jSONObject.optInt(StringDecoder.decode("", ""));
        // The fallback is parsed from a decoded string on every call, and the Integer constructor
        // throws NumberFormatException if that text is not a decimal integer.
        adWebCardInfo.cardPosition = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        // A fresh extra object replaces any earlier one even when the nested object is absent, so
        // extra is non-null after any non-null read. optJSONObject hands it null when the key is
        // missing or does not hold an object.
        adWebCardInfo.extra = new AdWebCardExtra();
        adWebCardInfo.extra.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // new Boolean(String) yields true only for the text true in any letter case and false for
        // anything else, so this fallback can't throw.
        adWebCardInfo.closable = jSONObject.optBoolean(StringDecoder.decode("", ""), new Boolean(StringDecoder.decode("", "")).booleanValue());
        adWebCardInfo.creativeId = jSONObject.optLong(StringDecoder.decode("", ""), new Long(StringDecoder.decode("", "")).longValue());
        adWebCardInfo.cardTitle = jSONObject.optString(StringDecoder.decode("", ""));
        // optString yields the text "null" for a JSON null value
        if (JSONObject.NULL.toString().equals(adWebCardInfo.cardTitle)) {
            // Normalizing to empty matters because writeFields skips empty titles, so the literal
            // text is not written back out.
            adWebCardInfo.cardTitle = "";
        }
        adWebCardInfo.cardFlag = jSONObject.optInt(StringDecoder.decode("", ""));
        adWebCardInfo.adStyle = jSONObject.optInt(StringDecoder.decode("", ""), new Integer(StringDecoder.decode("", "")).intValue());
        adWebCardInfo.clickable = jSONObject.optBoolean(StringDecoder.decode("", ""));
    }

    /**
     * Fills the given object, or a new one when it is null, and returns whichever object it used.
     */
    private static JSONObject writeFields(AdWebCardInfo adWebCardInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // cardShow is written only when true; a false value is left out and reads back as false
        // through optBoolean.
        if (adWebCardInfo.cardShow) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.cardShow);
        }
        if (adWebCardInfo.cardType != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.cardType);
        }
        if (adWebCardInfo.cardStyle != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.cardStyle);
        }
        // Written unconditionally because cardPosition is read with a decoded fallback, and
        // leaving out a zero could read back as that fallback instead of zero.
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.cardPosition);
        JsonHelper.putModel(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.extra);
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.closable);
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.creativeId);
        // Null and empty titles are both left out, and a read afterwards gives the empty string
        // from optString.
        if (!(adWebCardInfo.cardTitle == null || adWebCardInfo.cardTitle.equals(""))) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.cardTitle);
        }
        if (adWebCardInfo.cardFlag != 0) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.cardFlag);
        }
        JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.adStyle);
        if (adWebCardInfo.clickable) {
            JsonHelper.putValue(jSONObject2, StringDecoder.decode("", ""), adWebCardInfo.clickable);
        }
        return jSONObject2;
    }
}
