package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.mvp.model.bean.AdInfo

/** The operation ads of the expression pages. */
class AdResponse(val emojiClassifyHover: List<AdInfo?> = emptyList())
