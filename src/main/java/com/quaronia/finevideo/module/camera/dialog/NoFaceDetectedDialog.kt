/*
 * Shows a popup telling the user that no face was detected, with a confirm button that runs the
 * supplied callback and then closes the popup. The init block builds the content view, which binds
 * the layout, and only then wires the button. The popup does not close on outside touches, and it
 * slides in from the bottom.
 */
package com.quaronia.finevideo.module.camera.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNoFaceDetectedBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig

/**
 *
 * @Description: 没检测到人脸弹窗
 */
class NoFaceDetectedDialog(context: Context, private val onConfirm: () -> Unit) :
    BasePopupWindow(context) {

    private lateinit var binding: DialogNoFaceDetectedBinding

    init {
        //设置内容视图时会回调ZvGv,binding在那里初始化
        setContentView(createPopupById(R.layout.dialog_no_face_detected))
        setOutSideTouchable(false)
        // The back key stays enabled, but only the confirm button calls onConfirm, so closing with
        // back skips the callback.
        setOutSideDismiss(false)
        setBackPressEnable(true)
        // This must come after setContentView, because binding is still uninitialized before that
        // call.
        binding.tvConfirm.setOnClickListener {
            onConfirm()
            dismiss()
        }
    }


    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNoFaceDetectedBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        // Only the show animation is set here.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

}
