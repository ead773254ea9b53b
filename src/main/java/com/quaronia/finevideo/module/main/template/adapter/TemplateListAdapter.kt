/*
 * Binds AI-effect cards from a copy of the given list, so the adapter's own changes don't reach
 * the caller.
 */
package com.quaronia.finevideo.module.main.template.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import unnamed.ImageLoader

/** The AI-effect cards of one category: each card's picture and name. */
class TemplateListAdapter(data: List<AIEffectClassifyInfoItem>) :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_template_list, ArrayList(data)) {
    override fun convert(helper: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        helper.setText(R.id.tv_template_name, item.name)
        // Prefers the small background image and uses the full one only when the small URL is
        // null.
        ImageLoader.loadPlaceholderImage(helper.itemView.context, item.bgUrlSmall ?: item.bgUrl, helper.getView<ImageView>(R.id.iv_template_cover))
    }
}
