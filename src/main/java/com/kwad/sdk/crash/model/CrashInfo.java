/*
 * Holds crash details as two code-and-text pairs, three further text fields and a version string,
 * all public.
 */
package com.kwad.sdk.crash.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CrashInfo extends BaseResponseModel {
    public int firstCode;
    public String firstText;
    public int secondCode;
    public String secondText;
    public String thirdText;
    public String version;
    public String fourthText;
    public String fifthText;
}
