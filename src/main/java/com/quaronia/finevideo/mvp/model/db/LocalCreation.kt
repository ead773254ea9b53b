package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/**
 * A picture or video the user made, kept on this device.
 */
class LocalCreation : LitePalSupport()
