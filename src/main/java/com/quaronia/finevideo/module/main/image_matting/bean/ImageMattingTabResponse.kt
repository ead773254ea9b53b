package com.quaronia.finevideo.module.main.image_matting.bean

import androidx.annotation.Keep

/** The image-matting categories, in the order their tabs show them. */
@Keep
class ImageMattingTabResponse : ArrayList<ImageMattingTabItem>()
