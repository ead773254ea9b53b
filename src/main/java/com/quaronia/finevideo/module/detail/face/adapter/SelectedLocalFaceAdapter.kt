/*
 * Shows the user's local faces in a list whose row 0 is a fixed entry icon and whose later rows
 * are loaded as circular avatars from each item's path. selectedPosition holds the chosen row and
 * starts at 1, so the first real face is preselected. setSelectedPosition moves it and redraws
 * only the old and new rows, and selectedItem reads it back. toggleRemovable switches delete mode
 * for every row, and taps on a remove button reach the adapter's child click listener.
 */
package com.quaronia.finevideo.module.detail.face.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import unnamed.FaceItem
import unnamed.ImageLoader

class SelectedLocalFaceAdapter(data: MutableList<FaceItem>) :
    BaseQuickAdapter<FaceItem, BaseViewHolder>(
        R.layout.item_selected_local_face, data
    ) {
    private var selectedPosition = 1
    var removable = false
        private set
    public override fun convert(helper: BaseViewHolder, item: FaceItem) {
        val adapterPosition = helper.adapterPosition
        // Row 0 never shows the selection mask, even if selectedPosition were 0.
        val isSelected = adapterPosition > 0 && selectedPosition == adapterPosition
        if (adapterPosition == 0) {
            helper.setImageResource(R.id.iv_local_face, R.mipmap.ic_face_select_material)
        } else {
            ImageLoader.loadCircleAvatar(
                helper.itemView.context,
                item.path,
                helper.getView<ImageView>(R.id.iv_local_face)
            )
        }
        // 选中状态蒙版
        helper.setVisible(R.id.iv_selected_mask, isSelected)

        // 删除按钮
        helper.setVisible(
            R.id.iv_remove,
            removable && adapterPosition != 0
        )
        // Registers iv_remove as a clickable child on every bind, including row 0 where the button
        // is hidden.
        helper.addOnClickListener(R.id.iv_remove)
    }

    val selectedItem: FaceItem?
        /**
         * 获取选中的目标脸.
         */
        get() {
            val size = itemCount
            // With a list holding only the entry icon (size 1), the range 1 until 1 is empty, so
            // this returns null.
            return if (selectedPosition in 1 until size) {
                getItem(selectedPosition)
            } else null
        }

    /**
     * 切换可删除性，forceClose 为 true 时强制关闭.
     */
    fun toggleRemovable(forceClose: Boolean = false) {
        // forceClose = true always yields false; otherwise the flag flips.
        removable = !forceClose && removable.not()
        notifyDataSetChanged()
    }

    /**
     * 设置选中的位置.
     *
     * @param newSelectedPosition 选中位置
     */
    fun setSelectedPosition(newSelectedPosition: Int) {
        // For itemCount 3 only 1 or 2 pass; row 0 and out-of-range indexes are ignored and leave
        // the selection unchanged.
        if (newSelectedPosition <= 0 || newSelectedPosition > itemCount - 1) return
        val prePosition = selectedPosition
        selectedPosition = newSelectedPosition
        if (prePosition != selectedPosition) {
            notifyItemChanged(prePosition)
            notifyItemChanged(selectedPosition)
        }
    }
}
