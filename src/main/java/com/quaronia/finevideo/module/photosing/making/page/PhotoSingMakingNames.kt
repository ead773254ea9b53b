package com.quaronia.finevideo.module.photosing.making.page

import com.quaronia.finevideo.module.photosing.making.vm.PhotoSingMakingVM

/*
 * The names the photo-sing making page uses for its view model's state and for the VIP page.
 */

/** The making was started to export (save or share) the result rather than to preview it. */
fun PhotoSingMakingVM.getMakingSource(): Boolean = isExporting

/** The VIP page for the template being made ("VIP speed up"). */
fun com.quaronia.finevideo.ui.activity.VipActivity.Companion.start(
    activity: android.app.Activity, origin: String, requestCode: Int, templateName: String?, templateType: Int,
    templateId: String?, position: String, trackSource: String? = null
) = launch(activity, origin, requestCode, templateId = templateId, position = position, trackSource = trackSource)
