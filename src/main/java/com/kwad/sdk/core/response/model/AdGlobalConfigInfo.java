/*
 * Global ad config model holding a page type and two nested configs, both null until set.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdGlobalConfigInfo extends BaseResponseModel {
    public int neoPageType;
    public AdGlobalConfigInfo.NeoScanAggregationSceneInfo neoScanAggregationSceneInfo;
    public AdVideoPreCacheConfig adVideoPreCacheConfig;

    /**
     * Booleans default to false and the int times to 0 until parsed.
     */
    public static class NeoScanAggregationSceneInfo extends BaseResponseModel {
        public boolean neoCountDownNeedSwipeTrigger;
        public int neoCountDownTime;
        public boolean noActionStopCountDown;
        public int noActionTime;
        public boolean guidSwipezShowMore;
        public boolean mute;
    }
}
