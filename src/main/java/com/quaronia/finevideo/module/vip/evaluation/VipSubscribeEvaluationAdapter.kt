/*
 * Fills one subscription evaluation row in a list with an avatar, nickname, content, tag,
 * formatted creation time and a horizontal strip of rounded thumbnails. The adapter inflates
 * item_vip_subscribe_evaluation for each row, and convert writes the item's fields into it every
 * time a holder is bound.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.widget.ImageView
import android.widget.LinearLayout
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemVipSubscribeEvaluationBinding
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.StringDecoder

class VipSubscribeEvaluationAdapter :
    BaseQuickAdapter<VipSubscribeEvaluationItem, BaseViewHolder>(R.layout.item_vip_subscribe_evaluation) {
    override fun convert(holder: BaseViewHolder, item: VipSubscribeEvaluationItem?) {
        // The view binding is created again from itemView on every bind instead of being kept on
        // the holder.
        val binding = ItemVipSubscribeEvaluationBinding.bind(holder.itemView)
        val context = holder.itemView.context
        // A null item leaves the row untouched, so a recycled view keeps whatever the previous
        // item put there.
        item?.run {
            ImageLoader.loadCircleAvatar(context, headImg, binding.ivAvatar)
            nickname.let {
                binding.tvNickname.text = it
            }
            binding.tvContent.text = evaluateContent
            binding.tvTag.text = imgTag
            // ctime must parse as a Long, and a non-numeric value throws inside this block, which
            // leaves the time view's text as it was.
            try {
                binding.tvCreatedTime.text =
                    TimeUtils.millis2String(ctime.toLong(), StringDecoder.decode("", ""))
            } catch (e: Exception) {
            }
            binding.llImg.run {
                // Recycled rows still hold the previous item's thumbnails, so without this clear
                // the images would pile up across binds.
                removeAllViews()
                evaluateImgs.forEach {
                    addView(ImageView(context).apply {
                        // Each thumbnail is 73 by 78 dp with an 8 dp gap after it, and all four
                        // corners are rounded to 8 dp.
                        layoutParams =
                            LinearLayout.LayoutParams(
                                DensityUtils.dp2px(73, context),
                                DensityUtils.dp2px(78, context)
                            ).apply {
                                marginEnd = DensityUtils.dp2px(8, context)
                            }
                        ImageLoader.loadRoundedCornersUrl(
                            context, it, this,
                            DensityUtils.dp2px(8, context),
                            0,
                            RoundedCornersTransformation.CornerType.ALL
                        )
                    })
                }
            }
        }
    }
}
