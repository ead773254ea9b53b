package com.quaronia.finevideo.module.user.vip.ui

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVipCouponSelectBinding
import com.quaronia.finevideo.module.user.vip.bean.OwnedCouponsBean
import unnamed.DensityUtils

class VIPCouponSelectDialog(
    val isSelected: Boolean,
    val couponInfo: OwnedCouponsBean,
    private val layoutResId: Int = R.layout.dialog_vip_coupon_select,
    var onSelectedListener: ((Boolean) -> Unit)? = null
) : BaseBottomSheetFragment() {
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
        if (couponInfo.couponseListDtos.isNullOrEmpty()) {
            return
        }
        val coupon = couponInfo.couponseListDtos[0]

        binding.tvCouponDenomination.text = coupon.couponMoney.toString()
        binding.tvCouponUseCondition.text = coupon.useCondition
        binding.tvCouponIntroduction.text = coupon.description
        binding.tvValidityPeriod.text = coupon.effectTime
        // Tapping anywhere on the coupon toggles the checkbox
        binding.clCouponContainer.setOnClickListener {
            binding.cbSelect.performClick()
        }
        setDismissCallback(object : BaseBottomSheetFragment.DismissCallback {
            override fun dismiss() {
                onSelectedListener?.invoke(binding.cbSelect.isChecked)
            }

        })
    }

    override fun onDestroy() {
        super.onDestroy()
        onSelectedListener = null
    }

}
