package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.ui.activity.RankDesActivity
import unnamed.ImageLoader

/**
 * The rows of a ranking of [categoryType]: place, cover and name. A tap on a row is an item child click.
 */
class RankDetailsAdapter(
    data: List<RankListResponse.RankListBean>,
    private val categoryType: String?,
    @LayoutRes layoutResId: Int
) : BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: RankListResponse.RankListBean?) {
        if (item == null) return
        helper.setText(R.id.tv_rank_index, (helper.bindingAdapterPosition + 1).toString())
        helper.setText(R.id.tv_rank_name, item.name)
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_rank_cover))
        helper.addOnClickListener(R.id.ll_rank_item)
    }

    /** Which of the rankings this is, counted from 1 (hot, fast rising, this month's, shared most). */
    fun getRankPosition(): Int = when (categoryType) {
        RankDesActivity.hotType -> 1
        RankDesActivity.fastType -> 2
        RankDesActivity.monthType -> 3
        RankDesActivity.historyType -> 4
        else -> 0
    }

    /** The ranking's name as the template events report it. */
    fun getTrackType(): String? = categoryType
}
