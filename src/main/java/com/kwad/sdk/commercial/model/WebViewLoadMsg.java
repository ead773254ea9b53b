/*
 * Holds the url, state, timings and failure reason of a page load; every setter returns this, so
 * one expression builds the whole message.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

// The result of one WebView page load.
public class WebViewLoadMsg extends BaseResponseModel {
    public String url;
    public int state;
    /**
     * Cost time and interval are strings, so numbers must be turned into text before they are set.
     */
    public String costTime;
    public String interval;
    public String failReason;

    public WebViewLoadMsg setUrl(String url) {
        this.url = url;
        return this;
    }

    public WebViewLoadMsg setState(int state) {
        this.state = state;
        return this;
    }

    public WebViewLoadMsg setCostTime(String costTime) {
        this.costTime = costTime;
        return this;
    }

    public WebViewLoadMsg setInterval(String interval) {
        this.interval = interval;
        return this;
    }

    public WebViewLoadMsg setFailReason(String failReason) {
        this.failReason = failReason;
        return this;
    }
}
