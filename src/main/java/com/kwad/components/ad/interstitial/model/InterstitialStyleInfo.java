/*
 * Three public numeric fields, duration and two template values, all 0 until assigned.
 */
package com.kwad.components.ad.interstitial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class InterstitialStyleInfo extends BaseResponseModel {
    public long duration;
    public int templateType;
    public int templateStyle;
}
