package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.NewMaterialList
import unnamed.ImageLoader

/** The photo studio's new materials as a plain list: each with its cover and name. */
class NewMaterialListAdapter(data: List<NewMaterialList>) :
    BaseQuickAdapter<NewMaterialList, BaseViewHolder>(R.layout.item_new_material, ArrayList(data)) {
    override fun convert(helper: BaseViewHolder, item: NewMaterialList) {
        helper.setText(R.id.tv_material_name, item.name)
        ImageLoader.loadPlaceholderImage(helper.itemView.context, item.coverUrl, helper.getView<ImageView>(R.id.iv_material_cover))
    }
}
