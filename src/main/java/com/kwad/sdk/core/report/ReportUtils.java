/*
 * Container for two nested report models. AdReportData is a wide set of numbered int, long and
 * text values plus a few named fields. ReportExtraInfo is nested inside it for template data.
 * AdReporter takes an AdReportData in both of its methods.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ReportUtils {
    /**
     * All fields start at 0, null or 0.0, and nothing in the class sets or checks them.
     */
    public static class AdReportData extends BaseResponseModel {
        public int firstIntValue;
        public int secondIntValue;
        public int thirdIntValue;
        public int fourthIntValue;
        public int fifthIntValue;
        public String firstTextValue;
        public long firstLongValue;
        public int sixthIntValue;
        public long secondLongValue;
        /**
         * adnType and adnName are a named pair among the numbered fields.
         */
        public int adnType;
        public String adnName;
        public int seventhIntValue;
        public int eighthIntValue;
        public String secondTextValue;
        public int ninthIntValue;
        public String thirdTextValue;
        public int tenthIntValue;
        public int downloadSource;
        public int eleventhIntValue;
        public String fourthTextValue;
        public String fifthTextValue;
        public int twelfthIntValue;
        public int thirteenthIntValue;
        public String sixthTextValue;
        public String seventhTextValue;
        public int fourteenthIntValue;
        public int fifteenthIntValue;
        public long thirdLongValue;
        public long fourthLongValue;
        public long fifthLongValue;
        public int sixteenthIntValue;
        public int seventeenthIntValue;
        public int eighteenthIntValue;
        public int nineteenthIntValue;
        /**
         * The one nested model field, null until assigned.
         */
        public ReportUtils.ReportExtraInfo extraInfo;
        public int twentiethIntValue;
        public long sixthLongValue;
        public int twentyFirstIntValue;
        public int twentySecondIntValue;
        public int twentyThirdIntValue;
        /**
         * The only floating-point value, defaulting to 0.0.
         */
        public double doubleValue;
        public String eighthTextValue;
        public int twentyFourthIntValue;
        public int twentyFifthIntValue;
        public int adxResult;
        public int twentySixthIntValue;
        public int twentySeventhIntValue;
        public int twentyEighthIntValue;
        public int twentyNinthIntValue;
        public String ninthTextValue;
    }

    /**
     * Template id and extra text plus five int metrics, all unset by default.
     */
    public static class ReportExtraInfo extends BaseResponseModel {
        public String templateId;
        public String templateExtra;
        public int firstMetric;
        public int secondMetric;
        public int thirdMetric;
        public int fourthMetric;
        public int fifthMetric;
    }
}
