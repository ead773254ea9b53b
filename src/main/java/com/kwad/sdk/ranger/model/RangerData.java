/*
 * Pairs a string name with a string value, and is separate from com.kwad.sdk.ranger.RangerData.
 */
package com.kwad.sdk.ranger.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RangerData extends BaseResponseModel {
    public String name;
    public String value;
}
