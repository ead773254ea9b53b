package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport
import java.util.Date

/**
 * A video the user made and uploads, kept on this device.
 */
class UploadVideo : LitePalSupport() {
    var title: String? = null
    var templateId: String? = null
    var creationType: Int = 0
    var coverUrl: String? = null
    var fileName: String? = null
    var filePath: String? = null
    var faceMakingInfoJson: String? = null
    var createDate: Date? = null
    var needPonit: Boolean = false
    var templateLockType: Int = 0
    var categoryName: String? = null
    var templateIndex: Int = 0
    var originalId: String? = null
    var tryType: Int = 0
    var sharePath: String? = null
    var sharePicUrl: String? = null
    /** The id the server gave the work when it was made. */
    var userWorkId: String? = null
}
