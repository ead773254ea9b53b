/*
 * A popup on BasePopupWindow that ignores taps outside and the back key, so the user leaves it
 * through the confirm button. That button dismisses the popup before calling the callback.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow

/**
 * Shown once a VIP purchase went through; "OK" hands over to [callback]. [isTrial]: the VIP came as a trial.
 */
class BuyVipSuccessDialog(
    activity: Activity,
    private val isTrial: Boolean,
    private val callback: BuyVipSuccessCallback
) : BasePopupWindow(activity) {

    interface BuyVipSuccessCallback {
        fun onConfirm()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_success))
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // The title's wording depends on isTrial, which is fixed when the popup is built, so one
        // instance keeps the same title for its whole life.
        contentView.findViewById<TextView>(R.id.tv_buy_vip_success_title).setText(
            if (isTrial) R.string.text_buy_vip_success_trial_title else R.string.text_buy_vip_success_title
        )
        contentView.findViewById<View>(R.id.tv_buy_vip_success_confirm).setOnClickListener {
            dismiss()
            callback.onConfirm()
        }
    }
}
