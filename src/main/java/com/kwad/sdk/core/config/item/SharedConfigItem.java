package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SharedConfigItem {
    public static class StringPairConfigItem extends BaseResponseModel {
        public String first;
        public String second;
    }
}
