/*
 * Holds a block type and an error message, plus one switch for upload and one for analysis.
 */
package com.kwad.sdk.crash.online.monitor.block;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class BlockInfo extends BaseResponseModel {
    public String blockType;
    public String errorMsg;
    public boolean enableUpload;
    public boolean enableAnalysis;
}
