/*
 * Holds interval and maxCount as public numbers; both start at 0.
 */
package com.kwad.components.ad.interstitial.config;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class InterstitialConfigInfo extends BaseResponseModel {
    public long interval;
    public int maxCount;
}
