/*
 * Identifies an ad by creative, llsid and position ids plus template id and version, with an error
 * code and message.
 */
package com.kwad.sdk.commercial.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdCommercialInfo extends BaseResponseModel {
    public long creativeId;
    public long llsid;
    public long posId;
    public String templateId;
    public String templateVersion;
    public int errorCode;
    public String errorMsg;
}
