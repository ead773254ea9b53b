/*
 * Outer class holds only static nested TypeInfo with type and subType ints, both 0 by default.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class TypeHandler {
    public static class TypeInfo extends BaseResponseModel {
        public int type;
        public int subType;
    }
}
