package com.kwad.sdk.core.webview.d;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class DeviceInfoHandler {
    public static class DeviceInfo extends BaseResponseModel {
        public String sdkType;
        public int sdkVersionCode;
        public String sdkVersion;
        public String apiVersion;
        public int apiVersionCode;
        public int clientType;
        public String appVersion;
        public String appName;
        public String appId;
        public String channel;
        public String ipAddress;
        public String userId;
        public String versionCode;
        public String brand;
        public String model;
        public String manufacturer;
        public int osType;
        public String osVersion;
        public int osVersionCode;
        public String language;
        public String locale;
        public String deviceId;
        public boolean isExternal;
        public int screenWidth;
        public int screenHeight;
        public String imei;
        public String oaid;
        public String androidId;
        public String serialNumber;
        public int statusBarHeight;
        public int titleBarHeight;
        public String sdkPackageName;
    }
}
