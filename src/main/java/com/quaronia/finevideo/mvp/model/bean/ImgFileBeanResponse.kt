package com.quaronia.finevideo.mvp.model.bean

import java.io.File

/** An item of an image picker grid: a picked image (item type 1) or the add button. */
class ImgFileBeanResponse(val file: File, val itemType: Int) {
    constructor(itemType: Int) : this(File(""), itemType)
}
