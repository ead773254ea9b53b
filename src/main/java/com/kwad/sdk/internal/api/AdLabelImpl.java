/*
 * Holds ad labels: third-party age, gender and interest, three title strings, a channel and a long
 * CPM bid floor.
 */
package com.kwad.sdk.internal.api;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdLabelImpl extends BaseResponseModel {
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;
    public String prevTitle;
    public String postTitle;
    public String historyTitle;
    public String channel;
    public long cpmBidFloor;
}
