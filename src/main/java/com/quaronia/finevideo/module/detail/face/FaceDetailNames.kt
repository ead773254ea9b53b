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
