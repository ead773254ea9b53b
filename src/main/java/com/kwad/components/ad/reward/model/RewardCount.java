/*
 * Public count and total ints, both 0 by default, with no declared methods.
 */
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardCount extends BaseResponseModel {
    public int count;
    public int total;
}
