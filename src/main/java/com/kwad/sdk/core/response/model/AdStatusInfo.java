/*
 * Records how an ad's data was loaded: cache flag, load time, and download finish time, type and
 * size.
 */
package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class AdStatusInfo extends BaseResponseModel {
    public boolean loadFromCache;
    public long loadDataTime;
    public long downloadFinishTime;
    public int downloadType;
    public long downloadSize;
}
