/*
 * Shows a modal popup offering two choices, give up or save, and reports each choice through
 * TrackManager before handing it to the caller. Neither choice is handled inside the popup. The
 * constructor takes two callbacks, and the matching one runs when its button is tapped. The layout
 * is bound in onViewCreated, where the button listeners are attached. Each tap records a click
 * with trackSource and the button's visible label, runs its callback and then dismisses. A
 * tracking call is also sent just before the popup appears.
 */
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
    /**
     * trackSource is public and mutable, so callers can set it before showing, and every tracking
     * call made by this popup reads it.
     */
    var trackSource = StringDecoder.decode("", "")

    init {
        // inflate the layout and configure the popup
        setContentView(createPopupById(R.layout.dialog_template_preview_retain))
        // Taps outside neither close the popup nor reach the views behind it, while the back key
        // can still close it.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        setBackPressEnable(true)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // binding is lateinit and is first assigned here, so the click handlers that read button
        // text depend on this step having run.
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
        // The callback runs before dismiss(), so it executes while the popup is still showing.
        onGiveUpClicked()
        dismiss()
    }

    private fun onSaveClick() {
        TrackManager.trackClick(
            trackSource,
            binding.tvBtnSave.text.toString(), ""
        )
        onSaveClicked()
        dismiss()
    }

    override fun onBeforeShow(): Boolean {
        TrackManager.trackDismiss(trackSource, "")
        return super.onBeforeShow()
    }
}
