/*
 * Converts a crash-info model, two int codes and five strings, to and from a JSONObject through
 * private static helpers that the public JsonParser2 overrides reach after casting. Parsing fills
 * every field and substitutes 0 or "" for absent keys. Writing omits zero codes and null or empty
 * strings, so those defaults and omitted keys stand for one another. Both directions handle the
 * fields key by key in the same order.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.crash.model.CrashInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class CrashInfoJsonParser implements JsonParser2 {
    /**
     * Returns with the model untouched when json is null, so the fields keep whatever values they
     * already held.
     */
    private static void parseJson(CrashInfo crashInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        crashInfo.firstCode = json.optInt(StringDecoder.decode("", ""));
        crashInfo.firstText = json.optString(StringDecoder.decode("", ""));
        // optString renders a JSON null as the text "null", which equals
        // JSONObject.NULL.toString(). This check turns that, and a literal "null" string, into "".
        // For example, a null value under this key gives "" rather than "null".
        if (JSONObject.NULL.toString().equals(crashInfo.firstText)) {
            crashInfo.firstText = "";
        }
        crashInfo.secondCode = json.optInt(StringDecoder.decode("", ""));
        crashInfo.secondText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.secondText)) {
            crashInfo.secondText = "";
        }
        crashInfo.thirdText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.thirdText)) {
            crashInfo.thirdText = "";
        }
        crashInfo.version = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.version)) {
            crashInfo.version = "";
        }
        crashInfo.fourthText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.fourthText)) {
            crashInfo.fourthText = "";
        }
        crashInfo.fifthText = json.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(crashInfo.fifthText)) {
            crashInfo.fifthText = "";
        }
    }

    /**
     * A null firstText and "" are both treated as absent, so after a round trip a null field comes
     * back as "".
     */
    private static JSONObject toJson(CrashInfo crashInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Zero codes are left out; because optInt returns 0 for a missing key, parsing the output
        // still gives 0.
        if (crashInfo.firstCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.firstCode);
        }
        if (!(crashInfo.firstText == null || crashInfo.firstText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.firstText);
        }
        if (crashInfo.secondCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.secondCode);
        }
        if (!(crashInfo.secondText == null || crashInfo.secondText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.secondText);
        }
        if (!(crashInfo.thirdText == null || crashInfo.thirdText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.thirdText);
        }
        if (!(crashInfo.version == null || crashInfo.version.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.version);
        }
        if (!(crashInfo.fourthText == null || crashInfo.fourthText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.fourthText);
        }
        if (!(crashInfo.fifthText == null || crashInfo.fifthText.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode("", ""), crashInfo.fifthText);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        parseJson((CrashInfo) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return toJson((CrashInfo) jsonModel, json);
    }
}
