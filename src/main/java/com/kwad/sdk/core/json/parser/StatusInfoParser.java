/*
 * Builds a StatusInfo from JSON: two integer status codes, two nested models (SplashAdInfo and
 * NativeAdRequestInfo) and a list of StatusAdItem entries. The nested parts are created here and
 * filled by their own parseJson, so every part is rebuilt on each read. The write side mirrors
 * this, using putModel for the nested models and putValue for the list.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.request.model.StatusAdItem;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.core.request.model.StatusInfo.NativeAdRequestInfo;
import com.kwad.sdk.core.request.model.StatusInfo.SplashAdInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class StatusInfoParser implements JsonParser2 {

    private static void fillFromJson(final StatusInfo statusInfo, final JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both status codes read as 0 when missing, matching the 0 that toJsonObject leaves out.
        statusInfo.primaryStatus = jSONObject.optInt(StringDecoder.decode("", ""));
        statusInfo.secondaryStatus = jSONObject.optInt(StringDecoder.decode("", ""));
        // Both nested models are created before parsing, so they are non-null even when their
        // child objects are missing and parseJson receives null.
        statusInfo.splashAdInfo = new SplashAdInfo();
        statusInfo.splashAdInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        statusInfo.nativeAdRequestInfo = new NativeAdRequestInfo();
        statusInfo.nativeAdRequestInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        // The list is reset first, so earlier entries are dropped, and a missing array leaves it
        // empty rather than null.
        statusInfo.statusAdItems = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                StatusAdItem statusAdItem = new StatusAdItem();
                // An array element that is not an object comes through as null from optJSONObject
                // and still produces a StatusAdItem entry.
                statusAdItem.parseJson(optJSONArray.optJSONObject(i));
                statusInfo.statusAdItems.add(statusAdItem);
            }
        }
    }

    private static JSONObject toJsonObject(final StatusInfo statusInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        if (statusInfo.primaryStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusInfo.primaryStatus);
        }
        if (statusInfo.secondaryStatus != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusInfo.secondaryStatus);
        }
        // The nested models and the list are written without any null or emptiness check, unlike
        // the two status codes above.
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), statusInfo.splashAdInfo);
        JsonUtils.putModel(jSONObject, StringDecoder.decode("", ""), statusInfo.nativeAdRequestInfo);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), statusInfo.statusAdItems);
        return jSONObject;
    }

    @Override
    public final void parseJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        fillFromJson((StatusInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(final JsonModel jsonModel, final JSONObject jSONObject) {
        return toJsonObject((StatusInfo) jsonModel, jSONObject);
    }
}
