/*
 * Describes one web response by status, encoding, MIME type, reason phrase, a headers object, a
 * host and a local file path.
 */
package com.kwad.sdk.core.webview.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class WebResponse extends BaseResponseModel {
    public int status;
    public String contentEncoding;
    public String mimeType;
    public String reasonPhrase;
    public WebResponseHeaders headers;
    public String host;
    public String filePath;
}
