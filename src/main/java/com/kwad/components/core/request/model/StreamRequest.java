/*
 * Outer class holds only static nested StreamTypeInfo: a streamType int plus primary, secondary
 * and tertiary int values, all 0 by default.
 */
package com.kwad.components.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class StreamRequest {
    public static class StreamTypeInfo extends BaseResponseModel {
        public int streamType;
        public int primaryValue;
        public int secondaryValue;
        public int tertiaryValue;
    }
}
