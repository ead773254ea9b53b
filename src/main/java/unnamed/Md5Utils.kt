package unnamed

import java.io.File
import java.security.MessageDigest

/** MD5 digests. */
object Md5Utils {
    /** The MD5 of [file]'s content as lower-case hex, or null when it can't be read. */
    fun getFileMd5(file: File): String? = runCatching {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        digest.digest().joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
