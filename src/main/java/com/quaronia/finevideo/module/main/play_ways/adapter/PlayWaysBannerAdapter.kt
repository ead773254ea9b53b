/*
 * Shows each Banner as one image page in a banner view. onBind loads the Banner's picUrl into the
 * page's image through ImageLoader and sends taps on the whole page to the optional listener,
 * while getLayoutId gives every page the same layout.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.widget.ImageView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.Banner
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.ImageLoader

class PlayWaysBannerAdapter(val listener: OnBannerClickListener?) :
    BaseBannerAdapter<Banner>() {
    /**
     * Callback for page taps; when the listener is null, taps do nothing.
     */
    interface OnBannerClickListener {
        fun onBannerClick(bannerData: Banner)
    }

    override fun onBind(
        holder: BaseViewHolder<Banner>,
        bannerData: Banner,
        position: Int,
        pageSize: Int
    ) {
        val ivBanner = holder.findViewById<ImageView>(R.id.iv_banner_image)
        ImageLoader.loadPlaceholderImage(holder.itemView.context, bannerData.picUrl, ivBanner)
        holder.itemView.setOnClickListener {
            listener?.onBannerClick(bannerData)
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.item_home_banner
    }
}
