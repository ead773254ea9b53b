/*
 * Maps AdMatrixInfo.InterstitialCardInfo, which holds two nested models, to and from a JSONObject.
 * readFields creates a fresh AdInteractionInfo and a fresh CycleAggregateInfo, and each one parses
 * its own nested object taken with optJSONObject. writeFields passes both back to
 * JsonHelper.putModel under their decoded keys. The nested models handle their own inner fields.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonHelper;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class InterstitialCardInfoParser implements JsonParser2 {

    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((AdMatrixInfo.InterstitialCardInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((AdMatrixInfo.InterstitialCardInfo) jsonModel, jSONObject);
    }

    private static void readFields(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // Both nested models are replaced on every non-null read, even when their key is absent;
        // in that case optJSONObject passes null to their parseJson.
        interstitialCardInfo.interactionInfo = new AdMatrixInfo.AdInteractionInfo();
        interstitialCardInfo.interactionInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
        interstitialCardInfo.cycleAggregateInfo = new AdMatrixInfo.CycleAggregateInfo();
        interstitialCardInfo.cycleAggregateInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    private static JSONObject writeFields(AdMatrixInfo.InterstitialCardInfo interstitialCardInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject;
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        // The nested models are still null if this info was never read, and they are passed to
        // putModel as they are.
        JsonHelper.putModel(jSONObject2, StringDecoder.decode("", ""), interstitialCardInfo.interactionInfo);
        JsonHelper.putModel(jSONObject2, StringDecoder.decode("", ""), interstitialCardInfo.cycleAggregateInfo);
        return jSONObject2;
    }
}
