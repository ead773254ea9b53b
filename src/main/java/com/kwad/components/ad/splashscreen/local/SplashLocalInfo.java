/*
 * Public timestamp and showCount fields, both 0 until assigned.
 */
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SplashLocalInfo extends BaseResponseModel {
    public long timestamp;
    public int showCount;
}
