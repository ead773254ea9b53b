/*
 * Shows subscription rule text whose agree button stays locked through a three-second countdown.
 * The companion show function stores an AgreementDto and shows the popup. onViewCreated binds
 * views, starts a countdown and wires the buttons. onBeforeShow then locks the button, restarts
 * the countdown and fills the rule text from the agreement or a fallback. The countDownTimer field
 * is shared by startCountdown and dismiss. When the countdown finishes it restyles and unlocks the
 * button and logs an event. Close logs one of two click events depending on whether the countdown
 * has finished.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSimpleSubscribeRuleBinding
import com.quaronia.finevideo.mvp.model.bean.AgreementDto
import com.noober.background.drawable.DrawableCreator
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * 展示售卖规则
 */
class SimpleSubscribeRuleDialog : BasePopupWindow {

    private lateinit var binding: DialogSimpleSubscribeRuleBinding

    /**
     * The only live timer: startCountdown cancels the old one before replacing it, and dismiss
     * cancels and clears it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set before showing. When it is null, the fallback rule text is used.
     */
    private var agreement: AgreementDto? = null

    /**
     * Back press dismisses; outside-tap behavior is left at the base default.
     */
    constructor(context: Context) : super(context) {
        setContentView(createPopupById(R.layout.dialog_simple_subscribe_rule))
        setBackPressEnable(true)
    }

    constructor(fragment: Fragment) : super(fragment) {
        setContentView(createPopupById(R.layout.dialog_simple_subscribe_rule))
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogSimpleSubscribeRuleBinding.bind(contentView)
        startCountdown()
        binding.ivBtnClose.setOnClickListener {
            // isClickable is false until the countdown's onFinish sets it, so it tells whether the
            // countdown has finished and picks which click event to log.
            if (binding.tvBtnAgree.isClickable) {
                TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            } else {
                TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            }
            dismiss()
        }
        // setOnClickListener marks the view clickable, so the lock depends on updateAgreeButton
        // clearing that flag afterwards. Agree only logs and dismisses.
        binding.tvBtnAgree.setOnClickListener {
            TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), null)
            dismiss()
        }
    }

    /**
     * Runs before each display so the lock, countdown and rule text are reset even if the popup is
     * shown again.
     */
    override fun onBeforeShow(): Boolean {
        updateAgreeButton()
        TrackManager.trackPageShow(StringDecoder.decode("", ""), "")
        return super.onBeforeShow()
    }

    // Locks the agree button, restarts the countdown and fills in the rule text
    private fun updateAgreeButton() {
        with(binding.tvBtnAgree) {
            isClickable = false
            startCountdown()
            background = DrawableCreator.Builder()
                .setGradientColor(
                    Color.parseColor(StringDecoder.decode("", "")),
                    Color.parseColor(StringDecoder.decode("", ""))
                )
                .setCornersRadius(1000f)
                .setGradientAngle(45)
                .build()
            // With an agreement, four fixed segments are joined with its firstPurchaseStr and
            // signRenewStr. Without one, two fixed lines are used, each preceded by a newline.
            val tips = if (agreement != null) {
                StringDecoder.decode("", "") +
                        "${agreement?.firstPurchaseStr}\n" +
                        StringDecoder.decode("", "") +
                        "\n" +
                        StringDecoder.decode("", "") +
                        "\n" +
                        StringDecoder.decode("", "") +
                        "${agreement?.signRenewStr}"
            } else {
                "\n" +
                        StringDecoder.decode("", "") +
                        "\n" +
                        StringDecoder.decode("", "")
            }
            binding.tvRule.text = tips
        }
    }

    /**
     * Cancelling and nulling the timer stops onTick and onFinish from touching the button after
     * close, and lets a later startCountdown begin fresh.
     */
    override fun dismiss() {
        super.dismiss()
        countDownTimer?.cancel()
        countDownTimer = null
    }

    private fun startCountdown() {
        countDownTimer?.cancel()
        // Runs 3000 ms in total with 1000 ms ticks.
        countDownTimer = object : CountDownTimer(3000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // The label follows the time left: 2990 ms left gives the first label, 1990 the
                // second and 990 the third.
                binding.tvBtnAgree.text = when {
                    millisUntilFinished >= 2000 -> StringDecoder.decode("", "")
                    millisUntilFinished >= 1000 -> StringDecoder.decode("", "")
                    else -> StringDecoder.decode("", "")
                }
            }

            // Logs its own page-show event, swaps in the finished gradient and label, then unlocks
            // the button.
            override fun onFinish() {
                TrackManager.trackPageShow(StringDecoder.decode("", ""), "")
                // 更新样式
                with(binding.tvBtnAgree) {
                    background = DrawableCreator.Builder()
                        .setGradientColor(
                            Color.parseColor(StringDecoder.decode("", "")),
                            Color.parseColor(StringDecoder.decode("", ""))
                        )
                        .setGradientAngle(45)
                        .setCornersRadius(1000f)
                        .build()
                    setText(StringDecoder.decode("", ""))
                    isClickable = true
                }
            }
        }
        countDownTimer?.start()
    }

    companion object {
        /**
         * Storing the agreement before showPopupWindow lets onBeforeShow read it when it builds
         * the rule text.
         */
        fun show(context: Context, agreement: AgreementDto?) {
            val dialog = SimpleSubscribeRuleDialog(context)
            dialog.agreement = agreement
            dialog.showPopupWindow()
        }

        fun show(fragment: Fragment, agreement: AgreementDto?) {
            val dialog = SimpleSubscribeRuleDialog(fragment)
            dialog.agreement = agreement
            dialog.showPopupWindow()
        }
    }

    /**
     * Show and dismiss both scale from the center.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }
}
