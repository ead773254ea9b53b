/*
 * Holds state for the AI effect preview screen, filled from the launching Intent: the classify
 * items, the selected classify URL, the action type and the lock type. The category label is
 * derived from actionType. reportTrack looks up the item whose classifyUrl equals the selected
 * URL, builds tracking info from it and publishes that info to TrackManager.
 */
package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.StringUtils2
import unnamed.TrackManager

class AIEffectPreviewVM : ViewModel() {

    val tag = "AIEffectPreviewVM"

    // 资源类型以及资源所属的模版分类ID
    var classifyItems = arrayListOf<AIEffectClassifyInfoItem>()

    // 当前选中的分类链接
    var specifyClassifyUrl: String? = null

    var actionType = 0

    var lockType = 0

    /**
     * classifyItems is appended to, not replaced, so a second call on the same instance duplicates
     * entries; actionType takes the first item's value and falls back to the key_action_type extra
     * only when the list is empty.
     */
    fun initFromIntent(intent: Intent) {
        lockType = intent.getIntExtra("lockType", 0)
        // 资源分类数据
        intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(
            KEY_CLASSIFY_INFO
        )?.let {
            classifyItems.addAll(it)
        }
        // 当前选中的分类链接
        intent.getStringExtra(KEY_SPECIFY_CLASSIFY_URL)?.let {
            // A missing extra leaves any earlier URL in place.
            specifyClassifyUrl = it
        }
        // 资源类型
        actionType = if (classifyItems.isNotEmpty()) {
            classifyItems.first().actionType
        } else {
            intent.getIntExtra("key_action_type", 0)
        }
    }

    fun hasClassifyData(): Boolean {
        // False when no URL was passed or the list is empty, even if one of the two is present.
        return specifyClassifyUrl != null && classifyItems.isNotEmpty()
    }

    val category: String get() {
        return AIEffectCommonViewModel.getActionLabel(actionType)
    }

    var trackInfo = AIEffectTrackInfo(-1, "", "", "")
    fun reportTrack() {
        // If no item's classifyUrl equals specifyClassifyUrl, name is empty and templateName is
        // just the category, e.g. "X" rather than "X-Y".
        val name = classifyItems.firstOrNull { it.classifyUrl == specifyClassifyUrl }?.name ?: ""
        val templateName = if (StringUtils2.isNotEmpty(name)) "${category}-$name" else category
        trackInfo = AIEffectTrackInfo(lockType, templateName, category, name)
        trackInfo.let { trackInfo ->
            TrackManager.trackInfo = VideoEffectTrackInfo(
                    trackInfo.lockType,
                    trackInfo.templateType,
                    trackInfo.templateCategory,
                    trackInfo.templateName,
                    "${trackInfo.templateCategory}-${trackInfo.templateName}",
                    ""
                )
        }
    }

    companion object {
        /**
         * Extra keys read by initFromIntent; "lockType" and "key_action_type" are read as literal
         * strings instead.
         */
        internal const val KEY_CLASSIFY_INFO = "key_classify_info"
        internal const val KEY_SPECIFY_CLASSIFY_URL = "key_specify_classify_url"
    }
}
