package com.quaronia.finevideo.module.detail.face

import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter
import unnamed.FaceItem

/*
 * The names the face detail pages use for the fragment's factory, the face list and its steps.
 */

/** The page of one template: [categoryName] is the face category it was opened from. */
fun FaceDetailFragment.Companion.newInstance(categoryName: String?, templateId: String): FaceDetailFragment =
    createInstance(categoryName, templateId)

/** An empty face list: the faces come from the history once it is read. */
fun SelectedLocalFaceAdapter(): SelectedLocalFaceAdapter = SelectedLocalFaceAdapter(mutableListOf())

fun SelectedLocalFaceAdapter.getSelectedItem(): FaceItem? = selectedItem

/** The first visible page asks for a portrait when none can be used yet. */
internal fun FaceDetailFragment.showAddPortraitFromVm() = showAddPortraitDialog()

/** The lucky wheel page, opened from a template page's wheel entrance. */
fun com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelActivity.Companion.start(
    context: android.content.Context, activityId: String
) = launch(context, activityId)

/** The VIP page showing the template it would unlock. */
fun com.quaronia.finevideo.ui.activity.VipActivity.Companion.startWithVideoDetail(
    activity: android.app.Activity,
    detail: com.quaronia.finevideo.http.bean.VideoDetailResponse,
    requestCode: Int,
    origin: String,
    position: String
) = launchWithVideo(activity, detail, requestCode, origin, position)
