package com.quaronia.finevideo.module.sign.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/** Claims today's sign-in reward; [double] is 1 for the extra reward that a watched reward ad earns. */
@Keep
class SignRewardRequest(val double: Int) : BaseRequestData()
