package com.quaronia.finevideo.module.making

import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.activity.LoginActivity
import unnamed.SubscribeDialogResult

/*
 * The names the baby prediction editor uses for the VIP plan sheet, its result and the sign-in page.
 */

fun VipSubscribePlanDialog.Companion.newInstance(
    key: Int,
    trackInfo: VideoEffectTrackInfo?,
    entryTag: String,
    sourcePage: String,
    callback: ((SubscribeDialogResult) -> Unit)?
) = create(key, trackInfo, entryTag, sourcePage, callback)

/** The sheet closed after a purchase. */
fun SubscribeDialogResult.isSubscribe(): Boolean = isPurchased()

/** The sheet closed after the prediction was unlocked by an ad. */
fun SubscribeDialogResult.isAlreadyVip(): Boolean = isAdRewarded()

fun LoginActivity.Launcher.start(activity: android.app.Activity) = startFromActivity(activity)
