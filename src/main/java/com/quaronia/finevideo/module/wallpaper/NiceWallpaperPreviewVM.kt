/*
 * Holds the unlock flag from the VIP screen and classifies source paths as video.
 */
package com.quaronia.finevideo.module.wallpaper

import androidx.lifecycle.ViewModel
import unnamed.StringDecoder

class NiceWallpaperPreviewVM : ViewModel() {

    var isUnlocked = false

    fun isVideo(sourcePath: String): Boolean = sourcePath.contains(StringDecoder.decode("", ""))
}
