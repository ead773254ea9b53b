/*
 * Outer class has no fields; its static nested RewardStatusInfo holds one int status.
 */
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardStatus {
    public static class RewardStatusInfo extends BaseResponseModel {
        public int status;
    }
}
