/*
 * Renders sign-in day cells in a multi-type list, where each SignInDayItem's itemType picks one of
 * four layouts registered in init. convert binds the reward text and a title from getDayTitle. The
 * two not-yet-received types also recolour the title and give it a rounded background. The
 * seventh-day one additionally starts an endless pulse through startPulseAnimation, which stores
 * its AnimatorSet in animatorSet.
 */
package com.quaronia.finevideo.module.sign.view

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemSignDashBoardNormalBinding
import com.quaronia.finevideo.databinding.ItemSignDashBoardNormalReceivedBinding
import com.quaronia.finevideo.databinding.ItemSignDashBoardSeventhDayBinding
import com.quaronia.finevideo.databinding.ItemSignDashBoardSeventhDayReceivedBinding
import com.noober.background.drawable.DrawableCreator
import unnamed.DensityUtils
import unnamed.SignInDayItem
import unnamed.StringDecoder

/**
 *   红包签到列表适配器。
 */

class SignDashBoardAdapter constructor(signInfoList: List<SignInDayItem>) :
    BaseMultiItemQuickAdapter<SignInDayItem, BaseViewHolder>(signInfoList) {
    /**
     * Received variants append a 1 to the base code (1 to 11, 2 to 21). init must register a
     * layout for every code that convert handles.
     */
    companion object {
        const val ITEM_TYPE_NORMAL: Int = 1// 普通
        const val ITEM_TYPE_NORMAL_RECEIVED: Int = 11// 普通 已领取

        const val ITEM_TYPE_SEVENTH_DAY: Int = 2// 第七天
        const val ITEM_TYPE_SEVENTH_DAY_RECEIVED: Int = 21// 第七天 已领取
    }

    init {
        addItemType(ITEM_TYPE_NORMAL, R.layout.item_sign_dash_board_normal)
        addItemType(ITEM_TYPE_NORMAL_RECEIVED, R.layout.item_sign_dash_board_normal_received)
        addItemType(ITEM_TYPE_SEVENTH_DAY, R.layout.item_sign_dash_board_seventh_day)
        addItemType(ITEM_TYPE_SEVENTH_DAY_RECEIVED, R.layout.item_sign_dash_board_seventh_day_received)
    }

    override fun convert(holder: BaseViewHolder, item: SignInDayItem?) {
        // A null item returns without touching the view, so a recycled cell keeps whatever it was
        // last bound to.
        if (item == null) {
            return
        }
        when (item.itemType) {
            ITEM_TYPE_NORMAL -> {
                // bind works on the view inflated from the layout registered for this type in
                // init, so each branch must use the matching binding class.
                val binding = ItemSignDashBoardNormalBinding.bind(holder.itemView)
                binding.tvMoney.text = item.todayReward
                val dayText = getDayTitle(item)
                binding.tvTitleDay.text = dayText
                // 构建不同情况下 day的UI样式
                binding.tvTitleDay.text = dayText
                // Background and text colour both switch on whether the title equals the same
                // decoded label, so days with that title are styled apart from numbered ones.
                val tvTitleDayBgColor =
                    if (dayText == StringDecoder.decode("", "")) Color.parseColor(StringDecoder.decode("", "")) else Color.parseColor(
                        StringDecoder.decode("", "")
                    )
                val tvTitleDayTextColor =
                    if (dayText == StringDecoder.decode("", "")) Color.WHITE else Color.parseColor(StringDecoder.decode("", ""))
                // 4dp converted to pixels with the view's context is used for the last two radii
                // passed; the first two stay at zero.
                val corners = DensityUtils.dp2px(4, holder.itemView.context).toFloat()
                binding.tvTitleDay.setTextColor(tvTitleDayTextColor)
                binding.tvTitleDay.background = DrawableCreator.Builder().apply {
                    setCornersRadius(0f, 0f, corners, corners)
                    setSolidColor(tvTitleDayBgColor)
                }.build()

            }

            // No colour or background is set in code for received cells.
            ITEM_TYPE_NORMAL_RECEIVED -> {
                val binding = ItemSignDashBoardNormalReceivedBinding.bind(holder.itemView)
                binding.tvMoney.text = item.todayReward
                val dayText = getDayTitle(item)
                binding.tvTitleDay.text = dayText
            }

            ITEM_TYPE_SEVENTH_DAY -> {
                val binding = ItemSignDashBoardSeventhDayBinding.bind(holder.itemView)
                binding.tvMoney.text = item.todayReward
                val dayText = getDayTitle(item)
                binding.tvTitleDay.text = dayText
                // 构建不同情况下 day的UI样式
                val tvTitleDayBgColor =
                    if (dayText == StringDecoder.decode("", "")) Color.parseColor(StringDecoder.decode("", "")) else Color.parseColor(
                        StringDecoder.decode("", "")
                    )
                val tvTitleDayTextColor =
                    if (dayText == StringDecoder.decode("", "")) Color.WHITE else Color.parseColor(StringDecoder.decode("", ""))
                val corners = DensityUtils.dp2px(4, holder.itemView.context).toFloat()
                binding.tvTitleDay.setTextColor(tvTitleDayTextColor)
                binding.tvTitleDay.background = DrawableCreator.Builder().apply {
                    setCornersRadius(0f, 0f, corners, corners)
                    setSolidColor(tvTitleDayBgColor)
                }.build()
                // Only this type pulses; each bind creates a new set and overwrites animatorSet.
                startPulseAnimation(binding.clRedpacket)
            }

            ITEM_TYPE_SEVENTH_DAY_RECEIVED -> {
                val binding = ItemSignDashBoardSeventhDayReceivedBinding.bind(holder.itemView)
                binding.tvMoney.text = item.todayReward
                val dayText = getDayTitle(item)
                binding.tvTitleDay.text = dayText
            }
        }
    }

    /**
     * Holds the set most recently created by startPulseAnimation; within this file it is written
     * only there.
     */
    @JvmField
    var animatorSet: AnimatorSet? = null

    /**
     * 根据签到状态和天数返回当天的标题文字
     */
    fun getDayTitle(info: SignInDayItem): String {
        //0:已签到  1:未签到
        val isUserReceived = info.userStatus == 0//用户是否领取
        // 实际签到天数
        val actualSignDays = info.signedDays
        // Signed days are compared with the item's position shifted down by one.
        val currentUserDays = info.index - 1// 显示所对应的Index
        // Example: userStatus 0 with signedDays 3 gives the first decoded label to index 4.
        // userStatus 1 with signedDays 3 gives the second label to index 3 instead.
        return if (isUserReceived && actualSignDays == currentUserDays) {// 用户已经领取，并且签到的天数=显示的Index
            StringDecoder.decode("", "")
        } else if (info.userStatus == 1 && info.index == actualSignDays) {// 用户没有领取，并且签到的天数=显示的天数
            StringDecoder.decode("", "")
        } else {
            // Every other case shows the index itself for 1 to 7, and an empty title outside that
            // range, e.g. index 8 gives "".
            when (info.index) {
                1 -> {
                    "${info.index}"
                }

                2 -> {
                    "${info.index}"
                }

                3 -> {
                    "${info.index}"
                }

                4 -> {
                    "${info.index}"
                }

                5 -> {
                    "${info.index}"
                }

                6 -> {
                    "${info.index}"
                }

                7 -> {
                    "${info.index}"
                }

                else -> {
                    ""
                }
            }
        }
    }

    /**
     * Runs two endless scale animators on the view in parallel, each on a property named by a
     * decoded string, and keeps the set in animatorSet after starting it.
     */
    fun startPulseAnimation(view: View) {
        animatorSet = AnimatorSet()
        // 从大到正常，往复循环
        val scaleXAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1.05f, 1f)

        // With REVERSE each repeat plays backwards, so one shrink-and-grow cycle takes 2 × 300 =
        // 600 ms.
        scaleXAnimator.repeatMode = ValueAnimator.REVERSE// 执行序列递增转递减

        scaleXAnimator.repeatCount = ObjectAnimator.INFINITE// 无限

        scaleXAnimator.duration = 300

        val scaleYAnimator = ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1.05f, 1f)

        scaleYAnimator.repeatMode = ValueAnimator.REVERSE// 执行序列递增转递减

        scaleYAnimator.repeatCount = ObjectAnimator.INFINITE// 无限

        scaleYAnimator.duration = 300



        // Both animators share duration and repeat settings, so playing them together keeps the
        // two scales in step.
        animatorSet?.playTogether(scaleXAnimator, scaleYAnimator)

        animatorSet?.start()
    }

}
