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
