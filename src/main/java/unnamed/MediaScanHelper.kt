/*
 * Hands one file path to the media scanner, without a MIME type or completion callback.
 */
package unnamed

import android.media.MediaScannerConnection
import com.quaronia.finevideo.AppContext

/**
 * 将公共目录文件扫描到媒体库
 */
object MediaScanHelper {
    fun scanMediaFile(path: String) {
        MediaScannerConnection.scanFile(AppContext.instance, arrayOf(path), null, null)
    }
}
