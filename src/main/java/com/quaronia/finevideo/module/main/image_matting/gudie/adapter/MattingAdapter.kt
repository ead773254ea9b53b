/*
 * Shows each VideoItem of a banner as a cover image with rounded corners. The selected page is
 * left clear, and every other page gets a translucent white overlay. setSelectedPosition stores
 * the index and rebinds all pages, so onBind can compare each page's position against it.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import com.bumptech.glide.request.RequestOptions
import unnamed.RoundedCornersTransform
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

class MattingAdapter : BaseBannerAdapter<VideoItem>() {

    /**
     * Index of the page shown without overlay; starts at the first page until setSelectedPosition
     * changes it.
     */
    private var selectedPosition = 0
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_matting_guide
    }

    override fun onBind(
        holder: BaseViewHolder<VideoItem>,
        data: VideoItem,
        position: Int,
        pageSize: Int
    ) {
        val requestOptions = RequestOptions().transform(RoundedCornersTransform(holder.itemView.context, 16))
        val roundedCornersTransform = RoundedCornersTransform(holder.itemView.context, 16)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_image)
        // When only an animated cover exists, it is loaded capped at 300 px with a placeholder.
        // optionalTransform applies the same rounded corners to animated WebP frames, so the
        // animation keeps its corners.
        if (data.coverUrl == null && data.coverGifUrl != null) {
            Glide.with(holder.itemView.context)
                .load(data.coverGifUrl)
                .apply(RequestOptions.overrideOf(300))
                .placeholder(R.mipmap.img_placeholder)
                .transform(roundedCornersTransform)
                .optionalTransform(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(roundedCornersTransform)
                )
                .into(imageView)
        } else {
            // Otherwise the static cover is used, only with rounded corners.
            Glide.with(holder.itemView.context)
                .load(data.coverUrl)
                .transform(roundedCornersTransform)
                .into(imageView)
        }
        // Recomputed on every bind, so a recycled view never keeps the overlay of the page it
        // showed before.
        imageView.foreground = if (selectedPosition != position) {
            ColorDrawable(imageView.context.getColor(R.color.white_70))
        } else {
            null
        }
    }

}
