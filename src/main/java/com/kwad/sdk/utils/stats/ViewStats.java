/*
 * A response model carrying three integer counters, each zero until set.
 */
package com.kwad.sdk.utils.stats;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ViewStats extends BaseResponseModel {
    public int primaryCount;
    public int secondaryCount;
    public int tertiaryCount;
}
