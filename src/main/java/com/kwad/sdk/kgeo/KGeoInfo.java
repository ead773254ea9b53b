/*
 * Holds a latitude and a longitude as doubles, with int range and rate values.
 */
package com.kwad.sdk.kgeo;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class KGeoInfo extends BaseResponseModel {
    public double latitude;
    public double longitude;
    public int range;
    public int rate;
}
