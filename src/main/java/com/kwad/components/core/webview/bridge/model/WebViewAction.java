/*
 * Public actionName string, action and sub-action type ints, and an extraData string; no declared
 * methods.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebViewAction extends BaseResponseModel {
    public String actionName;
    public int actionType;
    public int subActionType;
    public String extraData;
}
