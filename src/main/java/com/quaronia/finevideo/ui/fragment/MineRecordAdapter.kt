package com.quaronia.finevideo.ui.fragment

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/** The rows of a Mine page list: one title a record. */
class MineRecordAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_mine_record) {
    override fun convert(helper: BaseViewHolder, item: String?) {
        helper.setText(R.id.tv_record_title, item)
    }
}
