/*
 * Shows a cash reward popup that offers to double the amount. The caller passes the reward type,
 * the amount text and a listener that receives true for the confirm button and false for the close
 * button or a background tap. The layout text depends on the type, and for the non-new-user type
 * also on the cached activity config from NewUserCashActivityMgr. Every button click and back
 * press is reported to TrackManager with a title and extra chosen once from the reward type.
 */
package com.quaronia.finevideo.module.newuser

import android.content.Context
import android.view.View
import android.view.animation.Animation

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonCashDoubleRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

import unnamed.StringDecoder
import unnamed.TrackManager

class CommonCashDoubleRewardDialog(
    context: Context,
    val rewardType: NewUserCashRewardType,
    private val money: String,
    private val listener: (doubleReward: Boolean) -> Unit
) : BasePopupWindow(context) {

    private lateinit var binding: DialogCommonCashDoubleRewardBinding
    /**
     * Both tracking fields are overwritten in init by reward type before any click can read them.
     */
    private var trackTitle = StringDecoder.decode("", "")
    private var trackExtra = ""

    init {
        trackTitle =
            if (rewardType == NewUserCashRewardType.NEW_USER) StringDecoder.decode("", "")
            else StringDecoder.decode("", "")
        trackExtra =
            if (rewardType == NewUserCashRewardType.NEW_USER) StringDecoder.decode("", "")
            else StringDecoder.decode("", "")

        // 设置布局后 ZvGv 回调中完成 binding 初始化
        setContentView(createPopupById(R.layout.dialog_common_cash_double_reward))
        setOutSideDismiss(true)
        setOutSideTouchable(true)
        setBackPressEnable(true)

        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(
                trackTitle,
                StringDecoder.decode("", ""),
                trackExtra
            )
            // Each click path calls the listener once and then dismisses; a back press dismisses
            // without calling the listener at all.
            listener(false)
            dismiss()
        }
        binding.tvBtnConfirm.setOnClickListener {
            TrackManager.trackClick(
                trackTitle,
                binding.tvBtnConfirm.text.toString(),
                trackExtra
            )
            listener(true)
            dismiss()
        }
        binding.lavBackground.setOnClickListener {
            TrackManager.trackClick(
                trackTitle,
                StringDecoder.decode("", ""),
                trackExtra
            )
            listener(false)
            dismiss()
        }
    }

    override fun onBackPressed(): Boolean {
        TrackManager.trackClick(trackTitle, StringDecoder.decode("", ""), trackExtra)
        return super.onBackPressed()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogCommonCashDoubleRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        if (rewardType == NewUserCashRewardType.NEW_USER) {
            binding.tvBtnConfirm.text = StringDecoder.decode("", "")
        } else {
            // If no config is cached, the tips, the confirm text and the remaining-count line keep
            // their layout values.
            val activityConfig =
                NewUserCashActivityMgr.getCachedConfig() ?: return

            binding.tvTips.text = StringDecoder.decode("", "")
            // For example, a target of 5 with 3 done gives 2, which is shown between the two
            // decoded strings; 5 of 5 done gives 0 and returns, leaving the confirm text and the
            // remaining-count line untouched.
            val remainMakeCount =
                activityConfig.taskTargetNum - activityConfig.userCompleteTaskNum
            if (remainMakeCount <= 0) {
                return
            }
            binding.tvBtnConfirm.text = StringDecoder.decode("", "")
            binding.tvRemainTemplateMakeTips.visibility = View.VISIBLE
            binding.tvRemainTemplateMakeTips.text =
                StringDecoder.decode(
                    "", ""
                ) + remainMakeCount + StringDecoder.decode("", "")
        }
    }

    override fun onBeforeShow(): Boolean {
        TrackManager.trackDismiss(trackTitle, trackExtra)
        // Restarts the background animation each time the popup is about to show.
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    fun dismissDialog() {
        dismiss()
    }
}
