/*
 * Reads and writes the name and value strings of a RangerData through a JSONObject, with the two
 * JsonParser2 overrides casting the generic model and delegating to private static helpers.
 * Parsing turns the text "null" into "", and writing leaves out null or empty strings, so after a
 * read of a non-null object both fields are non-null.
 */
package com.kwad.sdk.core.json.parser;

public final class RangerInfoJsonParser2 implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.sdk.ranger.model.RangerData) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.sdk.ranger.model.RangerData) jsonModel, json);
    }

    private static void parseJson(com.kwad.sdk.ranger.model.RangerData rangerData, org.json.JSONObject json) {
        // With a null object neither field is touched.
        if (json != null) {
            // a JSON null comes back from optString as the text "null"
            rangerData.name = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(rangerData.name)) {
                rangerData.name = "";
            }
            rangerData.value = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(rangerData.value)) {
                rangerData.value = "";
            }
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.sdk.ranger.model.RangerData rangerData, org.json.JSONObject json) {
        // A supplied object gets the keys added and is returned; only null causes a new one.
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Example: name "" and value "x" write only the value key; reading that back gives name ""
        // from optString's empty default.
        if (!(rangerData.name == null || rangerData.name.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), rangerData.name);
        }
        if (!(rangerData.value == null || rangerData.value.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), rangerData.value);
        }
        return json;
    }
}
