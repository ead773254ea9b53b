/*
 * RewardStyles itself has no fields; its static nested RewardStyleInfo carries the style number
 * and nine text or URL strings, each null until set.
 */
package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.base.BaseResponseModel;

public class RewardStyles {
    public static class RewardStyleInfo extends BaseResponseModel {
        public int style;
        public String title;
        public String subTitle;
        public String description;
        public String highlightText;
        public String hintText;
        public String confirmText;
        public String cancelText;
        public String iconUrl;
        public String detailText;
    }
}
