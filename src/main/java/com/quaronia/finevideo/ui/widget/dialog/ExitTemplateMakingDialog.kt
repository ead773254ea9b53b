/*
 * Shows a confirm popup for leaving while material is still being made, with text that says video
 * or photo according to isFaceTemplate. The binding and text are set in onViewCreated, which has
 * to run inside setContentView in init before the click handlers use the binding. Leaving tracks a
 * click, runs exitCallback, dismisses and finishes the activity. Staying only tracks a click and
 * dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitTemplateMakingBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.TrackManager

/**
 * 退出制作素材确弹窗
 */
class ExitTemplateMakingDialog(
    private val activity: Activity,
    private val isFaceTemplate: Boolean,
    private val exitCallback: () -> Unit
) : BasePopupWindow(activity) {

    private lateinit var mBinding: DialogExitTemplateMakingBinding

    init {
        setContentView(createPopupById(R.layout.dialog_exit_template_making))
        setBackPressEnable(true)
        // Back closes the popup, but outside taps do not.
        setOutSideDismiss(false)
        mBinding.tvExit.setOnClickListener {
            TrackManager.trackClick(
                "素材制作中终止弹窗",
                "离开",
                null,
                "",
                TrackManager.pageName
            )
            // Runs before dismiss and finish, so the callback executes while the popup and
            // activity are still open.
            exitCallback()
            dismiss()
            activity.finish()
        }
        mBinding.tvDismiss.setOnClickListener {
            TrackManager.trackClick(
                "素材制作中终止弹窗",
                "再看看",
                null,
                "",
                TrackManager.pageName
            )
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitTemplateMakingBinding.bind(contentView)
        mBinding.tvContent.text = if (isFaceTemplate) {
            "你的换装视频即将制作完成"
        } else {
            "你的换装照即将制作完成"
        }
    }

    override fun onBeforeShow(): Boolean {
        TrackManager.trackDismiss(
            "素材制作中终止弹窗",
            TrackManager.pageName
        )
        return super.onBeforeShow()
    }

}
