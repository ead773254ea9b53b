/*
 * Public adStyle and pageStyle ints, both 0 until assigned.
 */
package com.kwad.components.core.page.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class PageStyleInfo extends BaseResponseModel {
    public int adStyle;
    public int pageStyle;
}
