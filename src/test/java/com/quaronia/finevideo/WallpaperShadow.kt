package com.quaronia.finevideo

import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.Rect
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.Resetter

/**
 * The system's wallpaper as Robolectric 4.18.1 would keep it: its own wallpaper shadow names a class of SDK 36 that
 * SDK 35 lacks, so WallpaperManager can't load with it; this one keeps the bitmap set, until the test ends.
 */
@Implements(WallpaperManager::class)
class WallpaperShadow {
    companion object {
        var bitmap: Bitmap? = null

        @Resetter
        @JvmStatic
        fun reset() {
            bitmap = null
        }
    }

    @Implementation
    protected fun setBitmap(fullImage: Bitmap?, visibleCropHint: Rect?, allowBackup: Boolean, which: Int): Int {
        bitmap = fullImage
        return 1
    }
}
