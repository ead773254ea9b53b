/*
 * Outer class holds only static nested JsPackageInfo with one packageName string, null by default.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class PackageInfoHandler {
    public static class JsPackageInfo extends BaseResponseModel {
        public String packageName;
    }
}
