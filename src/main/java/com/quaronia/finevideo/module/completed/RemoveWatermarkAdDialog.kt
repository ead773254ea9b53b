/*
 * Shows a popup that offers a rewarded ad for removing the watermark. When the view is created, it
 * binds the layout, wires the back and watch-ad buttons, and starts loading the ad. Whether the
 * reward was earned is recorded by the ad's close callback, and the dismiss listener passes that
 * flag to the caller. Dismissal also destroys the ad helper.
 */
package com.quaronia.finevideo.module.completed

import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.FragmentActivity
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogRemoveWatermarkAdBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig

class RemoveWatermarkAdDialog(
    private val activity: FragmentActivity,
    private val onDismissCallback: ((Boolean) -> Unit)? = null,
) : BasePopupWindow(activity) {
    /**
     * Built on first access, normally in initAd during onViewCreated.
     */
    private val adHelper: NiceAdHelper by lazy {
        NiceAdHelper(activity, AdProductIdConst.UP_AD_REWARD)
    }

    lateinit var binding: DialogRemoveWatermarkAdBinding
    /**
     * Stays false unless the ad's close callback reports a reward, so leaving through the back
     * button, an outside touch or back press reports false.
     */
    private var rewarded = false

    init {
        setContentView(createPopupById(R.layout.dialog_remove_watermark_ad))
        setOutSideDismiss(true)
        setOutSideTouchable(true)
        setBackPressEnable(true)
    }

    override fun onCreateShowAnimation(): Animation {
          return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
      }

      override fun onCreateDismissAnimation(): Animation {
          return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
      }

    override fun onViewCreated(anchorView: View) {
        super.onViewCreated(anchorView)
        binding = DialogRemoveWatermarkAdBinding.bind(anchorView)
        // Runs on every dismissal path, so the caller gets whatever the flag holds at that moment.
        setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
            override fun onDismiss() {
                onDismissCallback?.invoke(rewarded)
            }
        })
        binding.run {
            ivBtnBack.setOnClickListener {
                dismiss()
            }
            flBtnWatchAd.setOnClickListener {
                adHelper.showAd { }
            }
        }
        initAd()
    }

    override fun onDismiss() {
        super.onDismiss()
        // A later show would reuse this destroyed helper, because a lazy value is created only
        // once.
        adHelper.destroy()
    }

    private fun initAd() {
        // Closing the ad reports to the caller whether it earned the reward, and closes the dialog
        adHelper.setCloseCallback {
            rewarded = it
            dismiss()
        }
        adHelper.setFailedCallback {

        }
        adHelper.loadAd()
    }
}
