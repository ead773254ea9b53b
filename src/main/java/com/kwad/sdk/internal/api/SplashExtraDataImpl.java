/*
 * Holds three switches that turn off shake, rotate and slide.
 */
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SplashExtraDataImpl extends BaseResponseModel {
    public boolean disableShake;
    public boolean disableRotate;
    public boolean disableSlide;
}
