/*
 * One public content string, null until assigned; no declared methods.
 */
package com.kwad.components.ad.reward.model.bubble;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardBubbleInfo extends BaseResponseModel {
    public String content;
}
