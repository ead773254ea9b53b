package com.quaronia.finevideo.module.photosing.making.page

import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM
import com.quaronia.finevideo.http.bean.PlayResponse
import androidx.lifecycle.LiveData
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData

/*
 * The names the photo-sing making page uses for its view model's state and steps.
 */

/** The making was started to export (save or share) the result rather than to preview it. */
fun PhotoSingMakingVM.getMakingSource(): Boolean = isExporting

fun PhotoSingMakingVM.isPreviewMode(): Boolean = isPreviewMode

fun PhotoSingMakingVM.getFaceMakingInfo(): FaceMakingInfo? = faceMakingInfo

fun PhotoSingMakingVM.getPlayResponseLiveData(): LiveData<PlayResponse> = playResponse

fun PhotoSingMakingVM.getVideoPathLiveData(): ProtectedUnPeekLiveData<String> = videoPath

fun PhotoSingMakingVM.getConvertedPathLiveData(): LiveData<String> = convertedPath

fun PhotoSingMakingVM.getErrorLiveData(): ProtectedUnPeekLiveData<String> = errorMessage

fun PhotoSingMakingVM.getMessageLiveData(): ProtectedUnPeekLiveData<String> = message

/** The user left the making page: the running video job is cancelled. */
fun PhotoSingMakingVM.checkCancelFusionJob() = checkCancelTCVideoFaceFusionJob()

/** A making that could not go on: reported with its message. */
fun PhotoSingMakingVM.reportError(event: String, message: String) = reportEvent(event, message)

/** The VIP page for the template being made ("VIP speed up"). */
fun com.quaronia.finevideo.ui.activity.VipActivity.Companion.start(
    activity: android.app.Activity, origin: String, requestCode: Int, templateName: String?, templateType: Int,
    templateId: String?, position: String, trackSource: String? = null
) = launch(activity, origin, requestCode, templateId = templateId, position = position, trackSource = trackSource)
