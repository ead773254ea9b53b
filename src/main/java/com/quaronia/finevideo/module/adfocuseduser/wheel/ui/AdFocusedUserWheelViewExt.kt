package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import com.quaronia.finevideo.module.adfocuseduser.wheel.view.AdFocusedUserWheelView

/** The debug builds' spin: the wheel turns to the next reward without an ad first. */
fun AdFocusedUserWheelView.debugSpin() = startSpin()
