package unnamed

import com.blankj.utilcode.util.EncryptUtils
import java.io.File

/** MD5 digests, on utilcode's. */
object Md5Utils {
    /** The MD5 of [file]'s content as lower-case hex, or null when it can't be read. */
    fun getFileMd5(file: File): String? = EncryptUtils.encryptMD5File2String(file).lowercase().takeIf { it.isNotEmpty() }
}
