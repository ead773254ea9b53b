package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * Signs in with, or binds to the signed-in account, a third-party account (WeChat, ...) by its platform ids;
 * [loginType] 2 binds it.
 */
class ThirdPartyLoginRequest(
    val loginType: Int,
    val unionId: String?,
    val openId: String?,
    val platform: String
) : BaseRequestData()
