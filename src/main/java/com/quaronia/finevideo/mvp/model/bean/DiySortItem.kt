package com.quaronia.finevideo.mvp.model.bean

/** A sort of DIY expressions. */
class DiySortItem(val id: String? = null, val name: String? = null)
