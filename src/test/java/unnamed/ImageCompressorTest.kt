/*
 * Checks ImageCompressor through its compress listener. A large photo is scaled and written into
 * the compress folder, a small one is handed back unchanged, and a missing or empty path produces
 * no callback at all. The listener records each callback in order and keeps the last file, and the
 * compress helper waits on those records.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import top.zibin.luban.OnCompressListener
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCompressorTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val events = mutableListOf<String>()
    private var result: File? = null
    private val listener = object : OnCompressListener {
        override fun onStart() {
            events += "start"
        }

        override fun onSuccess(file: File) {
            events += "success"
            result = file
        }

        override fun onError(e: Throwable) {
            events += "error"
        }
    }

    /** A PNG of random pixels, which PNG can't shrink. */
    private fun photo(width: Int, height: Int): File {
        val random = Random(1)
        // The fixed seed gives the same image on each run, and the alpha bits are forced so every
        // pixel is opaque.
        val bitmap = Bitmap.createBitmap(IntArray(width * height) { random.nextInt() or (0xFF shl 24) }, width, height, Bitmap.Config.ARGB_8888)
        return tmp.newFile().apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun compress(path: String) {
        ImageCompressor.compress(ApplicationProvider.getApplicationContext(), path, listener)
        val end = System.currentTimeMillis() + 10_000
        // Waits only while a start has been recorded without a result, for up to ten seconds,
        // idling the main looper so the callbacks can run; if nothing has been recorded yet, it
        // returns at once.
        while (events.size < 2 && events.isNotEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aLargePhotoIsCompressedIntoTheCompressFolderBeforeUpload() {
        val source = photo(1600, 1000)
        compress(source.path)
        assertEquals(listOf("start", "success"), events)
        val out = result!!
        assertEquals(File(FileUtils.getCompressDir()), out.parentFile)
        assertTrue(out.length() < source.length())
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        out.inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        // A 1600 x 1000 photo is expected to come out as 800 x 500.
        assertEquals(800 to 500, bounds.outWidth to bounds.outHeight)
    }

    @Test
    fun aSmallPhotoIsKeptAsItIsAndAMissingOneIsNotCompressed() {
        val small = photo(100, 100)
        // 100 x 100 pixels is 40,000 bytes raw, so the PNG stays under the 102,400 bytes this
        // assert requires.
        assertTrue(small.length() < 100 * 1024)
        compress(small.path)
        // The small photo comes back as the very same file.
        assertEquals(small, result)

        events.clear()
        compress(File(tmp.root, "missing.jpg").path)
        compress("")
        assertEquals(emptyList<String>(), events)
    }
}
