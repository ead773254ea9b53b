/*
 * Describes one monitored app by id, name, version, package, SDK version and SDK type, plus an
 * extra string.
 */
package com.kwad.sdk.crash.online.monitor.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class MonitorAppInfo extends BaseResponseModel {
    public String appId;
    public String appName;
    public String appVersion;
    public String packageName;
    public String sdkVersion;
    public String sdkType;
    public String extra;
}
