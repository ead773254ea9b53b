/*
 * Shows a centred popup that offers a VIP coupon, with its amount in a custom font and its use
 * condition. The close and use buttons each record a click event under pageSource before the popup
 * is dismissed, and the use button first starts VipActivity with an extra. A page-show event is
 * recorded each time the content view is created. dismiss resets selectedIndex and disposes any
 * stored Disposable.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogGainVipCouponBinding
import com.quaronia.finevideo.module.user.vip.bean.VIPCouponBean
import com.quaronia.finevideo.ui.activity.VipActivity
import io.reactivex.disposables.Disposable
import razerdp.basepopup.BasePopupWindow
import unnamed.FontViewHelper
import unnamed.StringDecoder
import unnamed.TrackManager

class GainVIPCouponDialog(context: Context, @JvmField val couponBean: VIPCouponBean) :
    BasePopupWindow(context) {

    /**
     * It is assigned only in onViewCreated, so reading it before that throws.
     */
    lateinit var binding: DialogGainVipCouponBinding

    @JvmField
    var disposable: Disposable? = null

    /**
     * 选择索引
     */
    @JvmField
    var selectedIndex = -1

    @JvmField
    val pageSource = StringDecoder.decode("", "")

    init {
        setContentView(createPopupById(R.layout.dialog_gain_vip_coupon))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding = DialogGainVipCouponBinding.bind(view)
        // apply returns the text view after setting its font, so the text assignment below applies
        // to that same view.
        binding.tvCouponDenomination.apply {
            FontViewHelper.applyFont(
                this.context,
                this,
                false,
                StringDecoder.decode("", "")
            )
        }.text = couponBean.couponMoney?.toInt().toString()
        binding.tvCouponUseCondition.text = couponBean.useCondition
        binding.ivBtnClose.setOnClickListener {
            TrackManager.trackClick(
                pageSource,
                StringDecoder.decode("", ""),
                null,
                null
            )
            dismiss(true)
        }
        binding.ivBtnUse.setOnClickListener {
            TrackManager.trackClick(
                pageSource,
                StringDecoder.decode("", ""),
                null,
                null
            )
            // The popup's context starts VipActivity with a fixed extra, and the popup is
            // dismissed afterwards.
            context.apply {
                val intentJump = Intent(this, VipActivity::class.java)
                intentJump.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                startActivity(intentJump)
            }
            dismiss(true)
        }
        TrackManager.trackPageShow(
            pageSource,
            StringDecoder.decode("", ""),
            null
        )
    }

    /**
     * Calling super first closes the popup, and the reset and dispose calls then clear the
     * dialog's state.
     */
    override fun dismiss() {
        super.dismiss()
        selectedIndex = -1
        disposable?.dispose()
    }
}
