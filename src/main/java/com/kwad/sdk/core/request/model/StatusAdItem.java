package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class StatusAdItem extends BaseResponseModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long lastTime;
}
