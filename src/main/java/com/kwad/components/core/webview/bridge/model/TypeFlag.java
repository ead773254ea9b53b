/*
 * Public enabled boolean and int type, false and 0 by default.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class TypeFlag extends BaseResponseModel {
    public boolean enabled;
    public int type;
}
