/*
 * Shows a popup that presents a spun wheel reward and up to three buttons, and reports taps on
 * them to a RewardDialogListener. The init block inflates the layout, and onViewCreated binds the
 * views. onBeforeShow fills in the text, picks which views are visible, may start a looping pulse
 * on the one-more-time button, and records a page view. Each button tap is recorded with the same
 * pageTag, source and alreadyDrawTimes before the listener is called. Only the close button
 * dismisses the popup itself, and onBeforeDismiss stops the pulse.
 */
package com.quaronia.finevideo.module.adfocuseduser.wheel.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import androidx.core.view.isVisible
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserWheelNormalRewardBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.bean.AdFocusedUserWheelReward
import com.quaronia.finevideo.module.adfocuseduser.wheel.type.AdFocusedUserWheelRewardType
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.FontViewHelper
import unnamed.StringDecoder
import unnamed.TrackManager

class AdFocusedUserWheelNormalRewardDialog(
    context: Context,
    private val reward: AdFocusedUserWheelReward,
    private val remainTimesToEarnVip: Int = -1,
    private val alreadyDrawTimes: Int = -1,
    private val listener: RewardDialogListener,
    private val source: String
) : BasePopupWindow(context) {

    private val pageTag = StringDecoder.decode("", "")

    private lateinit var binding: DialogAdFocusedUserWheelNormalRewardBinding

    /**
     * Stays null when the reward has no remaining draws, because the pulse is never started then.
     */
    private var animatorSet: AnimatorSet? = null

    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_wheel_normal_reward))
        setOutSideDismiss(false)
        setBackPressEnable(true)
        // This line reads binding right after setContentView, so it relies on onViewCreated having
        // already assigned it.
        binding.ivBtnClose.setOnClickListener { onCloseClick(it) }
        binding.ivBtnMultiTimes.setOnClickListener { onMultiTimesClick(it) }
        binding.ivBtnOneMoreTime.setOnClickListener { onOneMoreTimeClick(it) }
    }

    interface RewardDialogListener {
        fun onOneMoreTime()

        fun onMultiTimes()

        fun onClose()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserWheelNormalRewardBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    /**
     * Example: remainNum 2 and remainTimesToEarnVip 0 show a pulsing one-more-time button and hide
     * the tag. remainNum 0 hides both, whatever remainTimesToEarnVip is.
     */
    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        updateCongratulationText()
        if (reward.remainNum <= 0) {
            binding.ivBtnOneMoreTime.isVisible = false
            binding.tvRemainTimesTag.isVisible = false
        } else {
            binding.ivBtnOneMoreTime.isVisible = true
            startOneMoreTimeAnimation()
            binding.tvRemainTimesTag.apply {
                if (remainTimesToEarnVip <= 0) {
                    isVisible = false
                } else {
                    text = String.format(StringDecoder.decode("", ""), remainTimesToEarnVip)
                    isVisible = true
                }
            }
        }
        // The reward times and the page-show record are handled on every branch.
        updateRewardTimes()
        TrackManager.trackPageShow(pageTag, source)
        return super.onBeforeShow()
    }

    private fun updateCongratulationText() {
        val nowStr = StringDecoder.decode("", "")
        val tip = StringDecoder.decode("", "")
        val rewardName = StringDecoder.decode("", "")
        val spannableStringBuilder = SpannableStringBuilder()
        spannableStringBuilder.append(nowStr)
        spannableStringBuilder.append(tip)
        spannableStringBuilder.append(rewardName)
        // The colour span covers only the middle piece. For example, a 4-character nowStr and a
        // 6-character tip give a span from 4 to 10, which leaves both ends uncoloured.
        spannableStringBuilder.setSpan(ForegroundColorSpan(Color.parseColor(StringDecoder.decode("", ""))), nowStr.length, nowStr.length + tip.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvCongratulation.text = spannableStringBuilder
    }

    private fun updateRewardTimes() {
        // Unknown types fall back to 1, the same as the single-time card.
        val times = when (reward.type) {
            AdFocusedUserWheelRewardType.THREE_TIMES_CARD.type -> 3
            AdFocusedUserWheelRewardType.TWICE_TIMES_CARD.type -> 2
            AdFocusedUserWheelRewardType.SINGLE_TIME_CARD.type -> 1
            else -> 1
        }
        binding.tvRewardTimes.text = String.format(StringDecoder.decode("", ""), times)
        FontViewHelper.applyFont(
            context,
            binding.tvRewardTimes,
            false,
            StringDecoder.decode("", "")
        )
    }

    /**
     * This is the only tap handler that dismisses the popup.
     */
    fun onCloseClick(view: View) {
        TrackManager.trackClick(pageTag, StringDecoder.decode("", ""), source, "${alreadyDrawTimes}")
        listener.onClose()
        dismiss()
    }

    /**
     * The popup stays open here and in onOneMoreTimeClick, so closing it is left to the listener.
     */
    fun onMultiTimesClick(view: View) {
        TrackManager.trackClick(pageTag, StringDecoder.decode("", ""), source, "${alreadyDrawTimes}")
        listener.onMultiTimes()
    }

    fun onOneMoreTimeClick(view: View) {
        TrackManager.trackClick(pageTag, StringDecoder.decode("", ""), source, "${alreadyDrawTimes}")
        listener.onOneMoreTime()
    }

    override fun onBeforeDismiss(): Boolean {
        // The pulse repeats forever, so without this cancel it would keep running after the popup
        // is dismissed.
        animatorSet?.cancel()
        return super.onBeforeDismiss()
    }

    private fun startOneMoreTimeAnimation() {
        // Both animators drive the same button from 1.05 to 1 and back, on two properties whose
        // names come from decoded strings. Each leg takes 300 ms, so one full pulse takes 600 ms.
        val animator1 = ObjectAnimator.ofFloat(
            binding.ivBtnOneMoreTime,
            StringDecoder.decode("", ""),
            1.05f,
            1f
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }
        val animator2 = ObjectAnimator.ofFloat(
            binding.ivBtnOneMoreTime,
            StringDecoder.decode("", ""),
            1.05f,
            1f
        ).apply {
            repeatMode = ObjectAnimator.REVERSE
            repeatCount = ObjectAnimator.INFINITE
            duration = 300
        }

        animatorSet = AnimatorSet().apply {
            // Playing them together keeps both properties in step.
            playTogether(animator1, animator2)
        }
        animatorSet?.start()
    }
}
