/*
 * One public int status, 0 until assigned; no declared methods.
 */
package com.kwad.components.core.webview.card.data;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebViewStatus extends BaseResponseModel {
    public int status;
}
