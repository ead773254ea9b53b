/*
 * Holds one cached item's key, url, local file path and version as public strings.
 */
package com.kwad.sdk.core.webview.cache.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class CacheInfo extends BaseResponseModel {
    public String cacheKey;
    public String url;
    public String filePath;
    public String version;
}
