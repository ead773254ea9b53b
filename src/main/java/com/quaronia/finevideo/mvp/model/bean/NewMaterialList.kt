package com.quaronia.finevideo.mvp.model.bean

/** A new material of the photo studio. */
class NewMaterialList(val id: String? = null, val name: String? = null, val coverUrl: String? = null)
