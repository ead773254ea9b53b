/*
 * Reads and writes an HttpDnsInfo's three IP lists as JSON arrays under three keys. parseJson and
 * toJson each cast the model to HttpDnsInfo and hand off to a static helper, so any other model
 * type throws ClassCastException. Parsing fills recommendList, backUpList and otherList in that
 * order, one IpInfo per array element, and writing puts the three lists back under their keys.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.core.response.base.BaseResponseModel;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpDnsInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        parseIpLists((HttpDnsInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeIpLists((HttpDnsInfo) jsonModel, jSONObject);
    }

    private static void parseIpLists(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        // A null source leaves all three lists untouched.
        if (jSONObject != null) {
            // Each list is replaced by a new one before its array is read, so a missing or
            // non-array key leaves an empty list rather than null or the previous contents.
            httpDnsInfo.recommendList = new ArrayList();
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray != null) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    BaseResponseModel ipInfo = new HttpDnsInfo.IpInfo();
                    // optJSONObject gives null for an element that is not an object; that null is
                    // still passed to parseJson and the IpInfo is still added, so the list length
                    // always equals the array length.
                    ipInfo.parseJson(optJSONArray.optJSONObject(i));
                    ((List) httpDnsInfo.recommendList).add(ipInfo);
                }
            }
            httpDnsInfo.backUpList = new ArrayList();
            JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray2 != null) {
                for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                    BaseResponseModel ipInfo2 = new HttpDnsInfo.IpInfo();
                    ipInfo2.parseJson(optJSONArray2.optJSONObject(i2));
                    ((List) httpDnsInfo.backUpList).add(ipInfo2);
                }
            }
            httpDnsInfo.otherList = new ArrayList();
            JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder.decode("", ""));
            if (optJSONArray3 != null) {
                for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                    BaseResponseModel ipInfo3 = new HttpDnsInfo.IpInfo();
                    ipInfo3.parseJson(optJSONArray3.optJSONObject(i3));
                    ((List) httpDnsInfo.otherList).add(ipInfo3);
                }
            }
        }
    }

    private static JSONObject writeIpLists(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // The lists are put with no null or empty check, unlike the scalar writers in this
        // package; how a null or empty list is stored is up to JsonUtils.putValue.
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), httpDnsInfo.recommendList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), httpDnsInfo.backUpList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode("", ""), httpDnsInfo.otherList);
        return jSONObject;
    }
}
