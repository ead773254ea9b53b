package com.quaronia.finevideo.module.main.template.bean

import androidx.annotation.Keep

/** The photo studio's categories, in the order their tabs show them. */
@Keep
class TemplatePhotoStudioTabResponse : ArrayList<PhotoStudioTabItem>()
