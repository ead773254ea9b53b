/*
 * Holds two int bounds, minRange and maxRange, both 0 until set.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class FeedSlideConf extends BaseResponseModel {
    public int maxRange;
    public int minRange;
}
