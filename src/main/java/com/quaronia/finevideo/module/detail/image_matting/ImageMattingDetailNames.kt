package com.quaronia.finevideo.module.detail.image_matting

import unnamed.AppState
import unnamed.UserVipManager

/**
 * Whether a locked material offers the VIP plans (with their reward-ad unlock); where the VIP offer is hidden
 * the page offers the plain reward-ad dialog instead.
 */
fun UserVipManager.isVipDialogEnabled(): Boolean = !AppState.isVipHidden()
