package com.quaronia.finevideo.module.fuseface.page

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.ImageLoader

/*
 * The names the face-swap pages use for their helpers.
 */

/** The tag the editor's dialogs and logs are filed under. */
val FuseFaceEditVM.Companion.TAG: String
    get() = FuseFaceEditVM::class.java.simpleName

fun FuseFaceEditVM.trackEventDefault(key: String) = trackEvent(key)

/** An image with its own placeholder and error images. */
fun ImageLoader.loadImage(context: Context, imageUrl: String?, imageView: ImageView, placeholderRes: Int, errorRes: Int) {
    Glide.with(context).load(imageUrl)
        .apply(buildPlaceholderOptions(placeholderRes, errorRes, false, null))
        .into(imageView)
}

/** The app's own picture, where an author has none. */
fun ImageLoader.loadDefaultImage(context: Context, imageView: ImageView) = loadLauncherIcon(context, imageView)

/**
 * The track info under the names the face-swap detail page gives it: the category the page was opened from, the
 * template's name, "category-name", and the template's id as its source.
 */
fun VideoEffectTrackInfo(
    lockType: Int,
    templateType: String,
    templateId: String,
    template: String,
    templateName: String,
    templateSource: String,
): VideoEffectTrackInfo = VideoEffectTrackInfo(lockType, templateType, templateId, template, templateName, templateSource)

/**
 * The track info of a template picked from a list: its lock type, its kind (a face template or another), the
 * category it was listed under, its name and id.
 */
fun VideoEffectTrackInfo.Companion.fromVideoItem(
    item: com.quaronia.finevideo.mvp.model.bean.VideoItem,
    category: String,
    isFaceTemplate: Boolean
): VideoEffectTrackInfo = VideoEffectTrackInfo(
    item.templateLockType,
    (item.templateType ?: item.videoType).toString(),
    category,
    item.name.orEmpty(),
    category + "-" + item.name.orEmpty(),
    item.id.orEmpty()
)

/** The VIP plan sheet, under the name the template pages open it by. */
fun com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog.Companion.newInstance(
    key: Int,
    trackInfo: VideoEffectTrackInfo?,
    entryTag: String,
    sourcePage: String,
    callback: ((unnamed.SubscribeDialogResult) -> Unit)?,
    showFreeTrial: Boolean = false,
    showTrialLabel: Boolean = false,
    defaultPlanIndex: Int = -1
) = create(key, trackInfo, entryTag, sourcePage, callback, showFreeTrial, showTrialLabel, defaultPlanIndex)

/** The sheet closed after a purchase. */
fun unnamed.SubscribeDialogResult.isSubscribeClicked(): Boolean = isPurchased()

/** The sheet closed after the template was unlocked by an ad. */
fun unnamed.SubscribeDialogResult.isSubscribed(): Boolean = isAdRewarded()

/** The sign-in page, opened from a template page. */
fun com.quaronia.finevideo.ui.activity.LoginActivity.Launcher.start(fragment: androidx.fragment.app.Fragment) =
    startFromFragment(fragment)

/** The VIP page for a template, from its VIP tip. */
fun com.quaronia.finevideo.ui.activity.VipActivity.Companion.start(
    activity: android.app.Activity, origin: String, requestCode: Int, templateName: String?, templateType: Int,
    templateId: String?, position: String
) = launch(activity, origin, requestCode, templateId = templateId, position = position)

/** The wallpaper preview of a made picture, for users who set it there. */
fun com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity.Companion.start(
    activity: android.app.Activity, sourcePath: String
) = launch(activity, sourcePath)
