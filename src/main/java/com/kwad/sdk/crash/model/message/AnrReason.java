/*
 * Holds an ANR's tag with a short message and a long message as public strings.
 */
package com.kwad.sdk.crash.model.message;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AnrReason extends BaseResponseModel {
    public String mTag;
    public String mShortMsg;
    public String mLongMsg;
}
