/*
 * Holds a crash's stack traces, thread names and logs as string lists, with the timestamp kept as
 * a double.
 */
package com.kwad.sdk.crash;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class CrashInfo extends BaseResponseModel {
    public List<String> stackTraces;
    public List<String> threadNames;
    public List<String> logs;
    public double timestamp;
}
