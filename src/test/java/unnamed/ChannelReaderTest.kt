/*
 * Builds files shaped like signed APKs and checks that ChannelReader finds the channel JSON in the
 * APK Signing Block. It returns the channel and the remaining keys as extra info, or null when the
 * block, the channel pair or valid JSON is missing.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class ChannelReaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    /** A ZIP with one entry and, when [pairs] is given, an APK Signing Block holding them before its central directory. */
    private fun apk(pairs: Map<Int, String>?): File {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use {
                it.putNextEntry(ZipEntry("classes.dex"))
                it.write(ByteArray(64) { i -> i.toByte() })
                it.closeEntry()
            }
        }.toByteArray()
        val file = tmp.newFile()
        if (pairs == null) return file.apply { writeBytes(zip) }
        val values = pairs.map { (id, text) -> id to text.toByteArray() }
        // Each pair is an 8-byte length, a 4-byte id and the value, so "signature" (9 bytes) takes
        // 12 + 9 = 21 bytes and its length field holds 13.
        val pairsSize = values.sumOf { 12 + it.second.size }
        val block = ByteBuffer.allocate(pairsSize + 32).order(ByteOrder.LITTLE_ENDIAN)
        // The size field at both ends counts the pairs, the trailing size and the 16-byte magic,
        // which makes pairsSize + 24; the buffer adds the leading 8 bytes, for pairsSize + 32.
        block.putLong(pairsSize + 24L)
        values.forEach { (id, bytes) -> block.putLong(bytes.size + 4L).putInt(id).put(bytes) }
        block.putLong(pairsSize + 24L).put("APK Sig Block 42".toByteArray())
        // The end-of-central-directory record is the last 22 bytes because this ZIP has no
        // comment, and its offset 16 holds where the central directory starts.
        val eocd = zip.size - 22
        val cdOffset = ByteBuffer.wrap(zip, eocd + 16, 4).order(ByteOrder.LITTLE_ENDIAN).int
        val out = ByteBuffer.allocate(zip.size + block.capacity()).order(ByteOrder.LITTLE_ENDIAN)
        out.put(zip, 0, cdOffset).put(block.array()).put(zip, cdOffset, zip.size - cdOffset)
        // Inserting the block moves the central directory, so the copied record's offset field is
        // rewritten to point past the block.
        out.putInt(eocd + block.capacity() + 16, cdOffset + block.capacity())
        return file.apply { writeBytes(out.array()) }
    }

    @Test
    fun channelIsReadFromTheSigningBlockOfASignedApk() {
        val file = apk(mapOf(0x7109871a to "signature", 0x71777777 to """{"channel":"store_a","campaign":"spring"}"""))
        val info = ChannelReader.readChannelInfo(file)
        assertEquals("store_a", info.channel)
        assertEquals(mapOf("campaign" to "spring"), info.extraInfo)
    }

    @Test
    fun anApkWithoutChannelBlockOrWithBrokenChannelJsonHasNoChannel() {
        assertNull(ChannelReader.readChannelInfo(apk(null)))
        assertNull(ChannelReader.readChannelInfo(apk(mapOf(0x7109871a to "signature"))))
        assertNull(ChannelReader.readChannelInfo(apk(mapOf(0x71777777 to "{channel"))))
    }
}
