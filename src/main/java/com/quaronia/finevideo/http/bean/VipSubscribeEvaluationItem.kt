package com.quaronia.finevideo.http.bean

/** A VIP buyer's review: who, what they wrote, its images and when (ms, as text). */
class VipSubscribeEvaluationItem(
    val headImg: String? = null,
    val nickname: String? = null,
    val evaluateContent: String? = null,
    val imgTag: String? = null,
    val ctime: String = "0",
    val evaluateImgs: List<String> = emptyList()
)
