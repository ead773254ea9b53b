/*
 * Wraps a single app package name as a response model.
 */
package com.kwad.components.core.webview.jshandler.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AppInfoParams extends BaseResponseModel {
    public String packageName;
}
