/*
 * Two public numeric fields, duration and count, both 0 until set.
 */
package com.kwad.components.ad.fullscreen.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class FullscreenParams extends BaseResponseModel {
    public long duration;
    public int count;
}
