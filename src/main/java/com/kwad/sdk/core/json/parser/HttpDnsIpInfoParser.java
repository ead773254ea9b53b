/*
 * Copies the ip string and int weight of an HttpDnsInfo.IpInfo between the model and a JSONObject.
 * The JsonParser2 methods cast the model and delegate to private static helpers. Each helper looks
 * its keys up with StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser2;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import unnamed.StringDecoder;

public final class HttpDnsIpInfoParser implements JsonParser2 {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readFields((HttpDnsInfo.IpInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeFields((HttpDnsInfo.IpInfo) jsonModel, jSONObject);
    }

    /**
     * Both fields are overwritten when the object is non-null. A missing ip becomes "" and a
     * missing weight becomes 0.
     */
    private static void readFields(HttpDnsInfo.IpInfo ipInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        ipInfo.ip = jSONObject.optString(StringDecoder.decode("", ""));
        // A JSON null ip arrives from optString as JSONObject.NULL's text, and this maps it to "".
        if (JSONObject.NULL.toString().equals(ipInfo.ip)) {
            ipInfo.ip = "";
        }
        ipInfo.weight = jSONObject.optInt(StringDecoder.decode("", ""));
    }

    private static JSONObject writeFields(HttpDnsInfo.IpInfo ipInfo, JSONObject jSONObject) {
        // The caller's object is filled and returned when given; otherwise a new one is.
        JSONObject jSONObject2 = jSONObject == null ? new JSONObject() : jSONObject;
        // A null or empty ip and a zero weight are left out, and both read back as their defaults.
        if (ipInfo.ip != null && !ipInfo.ip.equals("")) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), ipInfo.ip);
        }
        if (ipInfo.weight != 0) {
            JsonUtils.putValue(jSONObject2, StringDecoder.decode("", ""), ipInfo.weight);
        }
        return jSONObject2;
    }
}
