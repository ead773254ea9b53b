/*
 * Holds selection state for an AI effect detail preview: the item types, the selected item and its
 * loaded classify list. Template and classify IDs are parsed on demand from the selected item's
 * redirectJson with Gson. reportTrack builds tracking info from the selected item and publishes it
 * to TrackManager. The category label comes from the selected item's actionType, or from -1 when
 * nothing is selected.
 */
package com.quaronia.finevideo.vm

import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.bean.AIEffectHairStyleExtraInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import unnamed.StringUtils2
import unnamed.TrackManager

class AIEffectPreviewDetailVM : ViewModel() {

    val tag = "AIEffectPreviewDetailVM"

    // 资源类型以及资源所属的模版分类ID
    var items: List<AIEffectClassifyInfoItem> = mutableListOf()

    // 当前选中的资源类型
    var selectedItem: AIEffectClassifyInfoItem? = null

    var index = 0

    // 当前选中的分类数据
    var classifyList: List<AIEffectClassifyInfoItem>? = null

    /**
     * True only when the selected item has a non-empty classifyUrl and classifyList has at least
     * one entry; a null selection or a null list gives false.
     */
    fun hasClassifyData(): Boolean {
        return StringUtils2.isNotEmpty(selectedItem?.classifyUrl) && classifyList?.isNotEmpty() == true
    }

    val category: String get() {
        return AIEffectCommonViewModel.getActionLabel(selectedItem?.actionType ?: -1)
    }

    /**
     * Returns an empty string when nothing is selected, when redirectJson fails to parse, or when
     * classifyId is absent; a null redirectJson makes Gson return null, so reading classifyId
     * throws and the catch also yields an empty string.
     */
    fun getClassifyId(): String {
        selectedItem ?: return ""
        return try {
            val info = Gson().fromJson(selectedItem?.redirectJson, AIEffectHairStyleExtraInfo::class.java)
            info.classifyId ?: ""
        } catch (ignored: Exception) {
            ""
        }
    }

    /**
     * Same parsing as getClassifyId, but reads templateId; each call creates a fresh Gson and
     * parses the JSON again.
     */
    fun getTemplateId(): String {
        selectedItem ?: return ""
        return try {
            val info = Gson().fromJson(selectedItem?.redirectJson, AIEffectHairStyleExtraInfo::class.java)
            info.templateId ?: ""
        } catch (ignored: Exception) {
            ""
        }
    }

    var trackInfo = AIEffectTrackInfo(-1, "", "", "")
    /**
     * Example: with category "X" and item name "Y", templateName is "X-Y"; with an empty name it
     * is just "X". lockType falls back to 0 when nothing is selected, and the new trackInfo is
     * copied into a VideoEffectTrackInfo that also carries its category and name joined by a dash.
     */
    fun reportTrack() {
        val itemName = selectedItem?.name ?: ""
        val lockType = selectedItem?.lockType ?: 0
        val templateName = if (StringUtils2.isNotEmpty(itemName)) "${category}-$itemName" else category
        trackInfo = AIEffectTrackInfo(lockType, templateName, category, itemName)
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

}
