package com.quaronia.finevideo.module.adfocuseduser.wheel.type

/** The lucky-wheel ad waiting to be shown once it has loaded. */
enum class AdFocusedUserWheelPendingShowAd {
    NONE,
    WHEEL,
    GIFT,
    DOUBLE
}
