/*
 * Carries a categorized, tagged log entry with a primary key, JSON message and extra params, an
 * event id, a rate and a suffix ratio.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import org.json.JSONObject;

public class WebViewCommercialMsg extends BaseResponseModel {
    public String category;
    public String tag;
    public String primaryKey;
    public JSONObject msg;
    public JSONObject extraParam;
    public String eventId;
    public double rate;
    public String suffixRatio;
}
