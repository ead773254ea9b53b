/*
 * Routes the image edit popup's actions to the target view and to ImageEditActivity. Reset,
 * rotate, zoom and seek change the view only when it is an ImageEditView. In that case each bumps
 * the activity's imageCount, applies the change, then logs a template event built from the
 * template detail and an extra from the launching intent. The caller owns the shared IntRef, which
 * holds the last seek progress so each seek becomes a relative adjustment. Its starting value is
 * the baseline for the first seek. Confirm only dismisses the popup.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.ui.widget.ImageEditView
import kotlin.jvm.internal.Ref
import unnamed.EventTracker2
import unnamed.PopupDialogManager
import unnamed.StringDecoder

/**
 * 图片编辑面板的操作回调
 */
class ImageEditActivityCallback(
    private val view: View,
    private val activity: ImageEditActivity,
    private val ref: Ref.IntRef
) : PopupDialogManager.EditMaterialListener {
    /**
     * Opens the picker for this view whatever its type, then logs the change; unlike the other
     * actions it leaves imageCount alone.
     */
    override fun onChangeMaterial() {
        activity.openImagePicker(view)
        EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
    }

    override fun onReset() {
        if (view is ImageEditView) {
            // The counter rises once per action, so a reset followed by a rotate adds 2.
            activity.imageCount++
            view.reset()
            val currentList = activity.intent.getStringExtra(StringDecoder.decode("", ""))
            // A null template detail passes a null id and name, and the lock type falls back to 0;
            // the 4 and the trailing 0 are passed unchanged by every action here.
            EventTracker2.trackTemplateOpen(
                activity.getTemplateDetail()?.id,
                4,
                activity.getTemplateDetail()?.name,
                currentList,
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.getTemplateDetail()?.templateLockType ?: 0,
                0
            )
        }
    }

    override fun onRotate() {
        if (view is ImageEditView) {
            activity.imageCount++
            view.rotate(false)
            val currentList = activity.intent.getStringExtra(StringDecoder.decode("", ""))
            EventTracker2.trackTemplateOpen(
                activity.getTemplateDetail()?.id,
                4,
                activity.getTemplateDetail()?.name,
                currentList,
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.getTemplateDetail()?.templateLockType ?: 0,
                0
            )
        }
    }

    override fun onBigger() {
        if (view is ImageEditView) {
            activity.imageCount++
            view.zoomIn()
            val currentList = activity.intent.getStringExtra(StringDecoder.decode("", ""))
            EventTracker2.trackTemplateOpen(
                activity.getTemplateDetail()?.id,
                4,
                activity.getTemplateDetail()?.name,
                currentList,
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.getTemplateDetail()?.templateLockType ?: 0,
                0
            )
        }
        // This event is logged even when the view is not an ImageEditView and nothing was zoomed.
        EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
    }

    override fun onSmaller() {
        if (view is ImageEditView) {
            activity.imageCount++
            view.zoomOut()
            val currentList = activity.intent.getStringExtra(StringDecoder.decode("", ""))
            EventTracker2.trackTemplateOpen(
                activity.getTemplateDetail()?.id,
                4,
                activity.getTemplateDetail()?.name,
                currentList,
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.getTemplateDetail()?.templateLockType ?: 0,
                0
            )
        }
        EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
    }

    override fun onSeekChanged(i: Int) {
        // the view is adjusted by the difference to the previous progress
        val lastInfo = i - ref.element
        // Reaching 0 counts as an action and vibrates whatever the view type; the delta is still
        // applied below.
        if (i == 0) {
            activity.imageCount++
            activity.vibrateFrom(activity)
        }
        if (view is ImageEditView) {
            // The delta was computed from the old value, so storing the new one must come after it
            // and before the next call; e.g. previous 30 and now 45 give a delta of 15, and ref
            // becomes 45.
            ref.element = i
            view.adjustByProgress(lastInfo, true)
            val currentList = activity.intent.getStringExtra(StringDecoder.decode("", ""))
            EventTracker2.trackTemplateOpen(
                activity.getTemplateDetail()?.id,
                4,
                activity.getTemplateDetail()?.name,
                currentList,
                activity.sourceType,
                StringDecoder.decode("", ""),
                activity.getTemplateDetail()?.templateLockType ?: 0,
                0
            )
        }
    }

    override fun onConfirm() {
        // Edits were already applied as each action arrived, so closing the popup commits nothing
        // further.
        PopupDialogManager.getInstance().dismissPopup()
    }
}
