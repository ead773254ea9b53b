/*
 * Holds a download's time as a long and its state as an int code.
 */
package com.kwad.sdk.download.install.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class DownloadInfo extends BaseResponseModel {
    public long downloadTime;
    public int downloadState;
}
