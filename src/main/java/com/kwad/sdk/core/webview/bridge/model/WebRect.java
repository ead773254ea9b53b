/*
 * Holds a rectangle whose x and y are doubles while its width and height are ints.
 */
package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebRect extends BaseResponseModel {
    public double x;
    public double y;
    public int width;
    public int height;
}
