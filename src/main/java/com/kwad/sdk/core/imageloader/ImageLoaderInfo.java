/*
 * Data model of image load counts, total, failed and succeeded, plus a double duration.
 */
package com.kwad.sdk.core.imageloader;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class ImageLoaderInfo extends BaseResponseModel {
    public int totalCount;
    public int failedCount;
    public int successCount;
    public double duration;
}
