/*
 * Holds an app's int status together with its name, version, package, icon and description.
 */
package com.kwad.sdk.info.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AppStatusInfo extends BaseResponseModel {
    public int status;
    public String appName;
    public String appVersion;
    public String appPackage;
    public String appIcon;
    public String appDesc;
}
