/*
 * Performs gender-swap conversion for the shared AI-effect screen by calling a remote service.
 * startConversion runs in a network-scoped coroutine: it turns loading on, builds a request from
 * getImagePath's result and a 0/1 option derived from the item's classifyUrl, then sends it. A
 * returned image is cached under that classifyUrl, posted, and its item becomes current, while
 * service errors and thrown exceptions go to the base class handlers.
 */
package com.quaronia.finevideo.module.aieffect.gender

import androidx.lifecycle.scopeNetLife

import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import kotlinx.coroutines.isActive

import unnamed.AdLogger
import unnamed.StringDecoder
import unnamed.CoroutineDispatchers

class AIEffectSwapGenderViewModel : AIEffectCommonViewModel() {

    override fun startConversion(
        targetItem: AIEffectClassifyInfoItem
    ) =
        scopeNetLife(CoroutineDispatchers.requestDispatcher()) {
            AdLogger.info(logTag, StringDecoder.decode("", ""))
            // Recorded before loading is turned on, marking when this request began.
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val body: String = TCNetHelper.buildImageParams(
                imageBase64 = getImagePath(StringDecoder.decode("", "")),
                option = transferGenderType(targetItem.classifyUrl),
            )
            val result: TCServiceFTResponse = TCNetHelper.requestService(
                action = StringDecoder.decode("", ""),
                payload = body
            )
            // If the scope was cancelled while waiting on the service, the response is dropped so
            // a late result cannot replace the current image or item.
            if(!isActive) {
                AdLogger.error(logTag, StringDecoder.decode("", ""))
                return@scopeNetLife
            }
            // A result image takes precedence; an error is only reported when no image came back,
            // and if both are null nothing happens beyond clearing loading.
            result.response.resultImage?.let {
                AdLogger.info(logTag, StringDecoder.decode("", "") + targetItem.name)
                putResultPath(targetItem.classifyUrl, it)
                // postValue lets this update come from the request dispatcher thread rather than
                // the main thread.
                resultImagePath.postValue(it)
                currentItem = targetItem
                trackConvertResult(true)
            } ?: result.response.error?.let { error ->
                onTencentVisualError(error)
            }
        }.catch { e ->
            onTCError(e)
        }.finally {
            // Runs after success, cancellation or failure, so the loading state is always cleared.
            setLoading(false)
        }


    override val filePrefix: String get() {
        return typeKey
    }

    override val fileExtension: String get() {
        return StringDecoder.decode("", "")
    }

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        return ""
    }

    override val pageSize: Int get() {
        return 6
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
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


    override val logTag: String get() {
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
