/*
 * Bottom sheet shown when leaving a video effect preview. It can close and hand control back
 * through a reselect callback, finish the host activity, or just close, and it can hide the
 * save-to-draft entry. The layout id and draft flag are kept in the fragment arguments, while the
 * callback lives only in a field. Each button reports a click through TrackManager before acting.
 */
package com.quaronia.finevideo.module.videoeffect.preview.back

import android.os.Bundle
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.databinding.DialogVideoEffectPreviewBackBinding
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.DensityUtils

class VideoEffectPreviewBackDialog() : BaseBottomSheetFragment() {

    /**
     * The arguments survive recreation but the callback does not, so an instance rebuilt through
     * the empty constructor has a null callback, and reselect then only dismisses.
     */
    constructor(
        @LayoutRes layoutResId: Int,
        reselectCallback: (() -> Unit)?,
        disableDraftBtn: Boolean = false,
    ) : this() {
        arguments = Bundle().apply {
            putInt(ARG_LAYOUT_RES_ID, layoutResId)
            putBoolean(ARG_DISABLE_DRAFT_BTN, disableDraftBtn)
        }
        this.reselectCallback = reselectCallback
    }

    private var reselectCallback: (() -> Unit)? = null
    /**
     * These getters read the arguments on each access, and requireArguments throws if none were
     * set.
     */
    private val layoutResId: Int get() = requireArguments().getInt(ARG_LAYOUT_RES_ID)
    private val disableDraftBtn: Boolean get() = requireArguments().getBoolean(ARG_DISABLE_DRAFT_BTN)

    companion object Factory {
        private const val ARG_LAYOUT_RES_ID = "layoutResId"
        private const val ARG_DISABLE_DRAFT_BTN = "disableDraftBtn"

        // Always uses the standard back-dialog layout, and the draft button stays visible unless
        // disableDraftBtn is true.
        fun create(reselectCallback: () -> Unit, disableDraftBtn: Boolean = false): VideoEffectPreviewBackDialog {
            return VideoEffectPreviewBackDialog(R.layout.dialog_video_effect_preview_back, reselectCallback, disableDraftBtn)
        }
    }

    private lateinit var binding: DialogVideoEffectPreviewBackBinding
    private lateinit var viewModel: VideoEffectPreviewBackVM

    override fun getLayoutId(): Int = layoutResId

    override fun getPageSource(): String? = null

    override fun initView() {
        // The !! throws if the content view is missing when initView runs.
        binding = DialogVideoEffectPreviewBackBinding.bind(getContentView()!!)
        viewModel =
            ViewModelProvider(this).get(VideoEffectPreviewBackVM::class.java)
        // Hides the divider together with the draft entry so that no stray separator is left.
        if (disableDraftBtn) {
            binding.tvSaveToDraft.visibility = View.GONE
            binding.flDivideLine0.visibility = View.GONE
        }
        TrackManager.trackInfo?.also { videoEffectTrackInfo ->
            TrackManager.trackPageShow(
                StringDecoder.decode("", ""), "", videoEffectTrackInfo
            )
        }
        bindClickListeners()
    }

    private fun bindClickListeners() {
        binding.tvSaveToDraft.setOnClickListener {
            // The draft button has no action of its own
            if (disableDraftBtn) {
                return@setOnClickListener
            }
        }

        binding.tvReselectPicture.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            // The sheet is dismissed before the callback runs.
            dismissAllowingStateLoss()
            reselectCallback?.invoke()
        }

        binding.tvQuit.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            // Finishes the activity without dismissing first, and the sheet goes with it.
            requireActivity().finish()
        }

        binding.tvCancel.setOnClickListener {
            trackAction(StringDecoder.decode("", ""))
            // The state-loss variant keeps dismissing from throwing after the host's state has
            // been saved.
            dismissAllowingStateLoss()
        }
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

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A peek height equal to the screen height opens the sheet fully.
     */
    override fun getPeekHeight(): Int {
        return DensityUtils.getScreenHeight()
    }

    override fun getPageName(): String? {
        return null
    }
}
