package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailAddPortraitBinding

import razerdp.basepopup.BasePopupWindow

class FaceDetailAddPortraitDialog(context: Context, private val listener: AddPortraitListener?) :
    BasePopupWindow(context) {

    private lateinit var binding: DialogFaceDetailAddPortraitBinding

    init {
        j(zad(R.layout.dialog_face_detail_add_portrait))
        P(false)
        // ------------ UI绑定 ------------
        binding.llAdd.setOnClickListener {
            listener?.onAdd()
        }
        binding.ivBtnClose.setOnClickListener {
            listener?.onClose()
            q5BV()
        }
    }

    override fun ZvGv(view: View) {
        super.ZvGv(view)
        binding = DialogFaceDetailAddPortraitBinding.bind(view)
    }


    interface AddPortraitListener {
        fun onAdd()

        fun onClose()
    }
}
