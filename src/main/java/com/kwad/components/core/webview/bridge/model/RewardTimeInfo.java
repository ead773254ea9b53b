/*
 * One public int rewardTime; differs from the RewardTimeInfo in the reward.timing package.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardTimeInfo extends BaseResponseModel {
    public int rewardTime;
}
