/*
 * Cartoon variant of the common AI-effect view model. In convertImage, mapClassifyUrl turns the
 * selected item's classify key into a style name. That name and the Base64 source image go to
 * VolcNetHelper.requestJPCartoon, and the image field of the response is returned. The remaining
 * overrides supply the base class with a page size, file naming, a log tag and a fallback item.
 */
package com.quaronia.finevideo.module.aieffect.cartoon

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import unnamed.StringDecoder

class AIEffectCartoonViewModel : AIEffectCommonViewModel() {
    @JvmField
    val cartoonFilePrefix: String = StringDecoder.decode("", "")

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        // The raw classifyUrl is never sent; only its mapped style name is, and an unknown key
        // sends an empty style.
        return VolcNetHelper.requestJPCartoon(mapClassifyUrl(targetItem.classifyUrl), originImgBase64).image
    }

    // Maps a classify key to the style name sent to the cartoon service
    fun mapClassifyUrl(classifyUrl: String): String {
        // Branches compare by string equality against the five companion keys in order, and any
        // other input reaches the else branch.
        return when (classifyUrl) {
            classifyKeyFirst -> {
                StringDecoder.decode("", "")
            }

            classifyKeySecond -> {
                StringDecoder.decode("", "")
            }

            classifyKeyThird -> {
                StringDecoder.decode("", "")
            }

            classifyKeyFourth -> {
                StringDecoder.decode("", "")
            }

            classifyKeyFifth -> {
                StringDecoder.decode("", "")
            }

            else -> {
                ""
            }
        }
    }

    /**
     * Fixed at 1 on every read, independent of any state.
     */
    override val pageSize: Int get() {
        return 1
    }

    override val fileExtension: String get() {
        return StringDecoder.decode("", "")
    }

    /**
     * Returns the instance field, so the prefix is decoded once per view model rather than on
     * every read.
     */
    override val filePrefix: String get() {
        return cartoonFilePrefix
    }

    /**
     * A new item is built on each call from fixed positional arguments, whose meaning is set by
     * the AIEffectClassifyInfoItem constructor.
     */
    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            1,
            "",
            "",
            "",
            StringDecoder.decode("", ""),
            "",
            0,
            StringDecoder.decode("", ""),
            0,
            21
        )
    }

    override val logTag: String get() {
        return TAG
    }

    /**
     * TAG backs logTag, and the five keys are the only inputs that mapClassifyUrl maps outside its
     * else branch.
     */
    companion object {
        @JvmField
        val TAG: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyFirst: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeySecond: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyThird: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyFourth: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyFifth: String = StringDecoder.decode("", "")
    }
}
