/*
 * Two static nested models with no declared methods: AppInfo, a wide record of app, SDK, device,
 * OS, locale and screen fields, and JsScoreStatus with a double score and int status; the outer
 * class has no members of its own.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AppInfoHandler {
    public static class AppInfo extends BaseResponseModel {
        public int type;
        public String appName;
        public String packageName;
        public String version;
        public int versionCode;
        /**
         * An int, so a size above Integer.MAX_VALUE (2147483647) cannot be held; installTime below
         * is a long.
         */
        public int appSize;
        /**
         * md5 and apkMd5 are separate strings; setting one leaves the other null.
         */
        public String md5;
        public String url;
        public String appLink;
        public String icon;
        public String description;
        public String appId;
        public String marketUri;
        public boolean disableDeepLink;
        public boolean supportLandscape;
        public boolean fromLive;
        public long installTime;
        public String apkMd5;
        /**
         * desc is a separate field from description; each must be set on its own.
         */
        public String desc;
        public String sdkVersion;
        public int sdkVersionCode;
        public String apiVersion;
        public int apiVersionCode;
        public int sdkType;
        public String appVersion;
        public String globalId;
        public String deviceId;
        public String model;
        public String manufacturer;
        public int osType;
        public String osVersion;
        public int osApi;
        public String language;
        public String locale;
        public int screenWidth;
        public int screenHeight;
        public int statusBarHeight;
        public int titleBarHeight;
    }

    public static class JsScoreStatus extends BaseResponseModel {
        public double score;
        public int status;
    }
}
