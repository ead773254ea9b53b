/*
 * Checks that GlHelper and GlTextureHelper read a region through glReadPixels into an upright ARGB
 * bitmap, and that they return 0 for a program whose shader assets are missing. GL is a GL10 proxy
 * that does nothing except fill the pixel buffer, and native graphics mode gives the bitmaps real
 * pixels.
 */
package unnamed

import java.lang.reflect.Proxy
import java.nio.IntBuffer
import javax.microedition.khronos.opengles.GL10
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GlHelperTest {
    /** A frame buffer of 1 x 2 pixels as GL reads it (bytes R, G, B, A: an int A B G R), bottom row first. */
    private val gl = Proxy.newProxyInstance(GL10::class.java.classLoader, arrayOf(GL10::class.java)) { _, method, args ->
        if (method.name == "glReadPixels") (args[6] as IntBuffer).put(intArrayOf(0xFF0000FF.toInt(), 0xFFFF0000.toInt()))
        // Every GL call returns null, glReadPixels included; the pixel buffer is its seventh
        // argument.
        null
    } as GL10

    @Test
    fun capturedRegionTurnsGlPixelsIntoAnUprightArgbBitmap() {
        for (bitmap in listOf(GlHelper.captureRegion(0, 0, 1, 2, gl), GlTextureHelper.captureRegion(0, 0, 1, 2, gl))) {
            // Read as A B G R, the first int is red and lies in the bottom row, and the second is
            // blue in the top row. So the upright bitmap's top pixel is blue, ARGB 0xFF0000FF, and
            // the one below it is red.
            assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(0, 0))
            assertEquals(0xFFFF0000.toInt(), bitmap.getPixel(0, 1))
        }
    }

    @Test
    fun capturedRegionAboveTheBottomRowIsTheRowsFromItsY() {
        for (bitmap in listOf(GlHelper.captureRegion(0, 1, 1, 1, gl), GlTextureHelper.captureRegion(0, 1, 1, 1, gl))) {
            // With y = 1 and height 1, the expected pixel is the upper, blue row.
            assertEquals(0xFF0000FF.toInt(), bitmap.getPixel(0, 0))
        }
    }

    @Test
    fun programOfAMissingShaderAssetIsNoProgram() {
        val resources = RuntimeEnvironment.getApplication().resources
        assertEquals(0, GlHelper.createProgram("missing.vert", "missing.frag", resources))
        assertEquals(0, GlTextureHelper.createProgram("missing.vert", "missing.frag", resources))
    }
}
