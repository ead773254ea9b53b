package com.quaronia.finevideo.mvp.model.bean

/** The latest VIP purchases the marquee shows: who, how many minutes ago, which plan. */
class RecentVipRecordResponse(val lamps: List<LampsBean> = emptyList()) {
    class LampsBean(val userHeadUrl: String? = null, val userName: String = "", val timeMinutes: Int = 0, val vipPackage: String? = null)
}
