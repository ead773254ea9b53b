/*
 * Public playTime and playType fields, both 0 until set.
 */
package com.kwad.components.ad.reward.play;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardPlayInfo extends BaseResponseModel {
    public long playTime;
    public int playType;
}
