/*
 * Reward check monitoring record of public int and long fields, all 0 until set; it declares no
 * methods.
 */
package com.kwad.components.ad.reward.check;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardCheckMonitorInfo extends BaseResponseModel {
    public int checkType;
    public int requestStatus;
    public int code;
    public long creativeId;
    public long dataLoadInterval;
    public long posId;
    public int enviType;
}
