/*
 * Maps a RewardStyles.RewardStyleInfo, one int and nine strings, to and from a JSONObject. The two
 * JsonParser2 overrides cast the generic JsonModel and pass it to private static helpers that do
 * the work. Reading takes each key with optInt or optString and rewrites the text "null" to "", so
 * after a parse of a non-null object every string field is non-null. Writing follows the same
 * field order and omits any int of 0 and any null or empty string, so the output holds only fields
 * with non-default values.
 */
package com.kwad.sdk.core.json.parser;

public final class RewardStyleJsonParser implements com.kwad.sdk.core.JsonParser2 {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        parseJson((com.kwad.components.ad.reward.RewardStyles.RewardStyleInfo) jsonModel, json);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, org.json.JSONObject json) {
        return writeJson((com.kwad.components.ad.reward.RewardStyles.RewardStyleInfo) jsonModel, json);
    }

    private static void parseJson(com.kwad.components.ad.reward.RewardStyles.RewardStyleInfo styleInfo, org.json.JSONObject json) {
        if (json != null) {
            // style falls back to 0 when its key is absent or not numeric, the same value the
            // writer treats as unset.
            styleInfo.style = json.optInt(unnamed.StringDecoder.decode("", ""));
            // a JSON null comes back from optString as the text "null"
            styleInfo.title = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.title)) {
                styleInfo.title = "";
            }
            // Each string below repeats the same read-then-blank step; a field whose key is
            // missing gets "" from optString and passes the check unchanged.
            styleInfo.subTitle = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.subTitle)) {
                styleInfo.subTitle = "";
            }
            styleInfo.description = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.description)) {
                styleInfo.description = "";
            }
            styleInfo.highlightText = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.highlightText)) {
                styleInfo.highlightText = "";
            }
            styleInfo.hintText = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.hintText)) {
                styleInfo.hintText = "";
            }
            styleInfo.confirmText = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.confirmText)) {
                styleInfo.confirmText = "";
            }
            styleInfo.cancelText = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.cancelText)) {
                styleInfo.cancelText = "";
            }
            // iconUrl is stored exactly as read, with no check of its form; only the "null" text
            // is replaced.
            styleInfo.iconUrl = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.iconUrl)) {
                styleInfo.iconUrl = "";
            }
            styleInfo.detailText = json.optString(unnamed.StringDecoder.decode("", ""));
            if (org.json.JSONObject.NULL.toString().equals(styleInfo.detailText)) {
                styleInfo.detailText = "";
            }
        }
    }

    private static org.json.JSONObject writeJson(com.kwad.components.ad.reward.RewardStyles.RewardStyleInfo styleInfo, org.json.JSONObject json) {
        // Passing an existing object adds these keys into it and returns that same object; only
        // null makes a new one.
        if (json == null) {
            json = new org.json.JSONObject();
        }
        // Example: style 2 with only title "A" set writes two keys, and reading them back restores
        // style 2, title "A" and "" for the other eight strings.
        if (styleInfo.style != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.style);
        }
        // null and "" are both skipped, so a null field comes back as "" after a write and read.
        if (!(styleInfo.title == null || styleInfo.title.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.title);
        }
        if (!(styleInfo.subTitle == null || styleInfo.subTitle.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.subTitle);
        }
        if (!(styleInfo.description == null || styleInfo.description.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.description);
        }
        if (!(styleInfo.highlightText == null || styleInfo.highlightText.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.highlightText);
        }
        if (!(styleInfo.hintText == null || styleInfo.hintText.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.hintText);
        }
        if (!(styleInfo.confirmText == null || styleInfo.confirmText.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.confirmText);
        }
        if (!(styleInfo.cancelText == null || styleInfo.cancelText.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.cancelText);
        }
        if (!(styleInfo.iconUrl == null || styleInfo.iconUrl.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.iconUrl);
        }
        if (!(styleInfo.detailText == null || styleInfo.detailText.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, unnamed.StringDecoder.decode("", ""), styleInfo.detailText);
        }
        // The returned object is empty when every field holds its default.
        return json;
    }
}
