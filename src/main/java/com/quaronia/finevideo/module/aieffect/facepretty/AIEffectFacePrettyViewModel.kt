/*
 * Configures the common AI effect view model for face beautification. convertImage passes the
 * base64 source image to the face pretty request and hands back the response's image field, which
 * may be null. Remaining overrides set the default item, a page size of 2, tags and output file
 * naming.
 */
package com.quaronia.finevideo.module.aieffect.facepretty

import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import unnamed.StringDecoder

class AIEffectFacePrettyViewModel : AIEffectCommonViewModel() {
    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String? {
        return VolcNetHelper.requestFacePretty(
            originImgBase64
        ).image
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            2, "", "", "", StringDecoder.decode("", ""), "", 0,
            StringDecoder.decode("", ""), 0, 21
        )
    }

    override val pageSize get() = 2

    override val errorTag get() = StringDecoder.decode("", "")

    override val logTag get() = sceneName

    override val fileExtension: String get() {
        return StringDecoder.decode("", "")
    }

    /**
     * The output prefix uses typeName from the companion, one value for all instances, whereas
     * logTag reads this instance's sceneName.
     */
    override val filePrefix get() = typeName

    companion object {
        @JvmField
        val typeName = StringDecoder.decode("", "")
    }

    @JvmField
    val sceneName = StringDecoder.decode("", "")
}
