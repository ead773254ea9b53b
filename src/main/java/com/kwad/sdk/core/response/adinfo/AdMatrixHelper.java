/*
 * Pulls values out of an ad's adMatrixInfo.adDataV2 data.
 */
package com.kwad.sdk.core.response.adinfo;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdMatrixHelper {
    // The template id of the ad's live card.
    public static String getLiveTemplateId(AdInfo adInfo) {
        // Precondition: adMatrixInfo and adDataV2 must be non-null. Only the live info itself may
        // be null, which gives an empty id.
        AdMatrixInfo.BaseMatrixTemplate liveInfo = adInfo.adMatrixInfo.adDataV2.videoLiveTKInfo;
        return liveInfo == null ? "" : liveInfo.templateId;
    }

    public static AdMatrixInfo.MerchantLiveReservationInfo getMerchantLiveReservationInfo(AdTemplate adTemplate) {
        // For a null or empty template, getAdInfo returns a fresh AdInfo whose adMatrixInfo is
        // null. The template therefore needs a first ad with adMatrixInfo.adDataV2 set.
        return AdTemplateHelper.getAdInfo(adTemplate).adMatrixInfo.adDataV2.merchantLiveReservationInfo;
    }
}
