/*
 * Renders one row of the hair style list: a selection border, a lock tag, a name and a rounded
 * preview image. The selected row is kept as an adapter position. setSelectedPosition changes it
 * and asks only the old and new rows to rebind. convert then draws or hides the border by
 * comparing each holder's layout position with it.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiEffectHairStyleChildListBinding
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.noober.background.drawable.DrawableCreator
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.dpToPx
import unnamed.dpToPxFloat

/**
 * 页面描述：发型效果列表适配器
 *
 */
class AIEffectHairStyleChildListAdapter :
    BaseQuickAdapter<VideoItem,BaseViewHolder>(R.layout.item_ai_effect_hair_style_child_list) {

    /**
     * Position of the highlighted row, or -1 for none. Assigning it directly skips the row refresh
     * that setSelectedPosition performs.
     */
    @JvmField
    var selectedPosition = -1

    fun setSelectedPosition(selectedPosition: Int) {
        if (selectedPosition == this.selectedPosition) {
            return
        }
        // Keep the old index so that row can be redrawn without its border; moving from 2 to 5
        // rebinds rows 2 and 5 only.
        val originalId = this.selectedPosition
        this.selectedPosition = selectedPosition
        notifyItemChanged(originalId)
        if (this.selectedPosition!=-1){
            notifyItemChanged(this.selectedPosition)
        }
    }

    override fun convert(holder: BaseViewHolder, item: VideoItem) {
        val vb = ItemAiEffectHairStyleChildListBinding.bind(holder.itemView)
        if (holder.layoutPosition == selectedPosition) {
            vb.viewSelected.visibility = View.VISIBLE
            vb.viewSelected.background =
                DrawableCreator.Builder().setCornersRadius(7.dpToPxFloat(vb.root.context))
                    .setStrokeWidth(2.dpToPxFloat(vb.root.context))
                    .setStrokeColor(Color.parseColor(StringDecoder.decode("", ""))).build()
        } else {
            // Holders are recycled, so a row that once showed the border must hide it again here.
            vb.viewSelected.visibility = View.GONE
        }
        // 1: ad-locked, 2 and 4: vip-locked
        when(item.lockType){
            1->{
                vb.ivVipTag.visibility=View.VISIBLE
                vb.ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_ad)
            }
            2,4->{
                vb.ivVipTag.visibility=View.VISIBLE
                vb.ivVipTag.setImageResource(R.drawable.ic_ai_effect_hair_style_item_tag_vip)
            }
            else->{
                // Reset for recycled holders whose earlier item showed a tag.
                vb.ivVipTag.visibility=View.GONE
            }
        }
        vb.tvStyleName.text=item.name ?: ""
        // One matching id shows a local drawable instead of loading the cover URL.
        if (item.id==StringDecoder.decode("", "")){
            ImageLoader.loadResourceRoundedCorners(vb.root.context,R.drawable.img_ai_effect_hair_style_edit_thumbnail_origin,vb.ivStylePreview,R.color.color_F6F5F7,8.dpToPx(vb.root.context),0,RoundedCornersTransformation.CornerType.ALL)
        }else{
            ImageLoader.loadRoundedPlaceholders(vb.root.context,item.coverUrl,vb.ivStylePreview,R.color.color_F6F5F7,R.color.color_F6F5F7,8.dpToPx(vb.root.context),0,RoundedCornersTransformation.CornerType.ALL)
        }
    }

}
