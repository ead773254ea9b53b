/*
 * Popup with an add row and a close button that report to an optional listener. Only close also
 * dismisses it, and back press does not close it.
 */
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
        // binding is assigned only in onViewCreated, so that callback must have run during
        // setContentView before the listeners below read it. Otherwise the lateinit access throws.
        setContentView(createPopupById(R.layout.dialog_face_detail_add_portrait))
        setBackPressEnable(false)
        // ------------ UI绑定 ------------
        binding.llAdd.setOnClickListener {
            listener?.onAdd()
        }
        binding.ivBtnClose.setOnClickListener {
            listener?.onClose()
            dismiss()
        }
    }

    override fun onViewCreated(view: View) {
        super.onViewCreated(view)
        binding = DialogFaceDetailAddPortraitBinding.bind(view)
    }


    interface AddPortraitListener {
        fun onAdd()

        fun onClose()
    }
}
