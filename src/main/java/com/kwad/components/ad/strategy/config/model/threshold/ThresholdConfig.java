/*
 * Holds min and max thresholds as ints, both 0 by default; nothing here keeps minThreshold at or
 * below maxThreshold.
 */
package com.kwad.components.ad.strategy.config.model.threshold;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ThresholdConfig extends BaseResponseModel {
    public int minThreshold;
    public int maxThreshold;
}
