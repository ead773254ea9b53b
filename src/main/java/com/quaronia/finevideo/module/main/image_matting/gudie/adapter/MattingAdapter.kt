package com.quaronia.finevideo.module.main.image_matting.gudie.adapter

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.RequestOptions
import unnamed.RequestSize
import unnamed.RoundedCornersTransform
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation

class MattingAdapter : BaseBannerAdapter<VideoItem>() {

    private var selectedPosition = 0
    fun setSelectedPosition(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_matting_guide
    }

    override fun FDx(
        holder: BaseViewHolder<VideoItem>,
        data: VideoItem,
        position: Int,
        pageSize: Int
    ) {
        val requestOptions = RequestOptions().i(RoundedCornersTransform(holder.itemView.context, 16))
        val roundedCornersTransform = RoundedCornersTransform(holder.itemView.context, 16)
        val imageView = holder.itemView.findViewById<ImageView>(R.id.iv_image)
        if (data.coverUrl == null && data.coverGifUrl != null) {
            Glide.with(holder.itemView.context)
                .load(data.coverGifUrl)
                .g0(RequestSize.VrWC(300))
                .ZaJ(R.mipmap.img_placeholder)
                .UUJ(roundedCornersTransform)
                .UhX(
                    WebpDrawable::class.java,
                    WebpDrawableTransformation(roundedCornersTransform)
                )
                .K(imageView)
        } else {
            Glide.with(holder.itemView.context)
                .load(data.coverUrl)
                .UUJ(roundedCornersTransform)
                .K(imageView)
        }
        imageView.foreground = if (selectedPosition != position) {
            ColorDrawable(imageView.context.getColor(R.color.white_70))
        } else {
            null
        }
    }

}
