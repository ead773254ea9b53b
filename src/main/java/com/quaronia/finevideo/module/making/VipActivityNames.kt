package com.quaronia.finevideo.module.making

import android.app.Activity
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.VipActivity

/*
 * The names the making and unlock pages open the VIP page by.
 */

/** The VIP page for a template: [origin] the page's title for it, [position] and [trackSource] where it came from. */
fun VipActivity.Companion.start(
    activity: Activity, origin: String, requestCode: Int, templateName: String?, templateType: Int,
    templateId: String?, position: String, trackSource: String? = null
) = launch(activity, origin, requestCode, templateId = templateId, position = position, trackSource = trackSource)

/** The VIP page showing the template it would unlock. */
fun VipActivity.Companion.startForResultWithDetail(
    activity: Activity, detail: VideoDetailResponse, requestCode: Int, origin: String, position: String
) = launchWithVideo(activity, detail, requestCode, origin, position)

fun VipActivity.Companion.startForResult(
    activity: Activity, origin: String, position: String, requestCode: Int, trackInfo: VideoEffectTrackInfo?
) = launch(activity, origin, requestCode, templateId = trackInfo?.templateId, position = position,
    trackSource = trackInfo?.template)
