package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashMakeRewardBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.StringDecoder
import unnamed.TrackManager

/** Tells a new user the cash that a finished making earned ([money]). */
class NewUserCashMakeRewardDialog(context: Context, val money: String) : BasePopupWindow(context) {

    lateinit var binding: DialogNewUserCashMakeRewardBinding

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
    }

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash_make_reward))
        setOutSideDismiss(true)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashMakeRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), "")
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    fun show() = showPopupWindow()
}
