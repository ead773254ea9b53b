/*
 * Turns an input stream into an animated FrameSequenceDrawable wrapped in a GifDrawableResource.
 * BKaB accepts every source, and FDx builds the drawable. The drawable's frame bitmaps are taken
 * from bitmapPool through KAWw and handed back through U3U, so they are reused rather than
 * allocated per frame.
 */
package unnamed

import android.graphics.Bitmap
import android.support.rastermill.FrameSequence
import android.support.rastermill.FrameSequenceDrawable
import java.io.InputStream

class WaterMarkFrameDecoder(val bitmapPool: ln) : yv3<InputStream, FrameSequenceDrawable> {
    override fun BKaB(source: InputStream, options: o83): Boolean {
        return true
    }

    override fun FDx(
        source: InputStream,
        width: Int,
        height: Int,
        options: o83
    ): uv3<FrameSequenceDrawable>? {
        // The whole stream is decoded into a FrameSequence before the drawable is built.
        val sequence = FrameSequence.decodeStream(source)
        val drawable = FrameSequenceDrawable(sequence, object : FrameSequenceDrawable.BitmapProvider {
            /**
             * @param minWidth  Bitmap的最小宽度
             * @param minHeight Bitmap的最小高度
             */
            override fun acquireBitmap(minWidth: Int, minHeight: Int): Bitmap {
                // Always asks for ARGB_8888 at the drawable's minimum size.
                return bitmapPool.KAWw(minWidth, minHeight, Bitmap.Config.ARGB_8888)
            }

            /**
             * 将[Bitmap]归还给bitmapPool
             */
            override fun releaseBitmap(bitmap: Bitmap?) {
                // The drawable may pass null here, and it is forwarded as is.
                bitmapPool.U3U(bitmap)
            }
        })
        return GifDrawableResource(drawable)
    }
}
