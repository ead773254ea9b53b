/*
 * The outer class has no members besides static nested PreLoadItem, which holds two long times and
 * a preloadId string.
 */
package com.kwad.components.ad.splashscreen;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SplashPreloadManager {
    public static class PreLoadItem extends BaseResponseModel {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;
    }
}
