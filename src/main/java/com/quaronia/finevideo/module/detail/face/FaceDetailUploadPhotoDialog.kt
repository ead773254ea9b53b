/*
 * Popup with take-photo, pick-from-album and close buttons that forward each click to an optional
 * listener, where only close also dismisses the popup.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.graphics.Color
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFaceDetailUploadPhotoBinding
import razerdp.basepopup.BasePopupWindow

class FaceDetailUploadPhotoDialog(context: Context, private val listener: UploadPhotoListener?, private val translateBg: Boolean = false) : BasePopupWindow(context) {

  interface UploadPhotoListener {
    fun onClose()
    fun onTakePhoto()
    fun onSelectFromAlbum()
  }

  /**
   * Set in onViewCreated, which must already have run by the time contentView is assigned in init,
   * because the click listeners below read it; otherwise access throws.
   */
  private lateinit var binding: DialogFaceDetailUploadPhotoBinding

  init {
    contentView = createPopupById(R.layout.dialog_face_detail_upload_photo)
    // The back key does not dismiss the popup.
    setBackPressEnable(false)

    binding.llBtnTakePhoto.setOnClickListener {
      listener?.onTakePhoto()
    }
    binding.llBtnSelectFromAlbum.setOnClickListener {
      listener?.onSelectFromAlbum()
    }
    binding.ivBtnClose.setOnClickListener {
      listener?.onClose()
      dismiss()
    }
  }

  override fun onViewCreated(contentView: View) {
    super.onViewCreated(contentView)
    binding = DialogFaceDetailUploadPhotoBinding.bind(contentView)
    // When translateBg is true the background frame becomes transparent; when false the layout's
    // own background stays.
    if (translateBg) binding.flBg.setBackgroundColor(Color.TRANSPARENT)
  }

}
