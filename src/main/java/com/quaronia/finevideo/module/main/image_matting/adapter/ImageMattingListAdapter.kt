/*
 * Binds VideoItem rows of a multi-type list. Types 5, 1 and 45 share one card layout with a cover,
 * title, use count and action label, while type 2 rows host a feed ad loaded into a FrameLayout.
 * Ad loaders are cached by holder layout position, so rebinding the same position does not start a
 * second load, and the loader callbacks remove the ad row on failure or close. Each card bind and
 * each ad request, failure or show failure is reported through TrackManager, and ad events take
 * their template fields from the shared TrackManager.trackInfo.
 */
package com.quaronia.finevideo.module.main.image_matting.adapter

import android.app.Activity
import android.text.TextUtils
import android.util.LongSparseArray
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.view.BLTextView
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.FeedAdView
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * 抠图列表适配器
 */
class ImageMattingListAdapter(data: MutableList<VideoItem>, val categoryName: String) :
    BaseMultiItemQuickAdapter<VideoItem, BaseViewHolder>(data) {

    /**
     * VideoItem.itemType picks the layout; the fragment compares against TYPE_TEMPLATE to route
     * taps.
     */
    companion object {
        const val TYPE_IMAGE = 5
        const val TYPE_TEMPLATE = 45
        const val TYPE_AD = 2
    }

    /**
     * Keys are layout positions as Long. Removing a row shifts later positions, so the cache is
     * cleared on close and following binds load fresh.
     */
    private val adCache = LongSparseArray<AdLoader>()

    init {
        addItemType(TYPE_IMAGE, R.layout.item_image_matting)
        addItemType(1, R.layout.item_image_matting)
        addItemType(TYPE_TEMPLATE, R.layout.item_image_matting)
        addItemType(TYPE_AD, R.layout.item_image_matting_list_ad)
    }

    /**
     * The item's redirectUrl serves as the ad position id, or an empty string when it is null.
     */
    fun loadAd(activity: Activity, holder: BaseViewHolder, item: VideoItem, container: FrameLayout) {
        val positionId = item.redirectUrl ?: ""
        val req = AdRequest(positionId)
        val config = AdConfig().apply {
            // only ad source type 51 gets a custom view
            adViewFactory = { adType, context1, parent, _ ->
                if (adType == 51) FeedAdView(context1, parent) else null
            }
            this.container = container
        }
        // Each callback that removes a row first checks that layoutPosition lies in [0,
        // itemCount), because a detached holder reports -1.
        val ad = AdLoader(activity, req, config, object : AdCallbackListener {

            override fun onAdClosed() {
                if (holder.layoutPosition >= 0 && holder.layoutPosition < itemCount) {
                    remove(holder.layoutPosition)
                    adCache.clear()
                }
            }

            override fun onAdShowFailed(error: AdError?) {
                trackEvent(StringDecoder.decode("", ""), positionId,
                    StringDecoder.decode("", "") + error?.code + StringDecoder.decode("", "") + error?.message)
            }

            override fun onAdFailed(errorMsg: String?) {
                Logger.log(StringDecoder.decode("", "") + errorMsg + StringDecoder.decode("", "") + positionId)
                trackEvent(StringDecoder.decode("", ""), positionId, errorMsg)
                if (holder.layoutPosition >= 0 && holder.layoutPosition < itemCount) {
                    remove(holder.layoutPosition)
                }
            }

            // The ad is shown only if a loader is still cached at the holder's current position;
            // after a clear, a late load is not shown.
            override fun onAdLoaded() {
                Logger.log(StringDecoder.decode("", ""))
                adCache[holder.layoutPosition.toLong()]?.let { pAd ->
                    container.removeAllViews()
                    pAd.show(activity)
                }
            }
        })
        // Cached before load starts, so a rebind during loading skips a second request and
        // onAdLoaded can find the loader.
        adCache.put(holder.layoutPosition.toLong(), ad)
        ad.prepareShow()
        ad.load()
        trackEvent(StringDecoder.decode("", ""), positionId)
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        when (item.itemType) {
            TYPE_IMAGE, TYPE_TEMPLATE, 1 -> {
                val ivCover = holder.getView<ImageView>(R.id.iv_cover)
                ImageLoader.loadWithWebpCheck(
                    holder.itemView.context,
                    0,
                    item.coverUrl,
                    item.coverGifUrl,
                    ivCover
                )
                holder.setText(com.quaronia.base.R.id.tv_title, item.name)
                // If visitCountStr is empty and videoType is not 2, the numeric count is shown:
                // visitCountStr "" with visitCount 320 displays "320". Type 2 items then hide the
                // view entirely.
                if (TextUtils.isEmpty(item.visitCountStr) && item.videoType != 2) {
                    holder.setText(R.id.tv_use_count, item.visitCount.toString())
                } else {
                    holder.setText(R.id.tv_use_count, item.visitCountStr)
                }
                if (item.videoType == 2) {
                    holder.setVisible(R.id.tv_use_count, false)
                }
                // Sent on every bind, so a card that scrolls back into view is reported again.
                TrackManager.trackEvent(StringDecoder.decode("", ""), VideoEffectTrackInfo(item.templateLockType,
                    StringDecoder.decode("", ""), categoryName,
                    item.name ?: "",  categoryName + "-" + item.name,
                    item.id ?: ""))
                // The action label has one text for itemType 1 and another for every other card
                // type.
                holder.getView<BLTextView>(R.id.tv_make).setText(if(item.itemType == 1) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
            }

            TYPE_AD -> {
                val activity = holder.itemView.context as Activity
                val flAd = holder.getView<FrameLayout>(com.bralerel.effect.R.id.fl_ad)
                // A new load starts only when no loader is cached for this position.
                if (adCache.indexOfKey(holder.layoutPosition.toLong()) < 0 || (adCache[holder.layoutPosition.toLong()]) == null) {
                    loadAd(activity, holder, item, flAd)
                }
                holder.getView<TextView>(R.id.tv_make)
            }

            else -> {
            }
        }
    }

    /**
     * code is optional; request events pass none, while failures pass the error text.
     */
    private fun trackEvent(reason: String, positionId: String, code: String? = null) {
        TrackManager.trackAdEvent(reason, TrackManager.trackInfo?.templateType, TrackManager.trackInfo?.template, positionId, code)
    }
}
