/*
 * Holds a status, code and type as ints, with message and detail text.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CommercialInfo extends BaseResponseModel {
    public int status;
    public String message;
    public int code;
    public String detail;
    public int type;
}
