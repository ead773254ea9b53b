/*
 * Plain bid record extending BaseResponseModel: public fields and no declared methods, each value
 * 0 or null until set.
 */
package com.kwad.components.ad.adbit;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdBid extends BaseResponseModel {
    public long creativeId;
    public long ecpm;
    public int bidEcpm;
    public String winNoticeUrl;
    public String materialId;
}
