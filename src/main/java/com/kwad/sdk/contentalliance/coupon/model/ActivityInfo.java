/*
 * Pairs an activity type id with a scene type id in a response model.
 */
package com.kwad.sdk.contentalliance.coupon.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ActivityInfo extends BaseResponseModel {
    public int actTypeId;
    public int sceneTypeId;
}
