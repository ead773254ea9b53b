/*
 * Shows a popup that slides in from the bottom, offers a rewarded ad, and reports on closing
 * whether the ad was watched. The layout is inflated in the constructor. Once the view is created,
 * the buttons are wired and the ad helper is created on first use, given a close callback and
 * loaded. Closing the ad stores its result in adWatched and dismisses the popup. Each dismissal
 * passes that flag to onDismissCallback and destroys the helper.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.view.View
import android.view.animation.Animation

import androidx.fragment.app.FragmentActivity

import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogImageMattingDetailAdBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper

import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig


class ImageMattingDetailAdDialog(
    private val activity: FragmentActivity,
    private val onDismissCallback: ((adWatched: Boolean) -> Unit)? = null
) : BasePopupWindow(activity) {
    private lateinit var binding: DialogImageMattingDetailAdBinding
    private val adHelperLazy =
        lazy { NiceAdHelper(activity, AdProductIdConst.IMAGE_MATTING_DETAIL_BACK_AD) }
    val adHelper get() = adHelperLazy.value
    /**
     * Stays false unless the ad close callback sets it, so closing by the back button, the back
     * key or an outside touch reports false.
     */
    private var adWatched = false

    init {
        this.setContentView(createPopupById(R.layout.dialog_image_matting_detail_ad))
        this.setOutSideDismiss(true)
        this.setOutSideTouchable(true)
        this.setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogImageMattingDetailAdBinding.bind(contentView)
        this.setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                onDismissCallback?.invoke(adWatched)
            }
        })
        binding.ivBtnBack.setOnClickListener {
            dismiss()
        }
        binding.flBtnWatchAd.setOnClickListener {
            // This only starts the ad; its outcome arrives through the close callback set in
            // initAd.
            adHelper.showAd { }
        }
        initAd()
    }

    private fun initAd() {
        adHelper.setCloseCallback {
            // The flag must be stored before dismiss(), because the dismiss listener reads it.
            adWatched = it
            dismiss()
        }
        adHelper.setExtraCallback { }
        adHelper.load()
    }

    override fun onDismiss() {
        super.onDismiss()
        // Releases the ad helper after the base popup's own dismiss handling.
        adHelper.destroy()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }
}
