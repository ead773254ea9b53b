package com.quaronia.finevideo.module.newuser

import android.app.Activity
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonCashRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.ClickFilter

/**
 * The cash an entry point (shortcut, pinned notification, float ball, push) paid: the money, a button that doubles it
 * by a reward ad and a close button. [listener] gets true when the user wants the double, false when the dialog
 * closes without it; the host shows the ad and closes this dialog once the ad is over.
 */
class CommonCashRewardDialog(
    activity: Activity,
    val rewardType: NewUserCashRewardType,
    private val reward: String,
    private val listener: (doubleWanted: Boolean) -> Unit
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogCommonCashRewardBinding

    // Whether the listener already heard the user's choice
    private var answered = false

    init {
        setContentView(createPopupById(R.layout.dialog_common_cash_reward))
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogCommonCashRewardBinding.bind(contentView)
        binding.tvMoney.text = reward
        binding.tvBtnDouble.setOnClickListener {
            if (ClickFilter.isFastClick()) return@setOnClickListener
            answer(true)
        }
        binding.ivBtnClose.setOnClickListener { dismiss() }
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        return super.onBeforeShow()
    }

    override fun onCreateShowAnimation(): Animation =
        AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()

    override fun onDismiss() {
        super.onDismiss()
        answer(false)
    }

    private fun answer(doubleWanted: Boolean) {
        if (answered) return
        answered = true
        listener(doubleWanted)
    }

    /** Closes the dialog for good without telling the listener (the host resets its dialogs). */
    fun release() {
        answered = true
        onDestroy()
    }
}
