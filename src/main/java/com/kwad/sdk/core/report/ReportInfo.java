/*
 * Score record carrying llsid, creativeId, two score ints and a source string.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ReportInfo extends BaseResponseModel {
    public long llsid;
    public long creativeId;
    public int score;
    public int scoreLevel;
    public String source;
}
