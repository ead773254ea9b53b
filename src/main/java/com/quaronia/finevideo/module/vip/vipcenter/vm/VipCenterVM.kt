package com.quaronia.finevideo.module.vip.vipcenter.vm

import androidx.lifecycle.ViewModel

/** The VIP centre's view model: the page reads the user from UserVipManager, so it holds nothing of its own. */
class VipCenterVM : ViewModel()
