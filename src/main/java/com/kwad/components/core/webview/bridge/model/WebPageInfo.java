/*
 * Public url and title strings plus an enabled boolean, null and false by default.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebPageInfo extends BaseResponseModel {
    public String url;
    public String title;
    public boolean enabled;
}
