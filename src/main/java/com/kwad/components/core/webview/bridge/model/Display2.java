/*
 * Public show and hidden flags, an int showTime and a long delay; no declared methods.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class Display2 extends BaseResponseModel {
    public boolean show;
    public boolean hidden;
    public int showTime;
    public long delay;
}
