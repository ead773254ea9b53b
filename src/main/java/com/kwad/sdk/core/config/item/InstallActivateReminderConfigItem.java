/*
 * Namespace for a nested BaseResponseModel with four public int fields for install and activate
 * reminder notices.
 */
package com.kwad.sdk.core.config.item;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class InstallActivateReminderConfigItem {
    public static class InstallActivateReminderConfig extends BaseResponseModel {
        public int noticeTotalCount;
        public int perAppNoticeCount;
        public int noticeAppearTime;
        public int noticeContinueTime;
    }
}
