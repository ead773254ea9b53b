/*
 * Copies an AdMatrixInfo.MerchantLiveReservationInfo to and from a JSONObject. The model holds
 * three strings, an int count, two boolean flags, a list of strings and a nested
 * LiveReservationPlayEndInfo. Parsing builds a fresh list and a fresh nested model each time and
 * lets the nested model read its own sub-object. Serializing writes the scalar fields only when
 * they are not at their default, but always writes the list and the nested model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

/**
 * 预约相关数据
 *
 */
public final class MerchantLiveReservationInfoParser implements JsonParser2 {
    @Override
    public void parseJson(JsonModel jsonmodel, JSONObject jsonobject) {
        parseMerchantLiveReservationInfo((AdMatrixInfo.MerchantLiveReservationInfo) jsonmodel, jsonobject);
    }

    @Override
    public JSONObject toJson(JsonModel jsonmodel, JSONObject jsonobject) {
        return toMerchantLiveReservationInfoJson((AdMatrixInfo.MerchantLiveReservationInfo) jsonmodel,
                jsonobject);
    }

    private static void parseMerchantLiveReservationInfo(
            AdMatrixInfo.MerchantLiveReservationInfo merchantlivereservationinfo,
            JSONObject jsonobject) {
        // A null object leaves every field as it was, including the list and the nested model.
        if (jsonobject != null) {
            merchantlivereservationinfo.title = jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(merchantlivereservationinfo.title)) {
                merchantlivereservationinfo.title = "";
            }
            merchantlivereservationinfo.userHeadUrl =
                    jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(merchantlivereservationinfo.userHeadUrl)) {
                merchantlivereservationinfo.userHeadUrl = "";
            }
            merchantlivereservationinfo.bookUserCount =
                    jsonobject.optInt(StringDecoder.decode("", ""));
            merchantlivereservationinfo.liveStartTime =
                    jsonobject.optString(StringDecoder.decode("", ""));
            if (JSONObject.NULL.toString().equals(merchantlivereservationinfo.liveStartTime)) {
                merchantlivereservationinfo.liveStartTime = "";
            }
            merchantlivereservationinfo.displayWeakCard =
                    jsonobject.optBoolean(StringDecoder.decode("", ""));
            // The list is replaced on every parse, so entries from an earlier parse are dropped. A
            // missing key, or one that is not an array, leaves it empty rather than null.
            merchantlivereservationinfo.bookUserUrlList = new ArrayList<>();
            JSONArray jsonarray = jsonobject.optJSONArray(StringDecoder.decode("", ""));
            int i;
            if (jsonarray != null) {
                for (i = 0; i < jsonarray.length(); i++) {
                    // Each element is cast to String, so the array is expected to hold strings.
                    // Any other element makes the cast throw, and the fields set before that point
                    // stay set.
                    merchantlivereservationinfo.bookUserUrlList.add((String) jsonarray.opt(i));
                }
            }
            merchantlivereservationinfo.displayBookCount =
                    jsonobject.optBoolean(StringDecoder.decode("", ""));
            // The nested model is always replaced. optJSONObject returns null when the key is
            // missing or is not an object, and that result is handed on to the nested model's
            // parseJson.
            merchantlivereservationinfo.playEndCard = new
                    AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo();
            merchantlivereservationinfo.playEndCard.parseJson(jsonobject.optJSONObject(StringDecoder.decode("", "")));
        }
    }

    private static JSONObject toMerchantLiveReservationInfoJson(
            AdMatrixInfo.MerchantLiveReservationInfo merchantlivereservationinfo,
            JSONObject jsonobject) {
        if (jsonobject == null) {
            jsonobject = new JSONObject();
        }
        if (merchantlivereservationinfo.title != null
                && !merchantlivereservationinfo.title.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    merchantlivereservationinfo.title);
        }
        if (merchantlivereservationinfo.userHeadUrl != null
                && !merchantlivereservationinfo.userHeadUrl.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    merchantlivereservationinfo.userHeadUrl);
        }
        if (merchantlivereservationinfo.bookUserCount != 0) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    merchantlivereservationinfo.bookUserCount);
        }
        if (merchantlivereservationinfo.liveStartTime != null
                && !merchantlivereservationinfo.liveStartTime.equals("")) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    merchantlivereservationinfo.liveStartTime);
        }
        // False flags are skipped. They parse back as false when absent, so the round trip keeps
        // them.
        if (merchantlivereservationinfo.displayWeakCard) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    merchantlivereservationinfo.displayWeakCard);
        }
        // Unlike the scalar fields, the list is put without any empty or null check.
        JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                merchantlivereservationinfo.bookUserUrlList);
        if (merchantlivereservationinfo.displayBookCount) {
            JsonUtils.putValue(jsonobject, StringDecoder.decode("", ""),
                    merchantlivereservationinfo.displayBookCount);
        }
        // The nested model is also written without a check, through putModel instead of putValue.
        JsonUtils.putModel(jsonobject, StringDecoder.decode("", ""), merchantlivereservationinfo.playEndCard);
        return jsonobject;
    }
}
