/*
 * Wraps a single free-form extra string in a response model.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CommercialExtraInfo extends BaseResponseModel {
    public String extra;
}
