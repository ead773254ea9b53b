/*
 * Public status and progress ints, both 0 until set.
 */
package com.kwad.components.core.webview.download.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebDownloadStatus extends BaseResponseModel {
    public int status;
    public int progress;
}
