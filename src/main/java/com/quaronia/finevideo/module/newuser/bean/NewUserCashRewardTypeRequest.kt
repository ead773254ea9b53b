package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Claims the cash reward of one entry point ([NewUserCashRewardType.type]). */
@Keep
class NewUserCashRewardTypeRequest(val type: Int) : BaseRequestData()
