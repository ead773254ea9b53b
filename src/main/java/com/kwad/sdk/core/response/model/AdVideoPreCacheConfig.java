/*
 * Configures video pre-caching for an ad: an int cache size and a continueLoadingAll flag.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdVideoPreCacheConfig extends BaseResponseModel {
    public int adVideoPreCacheSize;
    public boolean continueLoadingAll;
}
