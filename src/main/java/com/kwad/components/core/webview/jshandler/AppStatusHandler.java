/*
 * Outer class has no members except static nested JsAppInfo, with appName and packageName strings,
 * and JsInstallState, with status and progress ints.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AppStatusHandler {
    public static class JsAppInfo extends BaseResponseModel {
        public String appName;
        public String packageName;
    }

    public static class JsInstallState extends BaseResponseModel {
        public int status;
        public int progress;
    }
}
