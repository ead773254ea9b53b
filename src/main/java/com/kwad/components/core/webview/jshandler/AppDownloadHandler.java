/*
 * Two static nested models: DownloadParams with one param string, and DownloadProgress with a
 * double progress, int status and long totalBytes.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AppDownloadHandler {
    public static class DownloadParams extends BaseResponseModel {
        public String param;
    }

    public static class DownloadProgress extends BaseResponseModel {
        public double progress;
        public int status;
        public long totalBytes;
    }
}
