/*
 * Outer class holds only static nested AdLiveItemShopInfo: a status int with title, url and price
 * strings.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebCardRegisterLiveShopListener {
    public static class AdLiveItemShopInfo extends BaseResponseModel {
        public int status;
        public String title;
        public String url;
        public String price;
    }
}
