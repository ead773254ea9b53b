package unnamed

import java.io.File

/**
 * Checks on files a page is about to use.
 */
object FileChecker {
    /** [path] names an existing, non-empty file. */
    fun isValidFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.isFile && file.length() > 0
    }
}
