package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdTemplateHelper {
    // The template's first ad, or an empty one.
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        if (adTemplate != null && adTemplate.adInfoList != null && !adTemplate.adInfoList.isEmpty()) {
            return adTemplate.adInfoList.get(0);
        }
        return new AdInfo();
    }

    public static int getAdStyle(AdTemplate adTemplate) {
        return adTemplate.adStyle;
    }

    // The reward task type of the template's ad, 0 when it has none.
    public static int getTaskType(AdTemplate adTemplate) {
        AdMatrixInfo matrixInfo = getAdInfo(adTemplate).adMatrixInfo;
        if (matrixInfo == null || matrixInfo.adDataV2 == null || matrixInfo.adDataV2.rewardVideoTaskInfo == null) {
            return 0;
        }
        return matrixInfo.adDataV2.rewardVideoTaskInfo.taskType;
    }
}
