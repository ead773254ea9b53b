package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.databinding.DialogExitVipWithTryTimesBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow
import unnamed.ExitVipWithTryTimesListener
import unnamed.ImageLoader

/**
 * The VIP page's retain pop-up: leave, buy, or watch a reward ad for a trial. It shows the trial times left, or the
 * template video the user wanted. Putting it away (back) keeps the user on the page.
 */
class ExitVipWithTryTimesDialog(
    activity: Activity,
    private val tryTimesText: String?,
    private val video: VideoDetailResponse?,
    private val listener: ExitVipWithTryTimesListener
) : BasePopupWindow(activity) {

    private lateinit var binding: DialogExitVipWithTryTimesBinding

    /** Whether a button closed the pop-up (else it was put away). */
    private var chosen = false

    init {
        setContentView(createPopupById(R.layout.dialog_exit_vip_with_try_times))
        setOutSideDismiss(false)
        setBackPressEnable(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogExitVipWithTryTimesBinding.bind(contentView)
        if (tryTimesText != null) binding.tvDesc.text = tryTimesText
        if (video != null) {
            binding.flPreview.visibility = View.VISIBLE
            ImageLoader.loadImage(context, video.coverUrl, binding.ivTemplateExample)
            binding.videoView.setAutoPlay(true)
            binding.videoView.setVideoPath(video.videoUrl)
        } else {
            binding.cvPreview.visibility = View.GONE
        }
        binding.ivClose.setOnClickListener { choose { listener.onExit() } }
        binding.tvBtnWatchAd.setOnClickListener { choose { listener.onWatchAd() } }
        binding.tvConfirm.setOnClickListener { choose { listener.onBuy() } }
    }

    private fun choose(action: () -> Unit) {
        chosen = true
        dismiss()
        action()
    }

    override fun onDismiss() {
        super.onDismiss()
        binding.videoView.release()
        if (!chosen) listener.onRetry()
    }

    companion object {
        /** The pop-up with the trial times the user has left. */
        fun showWithTryTimes(activity: Activity, tryTimesText: String, listener: ExitVipWithTryTimesListener) {
            ExitVipWithTryTimesDialog(activity, tryTimesText, null, listener).showPopupWindow()
        }

        /** The pop-up with the template video the user wanted to make. */
        fun showWithVideo(activity: Activity, video: VideoDetailResponse, listener: ExitVipWithTryTimesListener) {
            ExitVipWithTryTimesDialog(activity, null, video, listener).showPopupWindow()
        }
    }
}
