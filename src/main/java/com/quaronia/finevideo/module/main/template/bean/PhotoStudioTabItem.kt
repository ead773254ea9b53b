package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

/** One category of the AI photo studio: its id (the list's filter) and the name its tab shows. */
@Keep
data class PhotoStudioTabItem(val id: String, val name: String)
