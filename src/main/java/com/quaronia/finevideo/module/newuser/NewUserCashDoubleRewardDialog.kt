/*
 * Popup that shows a reward amount and asks whether to take the doubled reward. Confirm passes
 * true to listener, while the close icon and the background pass false; each tracks a click and
 * dismisses. onViewCreated fills binding, which the handlers depend on.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashDoubleRewardBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * “新用户现金节”双倍奖励弹框
 */
class NewUserCashDoubleRewardDialog(
    context: Context,
    private val money: String,
    private val listener: (Boolean) -> Unit
) : BasePopupWindow(
    context
) {
    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash_double_reward))
        setOutSideDismiss(true)
        setOutSideTouchable(true)
        setBackPressEnable(true)
        // binding is read here, so onViewCreated must already have assigned it during
        // setContentView; trackPosition and trackSource are read only at click time, after their
        // initializers below have run.
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(trackPosition, StringDecoder.decode("", ""), trackSource)
            listener.invoke(false)
            dismiss()
        }
        binding.tvBtnConfirm.setOnClickListener {
            TrackManager.trackClick(trackPosition, binding.tvBtnConfirm.text.toString(), trackSource)
            listener.invoke(true)
            dismiss()
        }
        binding.lavBackground.setOnClickListener {
            TrackManager.trackClick(
                trackPosition, StringDecoder.decode("", ""), trackSource
            )
            listener.invoke(false)
            dismiss()
        }
    }

    private val trackPosition = StringDecoder.decode("", "")
    private val trackSource = StringDecoder.decode("", "")
    private lateinit var binding: DialogNewUserCashDoubleRewardBinding

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.tvBtnConfirm.text = StringDecoder.decode("", "")
    }

    override fun onBeforeShow(): Boolean {
        TrackManager.trackPageShow(trackPosition, trackSource)
        // Restarts the background animation on each show; super's result decides whether showing
        // proceeds.
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    /**
     * Only records a click; listener is not called on back.
     */
    override fun onBackPressed(): Boolean {
        TrackManager.trackClick(
            trackPosition, StringDecoder.decode("", ""), trackSource
        )
        return super.onBackPressed()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }
}
