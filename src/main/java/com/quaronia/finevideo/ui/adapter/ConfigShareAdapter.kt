package com.quaronia.finevideo.ui.adapter

import com.bralerel.effect.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

/**
 * The share targets of the config share pop-up, one name each.
 */
class ConfigShareAdapter(data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_config_share, data.toMutableList()) {
    override fun convert(holder: BaseViewHolder, item: String?) {
        holder.setText(R.id.tv_config_name, item)
    }
}
