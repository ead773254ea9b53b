package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM

import com.quaronia.finevideo.utils.FileUtils
import unnamed.FaceItem

/*
 * The names the face detail page uses for the view model's properties and steps.
 */

fun FaceDetailVM.setFaceSize(size: Pair<Int, Int>) {
    faceSize = size
}

fun FaceDetailVM.setLocalFace(face: FaceItem?) {
    localFace = face
}

fun FaceDetailVM.setBlocked(value: Boolean) {
    blocked = value
}

fun FaceDetailVM.setPlayAuthPending(value: Boolean) {
    playAuthPending = value
}

fun FaceDetailVM.setAllowPreview(value: Boolean) {
    allowPreview = value
}

fun FaceDetailVM.setLocalFacePaths(paths: Pair<String, String>) {
    localFacePaths = paths
}

fun FaceDetailVM.isUnlockConsumed(): Boolean = unlockConsumed

val FaceDetailVM.lockMessage: String?
    get() = getLockMessage()

/** The template's video plays by itself while the page is shown. */
fun FaceDetailVM.shouldAutoPlay(): Boolean = allowPreview

fun FaceDetailVM.trackEvent(event: String) = applyEffectTrack(event)

fun FaceDetailVM.trackUploadStart(event: String) = applyEffectTrack(event)

/** What the making page is started with: the making info of the template and the chosen faces, as JSON. */
suspend fun FaceDetailVM.getMakingTemplateId(): String = toMakingInfoJson()

/** Where template videos are cached: the app's video cache folder. */
fun FileUtils.getVideoCachePath(): String = getVideoCacheDir()
