/*
 * Pairs a string name with a string value.
 */
package com.kwad.sdk.ranger.data.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RangerItem extends BaseResponseModel {
    public String name;
    public String value;
}
