package com.quaronia.finevideo.module.newuser.bean

/** The entry points that pay a cash reward; [type] is the number the server knows it by. */
enum class NewUserCashRewardType(val type: Int) {
    NEW_USER(1),
    HUNDRED_CASH(2),
    RECEIVE_REDPACKET_WITHDRAW(3),
    MSG_PUSH_NOTIFICATION(4),
    PINNED_NOTIFICATION(5),
    WALLPAPER_FLOAT_BALL(6),
    PUSH_DIALOG(7),
    TEMPLATE_MAKE(8),
}
