/*
 * Holds one ad position's request settings: position id, ad count, preload flag, timeout, style
 * and count limit.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdPosInfo extends BaseResponseModel {
    public long posId;
    public int adNum;
    public boolean preloadEnabled;
    public long requestTimeout;
    public int adStyle;
    public int adCountLimit;
}
