/*
 * Wraps a single int pageType, held by AdTemplate.mPageInfo; it is 0 until set.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class PageInfo extends BaseResponseModel {
    public int pageType;
}
