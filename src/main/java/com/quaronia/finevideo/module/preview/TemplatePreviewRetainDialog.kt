package com.quaronia.finevideo.module.preview

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplatePreviewRetainBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.StringDecoder
import unnamed.TrackManager

class TemplatePreviewRetainDialog(
    context: Context,
    val onGiveUpClicked: () -> Unit,
    val onSaveClicked: () -> Unit
) : BasePopupWindow(context) {
    lateinit var binding: DialogTemplatePreviewRetainBinding
    var trackSource = StringDecoder.decode("", "")

    init {
        // inflate the layout and configure the popup
        j(zad(R.layout.dialog_template_preview_retain))
        N(false)
        rix(false)
        P(true)
    }

    override fun A0kXJ(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun ZvGv(contentView: View) {
        super.ZvGv(contentView)
        binding = DialogTemplatePreviewRetainBinding.bind(contentView)
        binding.tvBtnGiveUp.setOnClickListener {
            onGiveUpClick()
        }
        binding.tvBtnSave.setOnClickListener {
            onSaveClick()
        }
    }

    private fun onGiveUpClick() {
        TrackManager.trackClick(
            trackSource,
            binding.tvBtnGiveUp.text.toString(), ""
        )
        onGiveUpClicked()
        q5BV()
    }

    private fun onSaveClick() {
        TrackManager.trackClick(
            trackSource,
            binding.tvBtnSave.text.toString(), ""
        )
        onSaveClicked()
        q5BV()
    }

    override fun fS22(): Boolean {
        TrackManager.trackDismiss(trackSource, "")
        return super.fS22()
    }
}
