package com.quaronia.finevideo.http.bean

import com.quaronia.finevideo.mvp.model.bean.DiySortItem

/** The sorts of DIY expressions. */
class DiySortResponse(val list: List<DiySortItem> = emptyList())
