/*
 * Third-party user profile model holding an id, a name, age, gender and interest text.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ThirdPartyUserInfo extends BaseResponseModel {
    public String thirdUserId;
    public String thirdUserName;
    public int thirdAge;
    public int thirdGender;
    public String thirdInterest;
}
