/*
 * Shows a popup that asks the user to either open membership or give up, with a preview of the
 * file at videoFilePath. The layout is inflated in init, and setContentView must run onViewCreated
 * first so the binding exists before the text and click handlers are set. Before each show,
 * refreshPreview chooses video playback or a still image according to isFaceTemplate. Before each
 * dismiss, the video view is released and the listener is told. Both buttons notify the listener,
 * track a click whose labels depend on isFromNewUserGuide, and then dismiss.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitNewUserGuideBVipBinding
import com.quaronia.finevideo.utils.FileUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.ImageLoader
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.TryoutExitListener

/**
 * 实验B弹窗
 */
class ExitNewUserGuideBVipDialog(
    context: Context,
    private val videoFilePath: String,
    private val isFromNewUserGuide: Boolean,//true:来自新人引导
    private val listener: TryoutExitListener?,
    val isFaceTemplate: Boolean = true,
) : BasePopupWindow(context) {

    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mBinding: DialogExitNewUserGuideBVipBinding

    init {
        setContentView(createPopupById(R.layout.dialog_exit_new_user_guide_b_vip))
        setBackPressEnable(true)
        // Back closes the popup, but outside taps neither dismiss it nor pass through, so the user
        // must press a button or back.
        setOutSideDismiss(false)
        setOutSideTouchable(false)
        // Only the word for video or photo changes, matching the preview type that refreshPreview
        // picks.
        mBinding.tvDesc.text = if (isFaceTemplate) {
            "放弃视频中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        } else {
            "放弃照片中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        }

        mBinding.tvConfirm.setOnClickListener {
            listener?.onConfirm()
            if (isFromNewUserGuide) {
                TrackManager.trackClick(
                    "新人流程视频挽留弹窗",
                    "开通会员",
                    "新人流程合成视频完成进入"
                )
            } else {
                TrackManager.trackClick(
                    "素材挽留弹窗",
                    "开通会员",
                    ""
                )
            }
            // Dismissing leads into onBeforeDismiss, so the listener gets onDismiss after
            // onConfirm.
            dismiss()
        }

        mBinding.tvCancel.setOnClickListener {
            listener?.onCancel()
            if (isFromNewUserGuide) {
                TrackManager.trackClick(
                    "新人流程视频挽留弹窗",
                    "狠心放弃",
                    "新人流程合成视频完成进入"
                )
            } else {
                TrackManager.trackClick(
                    "素材挽留弹窗",
                    "狠心放弃",
                    ""
                )
            }
            dismiss()
        }
    }

    override fun onBeforeDismiss(): Boolean {
        // Runs on every dismiss path, including back press, so playback is stopped however the
        // popup closes.
        mBinding.videoView.release()
        listener?.onDismiss()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitNewUserGuideBVipBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        if (isFromNewUserGuide) {
            TrackManager.trackPageShow(
                "新人流程视频挽留弹窗",
                "新人流程合成视频完成进入"
            )
        } else {
            TrackManager.trackPageShow(
                "素材挽留弹窗",
                "新人流程合成视频完成进入"
            )
        }
        // Refreshed on each show, so a file written after construction still appears.
        refreshPreview()
        return super.onBeforeShow()
    }

    private fun refreshPreview() {
        // With an empty path or a missing file, both views keep their layout visibility and
        // nothing is loaded.
        if (StringUtils2.isEmpty(videoFilePath) || !FileUtils.isFileExists(videoFilePath)) {
            return
        }
        if (isFaceTemplate) {
            mBinding.videoView.setVideoPath(videoFilePath)
            mBinding.videoView.setAutoPlay(true)
            mBinding.videoView.setVisibility(View.VISIBLE)
            mBinding.ivCover.setVisibility(View.GONE)
        } else {
            // In this branch the same path is treated as an image and loaded into the cover view.
            ImageLoader.loadPlaceholderImage(
                context,
                videoFilePath,
                mBinding.ivCover
            )
            mBinding.ivCover.setVisibility(View.VISIBLE)
            mBinding.videoView.setVisibility(View.GONE)
        }
    }

}
