/*
 * Pairs a banner activity list, which may be null, with a non-null list of classify entries.
 */
package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.bean.HomeListInfo

@Keep
data class SpecialEffectsResponse(
    val activityList: MutableList<SpecialEffectTopBannerConfig>?,
    val classifyList: ArrayList<HomeListInfo.ClassifyListBean>,
)
