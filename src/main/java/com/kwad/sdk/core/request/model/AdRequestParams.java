/*
 * Request parameter model with two strings and two ints, all unset by default.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdRequestParams extends BaseResponseModel {
    public String firstString;
    public String secondString;
    public int firstInt;
    public int secondInt;
}
