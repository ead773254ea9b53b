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
        j(zad(R.layout.dialog_new_user_cash_double_reward))
        N(true)
        rix(true)
        P(true)
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(trackPosition, StringDecoder.decode("", ""), trackSource)
            listener.invoke(false)
            q5BV()
        }
        binding.tvBtnConfirm.setOnClickListener {
            TrackManager.trackClick(trackPosition, binding.tvBtnConfirm.text.toString(), trackSource)
            listener.invoke(true)
            q5BV()
        }
        binding.lavBackground.setOnClickListener {
            TrackManager.trackClick(
                trackPosition, StringDecoder.decode("", ""), trackSource
            )
            listener.invoke(false)
            q5BV()
        }
    }

    private val trackPosition = StringDecoder.decode("", "")
    private val trackSource = StringDecoder.decode("", "")
    private lateinit var binding: DialogNewUserCashDoubleRewardBinding

    override fun ZvGv(contentView: View) {
        super.ZvGv(contentView)
        binding = DialogNewUserCashDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.tvBtnConfirm.text = StringDecoder.decode("", "")
    }

    override fun fS22(): Boolean {
        TrackManager.trackPageShow(trackPosition, trackSource)
        binding.lavBackground.XJ2()
        return super.fS22()
    }

    override fun Jwdi8(): Boolean {
        TrackManager.trackClick(
            trackPosition, StringDecoder.decode("", ""), trackSource
        )
        return super.Jwdi8()
    }

    override fun A0kXJ(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }
}
