/*
 * Holds crash-monitor settings: four lists of activities, threads, processes and stack keywords to
 * ignore, per-app MonitorAppInfo entries, sample counts, a sample rate and an int enabled flag.
 */
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

import java.util.List;

public class CrashMonitorSettings extends BaseResponseModel {
    public List<String> ignoreActivities;
    public List<String> ignoreThreads;
    public List<String> ignoreProcesses;
    public List<String> ignoreStackKeywords;
    public List<MonitorAppInfo> monitorAppInfos;
    public int sampleCount;
    public int maxSampleCount;
    public double sampleRate;
    public int enabled;
}
