package com.quaronia.finevideo.mvp.model.bean

/** An operation ad: its pictures and what tapping it opens. */
class AdInfo(
    val id: String? = null,
    val adName: String? = null,
    val picUrl: String? = null,
    val picUrlList: List<String>? = null,
    val redirectType: Int = 0,
    val redirectUrl: String? = null
)
