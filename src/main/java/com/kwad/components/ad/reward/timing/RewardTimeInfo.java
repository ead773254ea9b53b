/*
 * Public time and count, both 0 by default; a different RewardTimeInfo with one int field lives in
 * webview.bridge.model.
 */
package com.kwad.components.ad.reward.timing;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardTimeInfo extends BaseResponseModel {
    public long time;
    public int count;
}
