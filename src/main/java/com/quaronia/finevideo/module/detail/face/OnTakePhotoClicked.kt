/*
 * Awaits the camera check and returns early on false; otherwise it records an upload start and
 * opens the face camera screen.
 */
package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.camera.FaceCameraActivity
import unnamed.StringDecoder

internal suspend fun FaceDetailFragment.onTakePhotoClicked() {
  if (!checkCameraPermission()) return
  viewModel.trackUploadStart(StringDecoder.decode("", ""))
  FaceCameraActivity.launch(this)
}
