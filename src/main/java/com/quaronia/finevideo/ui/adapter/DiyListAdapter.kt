/*
 * Fills each row of the expression list from a VideoItem, setting the name text and handing the
 * cover URL to ImageLoader.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.ImageLoader

/** The expressions of the sort [classifyName]: cover (a GIF plays) and name. */
class DiyListAdapter(private val classifyName: String?, data: ArrayList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_diy_list, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem?) {
        // A null item leaves the reused row showing whatever it was bound to before.
        if (item == null) return
        helper.setText(R.id.tv_diy_name, item.name)
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_diy_cover))
    }
}
