/*
 * Describes one download as a response model: status, source url, file location and size, timing,
 * error code, retry count and extra text.
 */
package com.kwad.sdk.commercial.download;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class DownloadInfo extends BaseResponseModel {
    public int status;
    public String url;
    public String extra;
    public String downloadId;
    public String filePath;
    public String fileName;
    public long fileSize;
    public long downloadTime;
    public long endTime;
    public int errorCode;
    public int retryCount;
}
