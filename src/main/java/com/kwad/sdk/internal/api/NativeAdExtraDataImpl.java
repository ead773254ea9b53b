/*
 * Holds a shake switch and two int live-display settings as public fields.
 */
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class NativeAdExtraDataImpl extends BaseResponseModel {
    public boolean enableShake;
    public int showLiveStatus;
    public int showLiveStyle;
}
