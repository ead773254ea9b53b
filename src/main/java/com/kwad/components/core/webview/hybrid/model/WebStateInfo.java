/*
 * Public int type plus success and finished booleans, both false by default.
 */
package com.kwad.components.core.webview.hybrid.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebStateInfo extends BaseResponseModel {
    public int type;
    public boolean success;
    public boolean finished;
}
