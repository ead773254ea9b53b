package com.quaronia.substitute.product.high

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View

/** Pictures made from what the screen shows. */
object DataParseModel {

    /**
     * Draws [view] as it is laid out now into a new bitmap of its size, on white (a view not laid out yet is drawn
     * one pixel square).
     */
    @JvmStatic
    fun createBitmapFromView(context: Context, view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }
}
