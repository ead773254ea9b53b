package com.quaronia.finevideo.module.detail.face.remain

import android.app.Activity
import android.view.View
import com.quaronia.finevideo.R
import razerdp.basepopup.BasePopupWindow
import unnamed.RewardAdGate

/**
 * Shown when the user leaves a locked template's page: unlock it by watching an ad, or really leave. Each time it
 * is shown counts towards the daily limit of such offers.
 */
class FaceDetailRemainDialog(activity: Activity, private val listener: FaceDetailRemainDialogListener) :
    BasePopupWindow(activity) {

    interface FaceDetailRemainDialogListener {
        fun onUnlock()

        fun onRealClose()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_face_detail_remain))
        setOutSideDismiss(false)
        setBackPressEnable(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        contentView.findViewById<View>(R.id.tv_remain_unlock).setOnClickListener {
            dismiss()
            listener.onUnlock()
        }
        contentView.findViewById<View>(R.id.tv_remain_close).setOnClickListener {
            dismiss()
            listener.onRealClose()
        }
    }

    override fun onBeforeShow(): Boolean {
        RewardAdGate.recordShown()
        return super.onBeforeShow()
    }
}
