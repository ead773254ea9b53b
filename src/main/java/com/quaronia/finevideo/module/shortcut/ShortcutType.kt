package com.quaronia.finevideo.module.shortcut

/** The app's home-screen shortcuts; [id] is what a shortcut's intent carries to the home screen. */
enum class ShortcutType(val id: String) {
    RECEIVE_REDPACKET_TO_WITHDRAW("receive_redpacket_to_withdraw"),
    HUNDRED_CASH("hundred_cash")
}
