/*
 * Popup that asks the user to confirm removing an image. Cancel only closes it. Remove passes the
 * tapped view to the caller's optional listener and then closes it. Both buttons report a click
 * through TrackManager before acting, a page-show event is reported before the popup appears, and
 * it scales in and out from the center.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.StringDecoder
import unnamed.TrackManager

class AIFacePreviewRemoveImgDialog(context: Context, private val clickListener: View.OnClickListener?) :
    BasePopupWindow(context) {

    /**
     * The init block reads binding right after setContentView, so onViewCreated must have set it
     * during that call; otherwise the lateinit access throws.
     */
    private lateinit var binding: DialogAiFacePreviewRemoveImgBinding

    init {
        setContentView(createPopupById(R.layout.dialog_ai_face_preview_remove_img))
        // Lets the back key close the popup.
        setBackPressEnable(true)

        binding.tvCancel.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            dismiss()
        }
        binding.tvRemove.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            // When no listener was given, tapping remove only reports the click and closes.
            clickListener?.onClick(it)
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        // Both page-show and click tracking are skipped while TrackManager.trackInfo is null.
        TrackManager.trackInfo?.also { videoEffectTrackInfo ->
            TrackManager.trackPageShow(
                StringDecoder.decode("", ""), "", videoEffectTrackInfo
            )
        }
        return super.onBeforeShow()
    }

    private fun trackAction(actionValue: String) {
        TrackManager.trackInfo?.also {
            TrackManager.trackClick(
                StringDecoder.decode("", ""),
                actionValue,
                null,
                "",
                it
            )
        }
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }
}
