/*
 * Shows a popup announcing a multiplied wheel reward, built from an AdFocusedUserWheelReward. The
 * init block inflates the layout, and onViewCreated binds the views. Each show restarts the
 * background animation, fills in the total (awardNum × multiple) and the styled multiple line,
 * then scales the popup in from the center. The confirm button runs the caller's listener, records
 * a click together with the source, and then dismisses. A tap outside does not close the popup,
 * but the back key does.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelMultiRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.FontViewHelper
import unnamed.StringDecoder
import unnamed.TrackManager

class AdFocusedUserWheelMultiRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val listener: () -> Unit,
    source: String
) : BasePopupWindow(context) {
    private val trackingTag = StringDecoder.decode("", "")
    /**
     * Assigned in onViewCreated. The init block reads it right after setContentView, so that call
     * must already have led to onViewCreated.
     */
    private lateinit var binding: DialogAdFocusedUserWheelMultiRewardBinding

    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_wheel_multi_reward))
        setOutSideDismiss(false)
        setBackPressEnable(true)
        // The listener runs first; tracking and dismissal follow it.
        binding.ivBtnConfirm.setOnClickListener {
            listener.invoke()
            TrackManager.trackClick(trackingTag, StringDecoder.decode("", ""), source)
            dismiss()
        }
    }

    /**
     * Puts the multiple's digits into the congratulation line, then enlarges and colours one
     * character at the first index where that text appears. With multiple 3, that character is the
     * '3'.
     */
    private fun highlightMultiple() {
        val mS = "${reward.multiple}"
        // 整个字符串
        val str = StringDecoder.decode("", "") + mS + ""

        val rGold = StringDecoder.decode("", "")
        val rGoldColor: Int = Color.parseColor(rGold)

        // 创建一个 SpannableString对象  content
        val sp = SpannableString(str)
        // 设置字体大小  true表示前面的字体大小单位为 dip
        sp.setSpan(
            AbsoluteSizeSpan(32, true), str.indexOf(mS),
            str.indexOf(mS) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // 设置字体前景色
        sp.setSpan(
            ForegroundColorSpan(rGoldColor), str.indexOf(mS),
            str.indexOf(mS) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvCongratulation.text = sp
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserWheelMultiRewardBinding.bind(contentView)
    }

    /**
     * Runs before each show and refills both texts from reward. For example, awardNum 50 and
     * multiple 3 give a formatted total of 150.
     */
    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        binding.tvMultiCardRewardTimes.apply {
            text = String.format(StringDecoder.decode("", ""), reward.awardNum * reward.multiple)
            FontViewHelper.applyFont(
                context,
                this,
                false,
                StringDecoder.decode("", "")
            )
        }
        highlightMultiple()
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }
}
