/*
 * Shows the cash a template make earned and runs the doubling path. A tap on double loads and
 * shows a reward ad. When the ad closes, the doubled money is claimed from NewUserCashActivityMgr,
 * and on success a second dialog shows it before this one dismisses. One ad loader field is shared
 * by the tap, the ad callbacks and the dismissal, which destroys it.
 */
package com.quaronia.finevideo.module.newuser

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserCashMakeRewardBinding
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import kotlinx.coroutines.launch
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.AdCallbackListener
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.ClickFilter
import unnamed.ToastHelper

/**
 * The cash a template make earned in the cash campaign. The double button plays a reward ad; once it closes the
 * doubled money is claimed and [NewUserCashMakeDoubleRewardDialog] shows it, whose "make more" leaves the preview.
 */
class NewUserCashMakeRewardDialog(private val activity: FragmentActivity, private val money: String) :
    BasePopupWindow(activity) {

    private lateinit var binding: DialogNewUserCashMakeRewardBinding
    private var adLoader: AdLoader? = null

    init {
        setContentView(createPopupById(R.layout.dialog_new_user_cash_make_reward))
        // Only the back key or the close button dismiss it; taps outside do nothing.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserCashMakeRewardBinding.bind(contentView)
        binding.tvMoney.text = money
        binding.tvBtnDouble.setOnClickListener {
            // Fast repeated taps are dropped, so one tap loads one ad.
            if (ClickFilter.isFastClick()) return@setOnClickListener
            showDoubleAd()
        }
        binding.ivBtnClose.setOnClickListener { dismiss() }
    }

    fun show() = showPopupWindow()

    private fun showDoubleAd() {
        // A new tap destroys any earlier loader before replacing it.
        adLoader?.destroy()
        val loader = AdLoader(activity, AdRequest(adProductId))
        loader.setAdListener(object : AdCallbackListener {
            override fun onAdLoaded() {
                // The ad shows as soon as it loads; a failed load only shows a toast and leaves
                // the dialog open for another try.
                loader.prepareShow()
                loader.show(activity)
            }

            override fun onAdFailed(message: String?) {
                ToastHelper.show(R.string.cash_ad_unavailable, activity)
            }

            // The claim is made when the ad's close event arrives.
            override fun onAdClosed() {
                receiveDoubleReward()
            }
        })
        adLoader = loader
        loader.load()
    }

    private fun receiveDoubleReward() {
        activity.lifecycleScope.launch {
            // Runs in the activity's lifecycle scope, so the claim stops if the activity is
            // destroyed first. A null result means the claim failed.
            val doubled = NewUserCashActivityMgr.requestReward(NewUserCashRewardType.TEMPLATE_MAKE, true)
            if (doubled == null) {
                ToastHelper.show(R.string.cash_reward_failed, activity)
            } else {
                NewUserCashMakeDoubleRewardDialog(activity, doubled,
                    object : NewUserCashMakeDoubleRewardDialog.OnMakeClickListener {
                        override fun onConfirm() {
                            // Make more finishes the hosting activity.
                            activity.finish()
                        }
                    }).showPopupWindow()
            }
            // The dialog dismisses in both cases, after any follow-up dialog has been shown.
            dismiss()
        }
    }

    override fun onCreateShowAnimation(): Animation =
        AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()

    override fun onDismiss() {
        super.onDismiss()
        // The ad is released once the dialog is gone, also when it closes without a double.
        adLoader?.destroy()
    }

    companion object {
        /** Where the dialog's ad plays: the cash campaign's reward ad. */
        val adProductId: String get() = AdProductIdConst.newUserCashAdId
    }
}
