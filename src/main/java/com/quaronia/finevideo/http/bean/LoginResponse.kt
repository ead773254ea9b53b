package com.quaronia.finevideo.http.bean

import java.io.Serializable

/**
 * The signed-in user as the server answers a login or a user query: the session token, the profile and the VIP
 * state (vip > 0 with an expiry time means VIP; vipExpireDay is the days left).
 */
class LoginResponse(
    val accessToken: String? = null,
    val userId: String? = null,
    val registerType: Int = 0,
    val phone: String? = null,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val gender: Int = 0,
    val province: String? = null,
    val city: String? = null,
    val describe: String? = null,
    val vip: Int = 0,
    val vipExpireTime: String? = null,
    val vipExpireTimeStr: String? = null,
    val vipExpireDay: Long? = null,
    val isAutoRenewal: Int? = null,
    val vipContext: String? = null,
    val collectCount: Int? = null
) : Serializable
