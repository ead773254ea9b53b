/*
 * Namespace for IntPairConfigItem, a BaseResponseModel holding two public ints, first and second.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class KeyConfigItem {
    public static class IntPairConfigItem extends BaseResponseModel {
        public int first;
        public int second;
    }
}
