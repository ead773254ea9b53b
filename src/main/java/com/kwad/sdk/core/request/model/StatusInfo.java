/*
 * Status tree model with two status ints, optional splash and native ad sub-models with their
 * style controls, and a list of StatusAdItem entries. Every nested reference and the list start
 * null.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class StatusInfo extends BaseResponseModel {
    public int primaryStatus;
    public int secondaryStatus;
    public StatusInfo.SplashAdInfo splashAdInfo;
    public StatusInfo.NativeAdRequestInfo nativeAdRequestInfo;
    /**
     * A java.util.List that is null until set; the class creates no empty list.
     */
    public List<StatusAdItem> statusAdItems;

    public static class NativeAdRequestInfo extends BaseResponseModel {
        public StatusInfo.NativeAdStyleControl nativeAdStyleControl;
    }

    public static class NativeAdStyleControl extends BaseResponseModel {
        public boolean enableShake;
    }

    public static class SplashAdInfo extends BaseResponseModel {
        public int dailyShowCount;
        public StatusInfo.SplashStyleControl splashStyleControl;
    }

    public static class SplashStyleControl extends BaseResponseModel {
        public boolean disableShake;
        public boolean disableRotate;
        public boolean disableSlide;
    }
}
