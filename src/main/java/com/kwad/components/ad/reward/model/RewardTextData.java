/*
 * Outer class is only a holder for static nested RewardTextInfo, whose three text strings default
 * to null.
 */
package com.kwad.components.ad.reward.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardTextData {
    public static class RewardTextInfo extends BaseResponseModel {
        public String firstText;
        public String secondText;
        public String thirdText;
    }
}
