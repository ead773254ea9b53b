/*
 * Shows a reward popup with a money amount and a button that hands control back to the caller
 * through OnMakeClickListener. Building the content view binds the layout and fills in the amount.
 * It also fills an optional tip about remaining tasks, taken from the config cached by
 * NewUserCashActivityMgr. Every way of leaving the popup records a click through TrackManager
 * under TAG before dismissing.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashMakeDoubleRewardBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.StringDecoder
import unnamed.TrackManager

class NewUserCashMakeDoubleRewardDialog(context: Context, val money: String, val listener: OnMakeClickListener) :
    BasePopupWindow(context) {

    // Assigned in ZvGv, which runs while the content view is being set in init
    lateinit var binding: DialogNewUserCashMakeDoubleRewardBinding

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
    }

    init {
        // The click listeners below read binding, so they must be set after this call has bound
        // the view, or the lateinit access throws.
        setContentView(createPopupById(R.layout.dialog_new_user_cash_make_double_reward))
        setOutSideDismiss(true)
        setOutSideTouchable(true)
        setBackPressEnable(true)

        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), "")
            dismiss()
        }
        // Only this button notifies the listener, and it does so before dismissing.
        binding.ivBtnGoToMake.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), "")
            listener.onConfirm()
            dismiss()
        }
        binding.lavBackground.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), "")
            dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        TrackManager.trackClick(TAG, StringDecoder.decode("", ""), "")
        return super.onBackPressed()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashMakeDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        val config = NewUserCashActivityMgr.getCachedConfig()
        // The tip is hidden when no config is cached or when materialCashStatus is 1.
        if (config == null) {
            binding.tvTips.visibility = View.GONE
        } else {
            if (config.materialCashStatus == 1) {
                binding.tvTips.visibility = View.GONE
            } else {
                binding.tvTips.text = buildString {
                    append(StringDecoder.decode("", ""))
                    // Remaining task count: with taskTargetNum 10 and userCompleteTaskNum 3 the
                    // tip shows 7.
                    append(config.taskTargetNum - config.userCompleteTaskNum)
                    append(StringDecoder.decode("", ""))
                }
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        TrackManager.trackDismiss(TAG, "")
        // The background animation is restarted on every show, not only the first.
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    interface OnMakeClickListener {
        fun onConfirm()
    }
}
