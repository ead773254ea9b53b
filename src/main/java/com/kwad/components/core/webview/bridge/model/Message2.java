/*
 * One public message string, null until assigned; no declared methods.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class Message2 extends BaseResponseModel {
    public String message;
}
