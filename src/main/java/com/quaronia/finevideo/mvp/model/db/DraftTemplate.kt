package com.quaronia.finevideo.mvp.model.db

import org.litepal.crud.LitePalSupport

/**
 * A making the user left unfinished, kept on this device.
 */
class DraftTemplate : LitePalSupport()
