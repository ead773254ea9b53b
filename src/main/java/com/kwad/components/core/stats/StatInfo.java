/*
 * Public count plus startTime and endTime longs, all 0 initially.
 */
package com.kwad.components.core.stats;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class StatInfo extends BaseResponseModel {
    public int count;
    public long startTime;
    public long endTime;
}
