/*
 * Outer class holds only static nested NameInfo with one name string.
 */
package com.kwad.components.ad.reward.view;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class NameHolder {
    public static class NameInfo extends BaseResponseModel {
        public String name;
    }
}
