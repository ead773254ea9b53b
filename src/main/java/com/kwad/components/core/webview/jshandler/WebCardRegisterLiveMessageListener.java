/*
 * Outer class holds only static nested AdLiveMessageInfoList, whose list holds
 * AdLiveMessageItemInfo entries of userName and content strings.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class WebCardRegisterLiveMessageListener {
    public static class AdLiveMessageInfoList extends BaseResponseModel {
        /**
         * Null until assigned; a null list and an empty list are distinct states for readers.
         */
        public List<WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo> adLiveMessageInfos;

        public static class AdLiveMessageItemInfo extends BaseResponseModel {
            public String userName;
            public String content;
        }
    }
}
