/*
 * Public long time and int type, both 0 until assigned.
 */
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardInfo extends BaseResponseModel {
    public long time;
    public int type;
}
