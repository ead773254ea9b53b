/*
 * One public int skipSecond, 0 until set; no declared methods.
 */
package com.kwad.components.ad.splashscreen.local;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class SplashSkipViewModel extends BaseResponseModel {
    public int skipSecond;
}
