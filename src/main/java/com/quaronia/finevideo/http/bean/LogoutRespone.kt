package com.quaronia.finevideo.http.bean

/** The answer of a logout: the login type of the account the device falls back to. */
class LogoutRespone(val lastLoginType: Int = 0)
