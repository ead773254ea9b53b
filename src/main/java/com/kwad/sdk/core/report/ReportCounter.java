/*
 * Only a holder for the nested ReportCountInfo model and its two int counters.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ReportCounter {
    public static class ReportCountInfo extends BaseResponseModel {
        public int firstCount;
        public int secondCount;
    }
}
