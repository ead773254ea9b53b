/*
 * Single public boolean, false by default; same name and field as the RewardFlag in
 * reward.bridge.model.
 */
package com.kwad.components.ad.reward.widget.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardFlag extends BaseResponseModel {
    public boolean enabled;
}
