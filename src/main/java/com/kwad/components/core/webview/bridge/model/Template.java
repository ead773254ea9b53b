/*
 * One public templateId string, null until assigned; no declared methods.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class Template extends BaseResponseModel {
    public String templateId;
}
