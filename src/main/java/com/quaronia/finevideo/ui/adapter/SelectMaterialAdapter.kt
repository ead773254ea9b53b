package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * The photo picker's grid: the first tile takes a photo with the camera, the others show the device's pictures
 * with a button that previews one big. Clicks on the picture, its preview button and the camera tile go to the
 * page as child clicks.
 */
class SelectMaterialAdapter : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.item_select_material) {

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        val isCamera = item.path.isEmpty() && helper.adapterPosition == 0
        helper.setGone(R.id.fl_camera, isCamera)
        helper.setGone(R.id.iv_image, item.path.isNotEmpty())
        helper.setGone(R.id.iv_preview, item.path.isNotEmpty())
        val image = helper.getView<ImageView>(R.id.iv_image)
        if (item.path.isNotEmpty()) {
            Glide.with(image).load(item.path).centerCrop().into(image)
        }
        helper.addOnClickListener(R.id.fl_camera, R.id.iv_preview, R.id.iv_image)
    }

    /** What the preview shows of [file]: the picture itself. */
    fun previewOf(file: LocalFile): String = file.path
}
