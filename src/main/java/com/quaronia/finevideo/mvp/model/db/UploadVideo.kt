package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/**
 * A video the user made and uploads, kept on this device.
 */
class UploadVideo : LitePalSupport()
