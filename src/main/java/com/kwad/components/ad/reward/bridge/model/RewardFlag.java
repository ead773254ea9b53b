/*
 * Single public boolean, false by default; a class with the same name and field exists in
 * reward.widget.model.
 */
package com.kwad.components.ad.reward.bridge.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardFlag extends BaseResponseModel {
    public boolean enabled;
}
