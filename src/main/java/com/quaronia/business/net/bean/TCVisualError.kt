package com.quaronia.business.net.bean

/** An error the Tencent Cloud vision services answer: its code and message. */
class TCVisualError(val code: String, val message: String)
