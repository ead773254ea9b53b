/*
 * Checks ImageLoader's Glide loads on an 80 x 80 ImageView: a sized load with rounded corners, a
 * circle crop, and a failed load that reaches the caller's RequestListener. Glide delivers results
 * on the main thread, so waitUntil idles the main looper between checks. shownBitmap reads the
 * last layer of a cross-fade, so the checks see the loaded image rather than the placeholder.
 */
package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageLoaderTest {
    @get:Rule
    val tmp = TemporaryFolder()

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Laying the view out gives Glide a size to target.
     */
    private val imageView = ImageView(activity).apply { layout(0, 0, 80, 80) }

    private fun png(width: Int, height: Int): File {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // Because the file name is fixed, each test can make only one image.
        return tmp.newFile("img.png").apply { outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    }

    private fun waitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        // Gives up after ten seconds, and the asserts that follow then fail on the missing result.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun shownBitmap(): Bitmap? {
        val drawable = imageView.drawable
        val shown = if (drawable is TransitionDrawable) drawable.getDrawable(drawable.numberOfLayers - 1) else drawable
        return (shown as? BitmapDrawable)?.bitmap
    }

    @Test
    fun imageIsLoadedThroughGlideAtTheRequestedSizeWithRoundedCorners() {
        val file = png(200, 100)
        // A 200 x 100 source is drawn at 60 x 40 with all corners rounded.
        ImageLoader.loadRoundedSized(activity, file.path, imageView, 8, 0, R_PLACEHOLDER, RoundedCornersTransformation.CornerType.ALL, 60, 40)
        waitUntil { shownBitmap() != null }
        val bitmap = shownBitmap()!!
        assertEquals(60, bitmap.width)
        assertEquals(40, bitmap.height)
        assertEquals(Color.RED, bitmap.getPixel(30, 20))
        // The centre keeps the red of the source, while the corner pixel (0, 0) is made fully
        // transparent by the rounding.
        assertEquals(0, Color.alpha(bitmap.getPixel(0, 0)))
    }

    @Test
    fun aCircleLoadCropsToACircleAndAFailedLoadReachesTheListener() {
        var failed = false
        var ready = false
        val listener = object : RequestListener<Drawable> {
            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
                failed = true
                // Returning false from both callbacks leaves Glide to set the result on the view
                // as usual.
                return false
            }

            override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
                ready = true
                return false
            }
        }
        ImageLoader.loadFileWithCircle(activity, png(80, 80), imageView, true, listener)
        waitUntil { ready && shownBitmap() != null }
        val bitmap = shownBitmap()!!
        // Pixel (1, 1) lies outside the circle, so it is transparent, while the centre stays red.
        assertEquals(0, Color.alpha(bitmap.getPixel(1, 1)))
        assertEquals(Color.RED, bitmap.getPixel(bitmap.width / 2, bitmap.height / 2))

        // Loading a file that does not exist must end in onLoadFailed.
        ImageLoader.loadFileWithCircle(activity, File(tmp.root, "missing.png"), imageView, true, listener)
        waitUntil { failed }
        assertTrue(failed)
    }

    companion object {
        private val R_PLACEHOLDER = com.bralerel.effect.R.mipmap.img_placeholder
    }
}
