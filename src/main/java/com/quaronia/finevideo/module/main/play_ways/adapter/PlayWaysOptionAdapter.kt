/*
 * Binds each FaceIcon to a card in a list and picks its icon, background and text colour from
 * actionType. convert does the work for each row: it calls loadIcon, getTagColor and
 * getBackgroundRes, shows an optional corner tag built by createCornerBackground, and passes card
 * taps to the optional listener. The three lookups share the same actionType cases. For case 10,
 * each lookup keeps its default unless redirectJson passes StringUtils2.isNotEmpty.
 */
package com.quaronia.finevideo.module.main.play_ways.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.StringUtils2

class PlayWaysOptionAdapter(
    list: List<FaceIcon>,
    val listener: OnOptionClickListener?
) :
    BaseQuickAdapter<FaceIcon, BaseViewHolder>(R.layout.item_play_ways_option, list) {
    /**
     * Receives the tapped FaceIcon; when the listener is null, taps are ignored.
     */
    interface OnOptionClickListener {
        fun onOptionClick(optionData: FaceIcon)
    }

    /**
     * The title and description share one colour from getTagColor, which is parsed with
     * Color.parseColor. That string must be in a format parseColor accepts, or binding the row
     * throws.
     */
    public override fun convert(holder: BaseViewHolder, optionData: FaceIcon) {
        val itemView = holder.itemView
        val ivImage = holder.getView<ImageView>(R.id.iv_image)
        loadIcon(itemView.context, ivImage, optionData)
        val clItem = holder.getView<ConstraintLayout>(R.id.cl_item)
        val ivTip = holder.getView<TextView>(R.id.tv_tag)
        holder.setText(com.quaronia.base.R.id.tv_title, optionData.name)
        holder.setText(R.id.tv_desc, optionData.specialTopicDescribe)
        val tagColor = Color.parseColor(getTagColor(optionData))
        holder.setTextColor(com.quaronia.base.R.id.tv_title, tagColor)
        holder.setTextColor(R.id.tv_desc, tagColor)
        clItem.setBackgroundResource(getBackgroundRes(optionData))
        // The tag is only shown when both its text and a usable colour are configured
        if (StringUtils2.isNotEmpty(optionData.iconTag) && StringUtils2.isNotEmpty(optionData.specialTopicColor)
            && optionData.specialTopicColor.contains(StringDecoder.decode("", ""))
        ) {
            ivTip.visibility =View.VISIBLE
            ivTip.text = optionData.iconTag
            // A malformed specialTopicColor makes parsing throw; the catch hides the tag instead
            // of failing the whole row.
            try {
                ivTip.setBackgroundDrawable(createCornerBackground(optionData.specialTopicColor))
            } catch (ignore: Exception) {
                ivTip.visibility = View.GONE
            }
        } else {
            // The tag is hidden in both failure paths because row views are recycled, so a tag
            // shown for an earlier item would otherwise stay visible.
            ivTip.visibility = View.GONE
        }
        clItem.setOnClickListener {
            listener?.onOptionClick(optionData)
        }
    }

    /**
     * Rounds only the top-left and bottom-right corners. cornerRadii takes x/y pairs in the order
     * top-left, top-right, bottom-right, bottom-left, so 12 dp goes into the first and third pairs
     * and 0 into the others.
     */
    fun createCornerBackground(backgroundColor: String?): GradientDrawable {
        val cornerRadius: Float = SizeUtils.dp2px(12f).toFloat()
        val background = GradientDrawable()
        background.shape = GradientDrawable.RECTANGLE
        // A malformed colour string makes Color.parseColor throw here; convert catches this and
        // hides the tag.
        background.setColor(Color.parseColor(backgroundColor))
        val bgRadius = floatArrayOf(
            cornerRadius,
            cornerRadius,
            0f,
            0f,
            cornerRadius,
            cornerRadius,
            0f,
            0f
        )
        background.cornerRadii = bgRadius
        return background
    }

    /**
     * Maps actionType to a card background, with photo studio as the default for unlisted types.
     * For example, actionType 3 gives the age background, while 10 keeps the default when
     * redirectJson fails StringUtils2.isNotEmpty.
     */
    fun getBackgroundRes(item: FaceIcon): Int {
        var res = R.mipmap.bg_play_ways_option_photo_studio
        when (item.actionType) {
            1 -> res = R.mipmap.bg_play_ways_option_cartoon
            2 -> res = R.mipmap.bg_play_ways_option_face_pretty
            3 -> res = R.mipmap.bg_play_ways_option_age_gendration
            4 -> res = R.mipmap.bg_play_ways_option_covert_photo
            5 -> res = R.mipmap.bg_play_ways_option_image_animation
            6 -> res = R.mipmap.bg_play_ways_option_swap_gender
            7 -> res = R.mipmap.bg_play_ways_option_hair_style
            8 -> res = R.mipmap.bg_play_ways_option_ai_face
            10 -> res =
                if (StringUtils2.isNotEmpty(item.redirectJson)) R.mipmap.bg_play_ways_option_id_photo else res
            12 -> res = R.mipmap.bg_play_ways_option_image_matting
            11 -> res = R.mipmap.bg_play_ways_option_baby_predict
            else -> res = R.mipmap.bg_play_ways_option_photo_studio
        }
        return res
    }

    /**
     * Uses the same actionType cases as getBackgroundRes to choose the icon and passes the
     * resource to ImageLoader.loadWebpResource. Type 14 gets its own icon here, but
     * getBackgroundRes gives it the default background.
     */
    fun loadIcon(context: Context, ivTranslate: ImageView, optionData: FaceIcon) {
        var res = R.mipmap.ic_home_photo_studio
        when (optionData.actionType) {
            1 -> res = R.mipmap.ic_home_jpcartoon
            2 -> res = R.mipmap.ic_home_face_pretty
            3 -> res = R.mipmap.ic_home_age_generation
            4 -> res = R.mipmap.ic_home_convert_photo
            5 -> res = R.mipmap.ic_home_ai_face_clone
            6 -> res = R.mipmap.ic_home_swap_gender
            7 -> res = R.mipmap.ic_home_hair_style
            8 -> res = R.mipmap.ic_home_ai_change_face
            10 -> res =
                if (StringUtils2.isNotEmpty(optionData.redirectJson)) R.mipmap.ic_home_id_photo else res
            12 -> res = R.mipmap.ic_home_image_matting
            11 -> res = R.mipmap.ic_home_baby_predict
            14 -> res = R.mipmap.ic_home_image_animation
            else -> res = R.mipmap.ic_home_photo_studio
        }
        ImageLoader.loadWebpResource(context, res, ivTranslate)
    }

    /**
     * Returns the colour string for the title and description, branching on actionType like
     * getBackgroundRes, including the redirectJson check for 10. convert passes the result
     * straight to Color.parseColor.
     */
    fun getTagColor(item: FaceIcon): String? {
        when (item.actionType) {
            1 -> return StringDecoder.decode("", "")
            2 -> return StringDecoder.decode("", "")
            3 -> return StringDecoder.decode("", "")
            4 -> return StringDecoder.decode("", "")
            5 -> return StringDecoder.decode("", "")
            6 -> return StringDecoder.decode("", "")
            7 -> return StringDecoder.decode("", "")
            8 -> return StringDecoder.decode("", "")
            10 -> return if (StringUtils2.isNotEmpty(item.redirectJson)) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }

            12 -> return StringDecoder.decode("", "")
            11 -> return StringDecoder.decode("", "")
            else -> return StringDecoder.decode("", "")
        }
    }
}
