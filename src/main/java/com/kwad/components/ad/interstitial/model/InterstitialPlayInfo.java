/*
 * Public playDuration and playType fields with no logic; both default to 0.
 */
package com.kwad.components.ad.interstitial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class InterstitialPlayInfo extends BaseResponseModel {
    public long playDuration;
    public int playType;
}
