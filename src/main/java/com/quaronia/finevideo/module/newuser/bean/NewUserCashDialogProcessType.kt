package com.quaronia.finevideo.module.newuser.bean

/** What the home screen does about the new-user cash welcome at start: show it with its ad, or not at all. */
enum class NewUserCashDialogProcessType {
    AD_AT_START,
    CANT_SHOW
}
