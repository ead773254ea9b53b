/*
 * Shows a guide popup that tapping outside cannot close and that places an image at the size and
 * offset given by a SpecialEffectGuidePosition. The constructor sets the layout, then
 * onViewCreated binds it, loads and places the image, and wires three buttons. Tapping the image
 * or the jump button runs the highlight callback and then dismisses, while the close button only
 * dismisses. The page show and each tap are tracked.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogSpecialEffectNewUserGuideBinding
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import razerdp.basepopup.BasePopupWindow
import unnamed.ImageLoader
import unnamed.StringDecoder
import unnamed.TrackManager

/**
 * 特效新手引导弹窗
 */
class SpecialEffectNewUserGuideDialog(
    val activity: Activity,
    val pos: SpecialEffectGuidePosition,
    val onHighLightClickListener: () -> Unit
) :
    BasePopupWindow(activity) {

    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")
    }

    init {
        setContentView(createPopupById(R.layout.dialog_special_effect_new_user_guide))
        setOutSideDismiss(false)
    }

    /**
     * Set only in onViewCreated, so reading it earlier throws.
     */
    lateinit var binding: DialogSpecialEffectNewUserGuideBinding
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        TrackManager.trackPageShow(TAG, "")
        binding = DialogSpecialEffectNewUserGuideBinding.bind(contentView)
        ImageLoader.loadRoundedWithWebpCheck(activity, pos.imageUrl, binding.ivImage, 5)
        // The cast requires the image's parent to be a ConstraintLayout, and the params are
        // reassigned so the new size and margins take effect. The values are applied directly in
        // pixels.
        binding.ivImage.layoutParams =
            (binding.ivImage.layoutParams as ConstraintLayout.LayoutParams).apply {
                width = pos.width
                height = pos.height
                marginStart = pos.left
                topMargin = pos.top
            }
        binding.ivImage.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), null, null)
            // The callback runs before dismiss, so it still sees the popup showing.
            onHighLightClickListener.invoke()
            dismiss()
        }
        binding.ivJump.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), null, null)
            onHighLightClickListener.invoke()
            dismiss()
        }
        binding.ivClose.setOnClickListener {
            TrackManager.trackClick(TAG, StringDecoder.decode("", ""), null, null)
            dismiss()
        }
    }

}
