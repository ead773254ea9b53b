/*
 * Binds photo template cards from a new ArrayList copy of the data, so the adapter's own changes
 * leave the caller's list alone.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader

/** The photo templates of the photo-studio category [sourceId]: each card's cover and name. */
class PhotoShowListAdapter(data: List<VideoItem>, val sourceId: String) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_photo_show_list, ArrayList(data)) {
    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.setText(R.id.tv_photo_name, item.name)
        // The cover falls back to the GIF cover URL when the static one is null.
        ImageLoader.loadPlaceholderImage(helper.itemView.context, item.coverUrl ?: item.coverGifUrl, helper.getView<ImageView>(R.id.iv_photo_cover))
    }
}
