/*
 * Serializes a WebViewAction, a name, two int fields and an extraData string, to and from a
 * JSONObject through the JsonParser2 overrides, which cast the model and delegate to private
 * static helpers. Parsing a non-null object sets all four fields, mapping the text "null" to "";
 * writing drops zeros and null or empty strings, so reading written output gives back the same
 * values with null strings turned into "".
 */
package com.kwad.sdk.core.json.parser;

public final class WebViewActionJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.components.core.webview.bridge.model.WebViewAction) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.components.core.webview.bridge.model.WebViewAction) jsonModel, json);
    }

    private static void parseJson(com.kwad.components.core.webview.bridge.model.WebViewAction webViewAction, org.json.JSONObject json) {
        if (json != null) {
            // a JSON null comes back from optString as the text "null"
            webViewAction.actionName = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(webViewAction.actionName)) {
                webViewAction.actionName = "";
            }
            // actionType and subActionType read as 0 when absent, which the writer also leaves
            // out, so 0 cannot be told apart from a missing key.
            webViewAction.actionType = json.optInt(unnamed.StringDecoder.decode("", ""));
            webViewAction.subActionType = json.optInt(unnamed.StringDecoder.decode("", ""));
            // extraData is taken as plain text; if the key holds a nested object or array,
            // optString gives its JSON text rather than null.
            webViewAction.extraData = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(webViewAction.extraData)) {
                webViewAction.extraData = "";
            }
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.components.core.webview.bridge.model.WebViewAction webViewAction, org.json.JSONObject json) {
        // A supplied object is filled in place and returned; only a null one causes a new
        // JSONObject.
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Example: actionName "close", actionType 0, subActionType 3 and extraData null write just
        // two keys, the name and subActionType.
        if (!(webViewAction.actionName == null || webViewAction.actionName.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), webViewAction.actionName);
        }
        if (webViewAction.actionType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), webViewAction.actionType);
        }
        if (webViewAction.subActionType != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), webViewAction.subActionType);
        }
        if (!(webViewAction.extraData == null || webViewAction.extraData.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), webViewAction.extraData);
        }
        return json;
    }
}
