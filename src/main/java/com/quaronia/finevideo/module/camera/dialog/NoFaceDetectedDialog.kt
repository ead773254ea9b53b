package com.quaronia.finevideo.module.camera.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNoFaceDetectedBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.r04
import unnamed.u9

/**
 *
 * @Description: 没检测到人脸弹窗
 */
class NoFaceDetectedDialog(context: Context, private val onConfirm: () -> Unit) :
    BasePopupWindow(context) {

    private lateinit var binding: DialogNoFaceDetectedBinding

    init {
        //设置内容视图时会回调ZvGv,binding在那里初始化
        j(zad(R.layout.dialog_no_face_detected))
        N(false)
        rix(false)
        P(true)
        binding.tvConfirm.setOnClickListener {
            onConfirm()
            q5BV()
        }
    }


    override fun ZvGv(contentView: View) {
        super.ZvGv(contentView)
        binding = DialogNoFaceDetectedBinding.bind(contentView)
    }

    override fun A0kXJ(): Animation {
        return u9.BKaB().U3U(r04.ZaJ).gV4()
    }

}
