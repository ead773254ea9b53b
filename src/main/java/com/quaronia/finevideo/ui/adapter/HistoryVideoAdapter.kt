package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideosByDataResponse.VideoListBean.VideosBean
import unnamed.ImageLoader

/**
 * The user's cloud creations in a grid: each with its cover (opens it full screen), name, delete and download; a
 * header row (a tip) may lead the list, and an empty view stands for an empty list.
 */
class HistoryVideoAdapter(@LayoutRes layoutResId: Int, data: ArrayList<VideosBean>) :
    BaseQuickAdapter<VideosBean, BaseViewHolder>(layoutResId, data) {

    /** Shown by the page when there are no creations. */
    var emptyView: View? = null

    private var headerView: View? = null

    fun setHeaderView(view: View) {
        headerView = view
        notifyDataSetChanged()
    }

    override fun getHeaderLayoutCount(): Int = if (headerView != null) 1 else 0

    override fun getItemCount(): Int = data.size + headerLayoutCount

    override fun getItemViewType(position: Int): Int = if (position < headerLayoutCount) HEADER else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val header = headerView
        if (viewType == HEADER && header != null) {
            (header.parent as? ViewGroup)?.removeView(header)
            header.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return BaseViewHolder(header)
        }
        return super.onCreateViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (getItemViewType(position) != HEADER) super.onBindViewHolder(holder, position)
    }

    override fun convert(helper: BaseViewHolder, item: VideosBean) {
        helper.setText(R.id.tv_mine_name, item.name)
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_mine_cover))
        helper.addOnClickListener(R.id.iv_mine_cover)
        helper.addOnClickListener(R.id.tv_mine_delete)
        helper.addOnClickListener(R.id.tv_mine_download)
    }

    private companion object {
        const val HEADER = 0x111
    }
}
