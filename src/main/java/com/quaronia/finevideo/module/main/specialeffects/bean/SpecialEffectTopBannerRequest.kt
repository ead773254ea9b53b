package com.quaronia.finevideo.module.main.specialeffects.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Asks for the banners of one place: a sub-tab's top, the desktop widget or a notification. */
@Keep
class SpecialEffectTopBannerRequest(val type: Int) : BaseRequestData()
