/*
 * One public int state, 0 until assigned; no declared methods.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ViewState extends BaseResponseModel {
    public int state;
}
