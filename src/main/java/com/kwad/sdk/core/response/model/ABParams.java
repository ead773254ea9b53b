/*
 * Nested ad style switches; AdBaseInfo creates one of these eagerly in its mABParams field.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ABParams extends BaseResponseModel {
    public int videoBlackAreaClick;
    public int videoBlackAreaNewStyle;
    public String drawActionBarTimes;
    public int showVideoAtH5;
    public int playableStyle;
}
