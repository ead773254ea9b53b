/*
 * Single-string model whose value is null until set or parsed.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ReportEntry extends BaseResponseModel {
    public String value;
}
