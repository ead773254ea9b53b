/*
 * Wraps a single CrashMonitorSettings object under monitorSettings.
 */
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CrashMonitorConfig extends BaseResponseModel {
    public CrashMonitorSettings monitorSettings;
}
