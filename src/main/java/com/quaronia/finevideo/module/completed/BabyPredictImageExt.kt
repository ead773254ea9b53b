package com.quaronia.finevideo.module.completed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import unnamed.ImageLoader

/** Loads a parent's photo into its thumbnail, cut to a circle when [circle]. */
internal fun ImageLoader.loadImage(context: Context, imageUrl: String?, imageView: ImageView, circle: Boolean) {
    val request = Glide.with(context).load(imageUrl)
    if (circle) request.circleCrop().into(imageView) else request.into(imageView)
}
