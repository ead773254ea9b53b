/*
 * Binds video items as rounded image thumbnails, marking at most one selected item with a mask.
 * The selected index lives in selectedPosition. setImages sets it while replacing or appending the
 * data. selectPosition changes it and refreshes only the affected rows, so convert redraws their
 * masks.
 */
package com.quaronia.finevideo.module.detail.image_matting.adapter

import android.view.ViewGroup
import android.widget.ImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

import unnamed.ImageLoader

class ImageMattingDetailImageAdapter : BaseQuickAdapter<VideoItem, BaseViewHolder>(
    R.layout.item_image_matting_detail_image, mutableListOf()
) {
    /**
     * -1 means nothing is selected; convert compares this to each row's layout position.
     */
    private var selectedPosition: Int = -1

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        val position = helper.layoutPosition
        // Only the first row shows the leading space.
        helper.setGone(R.id.space_first, position != 0)
        helper.setVisible(R.id.iv_selected_mask, selectedPosition == position)
        val imageView = helper.getView<ImageView>(R.id.iv_image)
        ImageLoader.loadRoundedWithWebpCheck(helper.itemView.context, item.coverUrl, imageView, 8)
        helper.setVisible(
            R.id.iv_vip_tag,
            item.lockType == 2 || item.lockType == 4
        )
        helper.itemView.layoutParams = helper.itemView.layoutParams.apply {
            // items of video type 2 get zero width, all others wrap their content
            width =
                if (item.videoType == 2) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    fun setImages(
        list: List<VideoItem>,
        selectedPosition: Int,
        isAppend: Boolean = false
    ) {
        // The index is stored before the data changes, so rows bound by that change already see
        // the new selection.
        this.selectedPosition = selectedPosition
        if (isAppend) {
            addData(list)
        } else {
            setNewData(list)
        }
    }

    fun selectPosition(selectedPosition: Int) {
        // A valid index moves the selection: moving from 3 to 5 redraws rows 3 and 5, while
        // reselecting 3 redraws nothing.
        if (selectedPosition >= 0 && selectedPosition <= itemCount - 1) {
            val prePosition = this.selectedPosition
            this.selectedPosition = selectedPosition
            if (prePosition != selectedPosition) {
                notifyItemChanged(prePosition)
                notifyItemChanged(this.selectedPosition)
            }
            return
        }
        //清除选中态
        val prePosition = this.selectedPosition
        if (prePosition >= 0 && prePosition < itemCount) {
            this.selectedPosition = selectedPosition
            notifyItemChanged(prePosition)
        }
    }
}
