/*
 * Result of a report call: an int code and a message text.
 */
package com.kwad.sdk.core.report.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ReportResult extends BaseResponseModel {
    public int code;
    public String msg;
}
