/*
 * Maps the four int fields of an AdInfo.ComplianceInfo to and from a JSONObject under the
 * JsonParser2 contract. The public parseJson and toJson cast the generic JsonModel and hand it to
 * private static helpers, so a model of any other type throws ClassCastException. Reading fills
 * every field from its key, while writing puts a key only for a non-zero field, so a write
 * followed by a read restores the same values.
 */
package com.kwad.sdk.core.json.parser;

public final class ComplianceInfoJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo) jsonModel, json);
    }

    private static void parseJson(com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo complianceInfo, org.json.JSONObject json) {
        // A null object leaves every field as it was rather than resetting it to zero.
        if (json != null) {
            // optInt gives 0 when the key is missing or its value cannot be read as a number.
            complianceInfo.materialJumpType = json.optInt(unnamed.StringDecoder.decode("", ""));
            complianceInfo.actionBarType = json.optInt(unnamed.StringDecoder.decode("", ""));
            complianceInfo.describeBarType = json.optInt(unnamed.StringDecoder.decode("", ""));
            complianceInfo.titleBarTextSwitch = json.optInt(unnamed.StringDecoder.decode("", ""));
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.sdk.core.response.model.AdInfo.ComplianceInfo complianceInfo, org.json.JSONObject json) {
        // A supplied object is filled in place and returned; only a null one causes a new
        // JSONObject.
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Zero is skipped because the read side yields 0 for an absent key anyway; for example,
        // actionBarType 0 writes nothing and still reads back as 0.
        if (complianceInfo.materialJumpType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), complianceInfo.materialJumpType);
        }
        if (complianceInfo.actionBarType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), complianceInfo.actionBarType);
        }
        if (complianceInfo.describeBarType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), complianceInfo.describeBarType);
        }
        if (complianceInfo.titleBarTextSwitch != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), complianceInfo.titleBarTextSwitch);
        }
        return json;
    }
}
