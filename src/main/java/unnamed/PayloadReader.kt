package unnamed

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Reads a value that a build step wrote into the APK Signing Block of a signed APK (v2 scheme), by its id.
 *
 * The block sits right before the ZIP central directory: its size (8 bytes), id-value pairs (each an 8-byte length,
 * a 4-byte id and the value), its size again and a 16-byte magic.
 */
object PayloadReader {
    private const val EOCD_SIGNATURE = 0x06054b50
    private const val EOCD_MIN_SIZE = 22
    private const val MAGIC_LO = 0x20676953204b5041L
    private const val MAGIC_HI = 0x3234206b636f6c42L

    /** The value stored under [id] as UTF-8 text, or null when the file has no signing block or no such id. */
    @JvmStatic
    fun readString(apkFile: File, id: Int): String? {
        val value = readValue(apkFile, id) ?: return null
        return String(value, Charsets.UTF_8)
    }

    private fun readValue(apkFile: File, id: Int): ByteArray? = RandomAccessFile(apkFile, "r").use { file ->
        val centralDirOffset = findCentralDirOffset(file) ?: return null
        if (centralDirOffset < 32) return null
        val footer = read(file, centralDirOffset - 24, 24)
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) return null
        val blockSize = footer.getLong(0)
        val blockStart = centralDirOffset - blockSize - 8
        if (blockSize < 24 || blockStart < 0) return null
        val pairs = read(file, blockStart + 8, (blockSize - 24).toInt())
        while (pairs.remaining() >= 12) {
            val length = pairs.getLong()
            if (length < 4 || length - 4 > pairs.remaining() - 4) return null
            val pairId = pairs.getInt()
            val value = ByteArray((length - 4).toInt())
            pairs.get(value)
            if (pairId == id) return value
        }
        null
    }

    private fun findCentralDirOffset(file: RandomAccessFile): Long? {
        val length = file.length()
        if (length < EOCD_MIN_SIZE) return null
        val tailSize = minOf(length, (EOCD_MIN_SIZE + 0xFFFF).toLong()).toInt()
        val tail = read(file, length - tailSize, tailSize)
        for (i in tailSize - EOCD_MIN_SIZE downTo 0) {
            if (tail.getInt(i) == EOCD_SIGNATURE && (tail.getShort(i + 20).toInt() and 0xFFFF) == tailSize - EOCD_MIN_SIZE - i) {
                return tail.getInt(i + 16).toLong() and 0xFFFFFFFFL
            }
        }
        return null
    }

    private fun read(file: RandomAccessFile, offset: Long, size: Int): ByteBuffer {
        val bytes = ByteArray(size)
        file.seek(offset)
        file.readFully(bytes)
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
    }
}
