/*
 * Groups four small static nested models with no declared methods: Status with one code,
 * StatusCodes with three codes, StatusData with a status int, and StringValue with one string.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class StatusHandler {
    public static class Status extends BaseResponseModel {
        public int code;
    }

    public static class StatusCodes extends BaseResponseModel {
        public int primaryCode;
        public int secondaryCode;
        public int extraCode;
    }

    public static class StatusData extends BaseResponseModel {
        public int status;
    }

    public static class StringValue extends BaseResponseModel {
        public String value;
    }
}
