package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport
import java.io.Serializable
import java.util.Date

/**
 * A picture or video the user made, kept on this device: what kind it is ([type]), the template it came from, the
 * file made and its size, where it was exported to, and when it was made.
 */
class LocalCreation() : LitePalSupport(), Serializable {
    var type = 0
    var title: String? = null
    var coverUrl: String? = null
    var fileName: String? = null
    var filePath: String? = null
    var templateId: String? = null
    var templateType = 0
    var templateLockType = 0
    var categoryName: String? = null
    var templateIndex = 0
    var materialUrl: String? = null
    var createDate: Date? = null
    var outputWidth = 0
    var outputHeight = 0
    var exportPath: String? = null

    constructor(
        type: Int,
        title: String?,
        coverUrl: String?,
        fileName: String?,
        filePath: String?,
        templateId: String?,
        templateType: Int,
        templateLockType: Int,
        categoryName: String?,
        templateIndex: Int,
        materialUrl: String?,
        createDate: Date
    ) : this() {
        this.type = type
        this.title = title
        this.coverUrl = coverUrl
        this.fileName = fileName
        this.filePath = filePath
        this.templateId = templateId
        this.templateType = templateType
        this.templateLockType = templateLockType
        this.categoryName = categoryName
        this.templateIndex = templateIndex
        this.materialUrl = materialUrl
        this.createDate = createDate
    }
}
