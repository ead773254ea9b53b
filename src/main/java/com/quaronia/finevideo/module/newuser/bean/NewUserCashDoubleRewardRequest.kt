package com.quaronia.finevideo.module.newuser.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Claims the double of an entry point's cash reward ([NewUserCashRewardType.type]) after a watched reward ad. */
@Keep
class NewUserCashDoubleRewardRequest(val type: Int) : BaseRequestData()
