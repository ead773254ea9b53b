/*
 * Maps AdProductInfo to and from JSON: six text fields, a list of CouponInfo entries and a nested
 * SpikeInfo held in seckillInfo. The text fields share one rule in both directions. On read, a
 * JSON null or an absent key becomes an empty string; on write, an empty or null string is
 * skipped, so the two methods agree on what empty means. Coupons and the spike record are parsed
 * by their own parseJson and written through JsonUtils.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdProductInfo;
import com.kwad.sdk.core.response.model.CouponInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class AdProductInfoAdapter implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        fillFromJson((AdProductInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return toJson((AdProductInfo) jsonModel, jSONObject);
    }

    /**
     * A null object returns at once, leaving every field as it was, including the coupon list and
     * seckillInfo.
     */
    private static void fillFromJson(AdProductInfo adProductInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // optString yields an empty string for a missing key. The following check clears a value
        // equal to the text of JSONObject.NULL, and the same step is repeated for name, price,
        // originPrice, volume and rating.
        adProductInfo.icon = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.icon)) {
            adProductInfo.icon = "";
        }
        adProductInfo.name = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.name)) {
            adProductInfo.name = "";
        }
        adProductInfo.price = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.price)) {
            adProductInfo.price = "";
        }
        adProductInfo.originPrice = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.originPrice)) {
            adProductInfo.originPrice = "";
        }
        // The coupon list is replaced on each call, so after parsing a non-null object it is never
        // null and keeps no coupons from earlier calls. Each array element becomes one CouponInfo,
        // even if the element is not an object.
        adProductInfo.couponList = new ArrayList();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                CouponInfo couponInfo = new CouponInfo();
                couponInfo.parseJson(optJSONArray.optJSONObject(i));
                adProductInfo.couponList.add(couponInfo);
            }
        }
        adProductInfo.volume = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.volume)) {
            adProductInfo.volume = "";
        }
        adProductInfo.rating = jSONObject.optString(StringDecoder.decode("", ""));
        if (JSONObject.NULL.toString().equals(adProductInfo.rating)) {
            adProductInfo.rating = "";
        }
        // seckillInfo is a new instance on each parse. It receives null from optJSONObject when
        // the key is missing or not an object.
        adProductInfo.seckillInfo = new AdProductInfo.SpikeInfo();
        adProductInfo.seckillInfo.parseJson(jSONObject.optJSONObject(StringDecoder.decode("", "")));
    }

    /**
     * Fills and returns the caller's object when one is given, otherwise a new one. For example,
     * with name "Cup", price "" and rating null, only the name key is written among those three,
     * and a later parse sets price and rating to empty strings.
     */
    private static JSONObject toJson(AdProductInfo adProductInfo, JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        String str = adProductInfo.icon;
        if (str != null && !str.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.icon);
        }
        String str2 = adProductInfo.name;
        if (str2 != null && !str2.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.name);
        }
        String str3 = adProductInfo.price;
        if (str3 != null && !str3.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.price);
        }
        String str4 = adProductInfo.originPrice;
        if (str4 != null && !str4.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.originPrice);
        }
        // The coupon list gets no empty check here, unlike the text fields around it; how an empty
        // or null list is stored is left to JsonUtils.putValue.
        JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.couponList);
        String str5 = adProductInfo.volume;
        if (str5 != null && !str5.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.volume);
        }
        String str6 = adProductInfo.rating;
        if (str6 != null && !str6.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), adProductInfo.rating);
        }
        // seckillInfo is likewise passed on unchecked, to JsonUtils.putJsonModel.
        JsonUtils.putJsonModel(jSONObject2, StringDecoder.decode("", ""), adProductInfo.seckillInfo);
        return jSONObject2;
    }
}
