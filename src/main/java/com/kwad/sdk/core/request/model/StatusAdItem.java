/*
 * Counter entry for an ad style and task type, with a count and a last-time stamp; it is listed in
 * StatusInfo.statusAdItems.
 */
package com.kwad.sdk.core.request.model;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class StatusAdItem extends BaseResponseModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long lastTime;

    public StatusAdItem() {
    }

    /**
     * Stores the four values in parameter order, as given and unchecked.
     */
    public StatusAdItem(int adStyle, int taskType, int count, long lastTime) {
        this.adStyle = adStyle;
        this.taskType = taskType;
        this.count = count;
        this.lastTime = lastTime;
    }
}
