/*
 * Bottom sheet that shows the first coupon of an owned-coupon bundle with a checkbox, and reports
 * the checkbox state to a listener on dismissal. The secondary constructor stores the selection
 * flag, the coupon as JSON and the layout id in arguments, so they survive recreation and are read
 * back through properties. The listener lives only in a field, so it is null after recreation.
 * initView binds the layout, fills the coupon fields and installs the dismiss callback.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.os.Bundle
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVipCouponSelectBinding
import com.quaronia.finevideo.module.user.vip.bean.OwnedCouponsBean
import unnamed.DensityUtils

class VIPCouponSelectDialog() : BaseBottomSheetFragment() {
    constructor(
        isSelected: Boolean,
        couponInfo: OwnedCouponsBean,
        layoutResId: Int = R.layout.dialog_vip_coupon_select,
        onSelectedListener: ((Boolean) -> Unit)? = null
    ) : this() {
        arguments = Bundle().apply {
            putBoolean(ARG_SELECTED, isSelected)
            // The bean is stored as a JSON string; couponInfo parses it back.
            putString(ARG_COUPON_INFO, Gson().toJson(couponInfo))
            putInt(ARG_LAYOUT_RES_ID, layoutResId)
        }
        this.onSelectedListener = onSelectedListener
    }

    /**
     * Read from the arguments on each access, so it is the initial flag, not the current checkbox
     * state.
     */
    val isSelected: Boolean get() = requireArguments().getBoolean(ARG_SELECTED)
    /**
     * Parsed once on first access, then cached.
     */
    val couponInfo: OwnedCouponsBean by lazy {
        Gson().fromJson(requireArguments().getString(ARG_COUPON_INFO), OwnedCouponsBean::class.java)
    }
    private val layoutResId: Int get() = requireArguments().getInt(ARG_LAYOUT_RES_ID)
    var onSelectedListener: ((Boolean) -> Unit)? = null

    override fun getLayoutId() = layoutResId

    private lateinit var binding: DialogVipCouponSelectBinding

    override fun getPeekHeight() = DensityUtils.getScreenHeight()

    override fun createTopView() = null

    override fun createBottomView() = null

    override fun initView() {
        binding = DialogVipCouponSelectBinding.bind(getContentView()!!)
        binding.ivBtnClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.cbSelect.isChecked = isSelected
        // With no coupons, the close button and checkbox still work, but the fields keep their
        // layout defaults. No dismiss callback is set, so the listener is never told.
        if (couponInfo.couponseListDtos.isNullOrEmpty()) {
            return
        }
        // Only the first coupon is shown; any others are ignored.
        val coupon = couponInfo.couponseListDtos!![0]

        binding.tvCouponDenomination.text = coupon.couponMoney.toString()
        binding.tvCouponUseCondition.text = coupon.useCondition
        binding.tvCouponIntroduction.text = coupon.description
        binding.tvValidityPeriod.text = coupon.effectTime
        // Tapping anywhere on the coupon toggles the checkbox
        binding.clCouponContainer.setOnClickListener {
            binding.cbSelect.performClick()
        }
        // The listener gets the checkbox state as it is when this callback runs, not each toggle.
        setDismissCallback(object : BaseBottomSheetFragment.DismissCallback {
            override fun dismiss() {
                onSelectedListener?.invoke(binding.cbSelect.isChecked)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the caller's lambda so it is not held after destruction.
        onSelectedListener = null
    }

    companion object {
        private const val ARG_SELECTED = "isSelected"
        private const val ARG_COUPON_INFO = "couponInfo"
        private const val ARG_LAYOUT_RES_ID = "layoutResId"
    }
}
