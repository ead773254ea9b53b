/*
 * Nests ListItemInfo, a model with two text fields; the outer class has no members of its own.
 */
package com.kwad.sdk.module.list;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ArrayFieldHolder {
    public static class ListItemInfo extends BaseResponseModel {
        public String firstText;
        public String secondText;
    }
}
