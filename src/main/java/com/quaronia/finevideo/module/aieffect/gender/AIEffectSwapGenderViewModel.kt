package com.quaronia.finevideo.module.aieffect.gender

import androidx.lifecycle.scopeNetLife

import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import kotlinx.coroutines.isActive

import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.gm0

class AIEffectSwapGenderViewModel : AIEffectCommonViewModel() {

    override fun startConversion(
        targetItem: AIEffectClassifyInfoItem
    ) =
        scopeNetLife(gm0.rRr()) {
            AdLogger.info(getLogTag(), StringDecoder.decode("", ""))
            lastRequestTime = System.currentTimeMillis()
            setIsLoading(true)
            val body: String = TCNetHelper.buildImageParams(
                imageBase64 = getImagePath(StringDecoder.decode("", "")),
                option = transferGenderType(targetItem.classifyUrl),
            )
            val result: TCServiceFTResponse = TCNetHelper.requestService(
                action = StringDecoder.decode("", ""),
                payload = body
            )
            if(requestScope?.isActive != true) {
                AdLogger.error(getLogTag(), StringDecoder.decode("", ""))
                return@scopeNetLife
            }
            result.response.resultImage?.let {
                AdLogger.info(getLogTag(), StringDecoder.decode("", "") + targetItem.name)
                putResultPath(targetItem.classifyUrl, it)
                resultImageData.postValue(it)
                setCurrentSelectedStyle(targetItem)
                reportConvertResult(true)
            } ?: result.response.error?.let { error ->
                onVisualError(error)
            }
        }.catch { e ->
            onRequestError(e)
        }.finally {
            setIsLoading(false)
        }


    override fun getFilePrefix(): String {
        return typeKey
    }

    override fun getFileExtension(): String {
        return StringDecoder.decode("", "")
    }

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        return ""
    }

    override fun getPageSize(): Int {
        return 6
    }

    override fun createDefaultCartoonItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            6,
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

    // 1 only for the female marker, 0 for the male marker and anything else
    private fun transferGenderType(url: String): Int {
        return if (url == maleClassifyMarker) 0 else if (url == femaleClassifyMarker) 1 else 0
    }


    override fun getLogTag(): String {
        return logTag3
    }

    @JvmField
    val logTag3: String = StringDecoder.decode("", "")

    companion object {
        @JvmField
        val typeKey: String = StringDecoder.decode("", "")
        @JvmField
        val maleClassifyMarker: String = StringDecoder.decode("", "")
        @JvmField
        val femaleClassifyMarker: String = StringDecoder.decode("", "")
    }
}
