/*
 * Hands each finished bitmap to the supplied callback after the base target has handled it.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.graphics.Bitmap

import unnamed.LoadTarget
import unnamed.ResourceTransition

class BitmapTarget(val onBitmapReady: (Bitmap) -> Unit) : LoadTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
        super.onResourceReady(resource, transition)
        onBitmapReady(resource)
    }
}
