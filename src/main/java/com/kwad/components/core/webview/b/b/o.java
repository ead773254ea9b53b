/*
 * BaseResponseModel subclass with one public int field, Zx, 0 by default.
 */
package com.kwad.components.core.webview.b.b;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class o extends BaseResponseModel {
    public int Zx;
}
