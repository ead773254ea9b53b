package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow
import unnamed.TrackManager

/**
 * Shown when a VIP payment did not go through: the plan's price and the choice to pay again or leave. The choice
 * reaches [callback] once the pop-up is closed.
 */
class BuyVipCancelDialog(
    activity: Activity,
    private val callback: BuyVipCancelCallback,
    private val sourcePage: String
) : BasePopupWindow(activity) {

    interface BuyVipCancelCallback {
        /** [immediatePay]: the user chose to pay again. */
        fun onCancelResult(immediatePay: Boolean)
    }

    private lateinit var tvPrice: TextView

    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_cancel))
        setOutSideDismiss(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tvPrice = contentView.findViewById(R.id.tv_price)
        contentView.findViewById<View>(R.id.tv_btn_pay_again).setOnClickListener {
            TrackManager.trackClick(sourcePage, context.getString(R.string.text_buy_vip_pay_again))
            dismiss()
            callback.onCancelResult(true)
        }
        contentView.findViewById<View>(R.id.iv_btn_close).setOnClickListener {
            dismiss()
            callback.onCancelResult(false)
        }
    }

    /** Shows the pop-up with the price of the plan that was not paid. */
    fun showWithPrice(price: Double) {
        tvPrice.text = context.getString(R.string.text_buy_vip_cancel_price, String.format("%.2f", price))
        showPopupWindow()
    }
}
