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

    private lateinit var binding: DialogAiFacePreviewRemoveImgBinding

    init {
        j(zad(R.layout.dialog_ai_face_preview_remove_img))
        P(true)

        binding.tvCancel.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            q5BV()
        }
        binding.tvRemove.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            clickListener?.onClick(it)
            q5BV()
        }
    }

    override fun ZvGv(contentView: View) {
        super.ZvGv(contentView)
        binding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }

    override fun fS22(): Boolean {
        TrackManager.trackInfo?.also { videoEffectTrackInfo ->
            TrackManager.trackPageShow(
                StringDecoder.decode("", ""), "", videoEffectTrackInfo
            )
        }
        return super.fS22()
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

    override fun A0kXJ(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun N2U(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toDismiss()
    }
}
