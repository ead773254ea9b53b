/*
 * One public int count, 0 until assigned; no declared methods.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CountValue extends BaseResponseModel {
    public int count;
}
