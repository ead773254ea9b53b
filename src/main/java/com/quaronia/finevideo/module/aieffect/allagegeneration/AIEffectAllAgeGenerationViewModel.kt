/*
 * Runs the all-age generation conversion. startConversion reads an image path and sends it to a
 * remote service, together with a numeric code chosen from the item's classifyUrl. When a result
 * image comes back, it is cached, posted to resultImagePath, and its item becomes currentItem.
 * Service errors and thrown exceptions go to separate handlers, and loading is switched off
 * however the request ends.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import androidx.lifecycle.scopeNetLife

import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel

import kotlinx.coroutines.isActive

import unnamed.AdLogger
import unnamed.CoroutineDispatchers
import unnamed.StringDecoder

/**
 * AI效果 - 全齡生成 ViewModel
 */
class AIEffectAllAgeGenerationViewModel : AIEffectCommonViewModel() {
    companion object {
        @JvmField
        val defaultKey: String = StringDecoder.decode("", "")

        @JvmField
        val classifyKeyA: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyB: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyC: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyD: String = StringDecoder.decode("", "")
        @JvmField
        val classifyKeyE: String = StringDecoder.decode("", "")
    }

    override val logTag: String = StringDecoder.decode("", "")

    override val filePrefix: String get() = defaultKey
    override val fileExtension: String get() = StringDecoder.decode("", "")

    override val pageSize: Int get() = 3

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            3,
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

    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        // The work runs on the request dispatcher inside a lifecycle-bound Net scope. The returned
        // AndroidScope can be cancelled, which is what the isActive check below guards against.
        return scopeNetLife(CoroutineDispatchers.requestDispatcher()) {
            AdLogger.info(logTag, StringDecoder.decode("", ""))
            // The time is stamped before loading starts, so it records when the request began
            // rather than when it finished.
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val originImgPath = getImagePath(StringDecoder.decode("", ""))
            // The payload pairs the original image path with the mapped code, so an item whose
            // classifyUrl equals classifyKeyC is sent with 35.
            val data = TCNetHelper.requestService(
                StringDecoder.decode("", ""),
                payload = TCNetHelper.buildImageParams(
                    originImgPath,
                    mapClassifyUrlToCode(targetItem.classifyUrl)
                )
            )
            val body = data.response
            // This request may have been cancelled while waiting for the response
            if (!isActive) {
                AdLogger.warn(logTag, StringDecoder.decode("", ""))
                return@scopeNetLife
            }
            val resultImage = body.resultImage
            val error = body.error
            // A result image takes priority over an error. If both are null, nothing is posted or
            // tracked.
            if (resultImage != null) {
                AdLogger.info(logTag, StringDecoder.decode("", "") + targetItem.name)
                // currentItem changes only on success, so a failed request keeps the previous
                // selection.
                putResultPath(targetItem.classifyUrl, resultImage)
                resultImagePath.postValue(resultImage)
                currentItem = targetItem
                trackConvertResult(true)
            } else if (error != null) {
                onTencentVisualError(error)
            }
        }.catch { throwable ->
            onTCError(throwable)
        }.finally {
            // Runs after success, error, early return, or exception, so loading is not left on.
            setLoading(false)
        }
    }

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String {
        return ""
    }

    /**
     * 将classifyUrl映射到TC接口的CODE
     */
    fun mapClassifyUrlToCode(classifyUrl: String): Int {
        // A classifyUrl matching none of the keys falls back to 80, the same code as classifyKeyE.
        return when (classifyUrl) {
            classifyKeyA -> 8
            classifyKeyB -> 20
            classifyKeyC -> 35
            classifyKeyD -> 65
            classifyKeyE -> 80
            else -> 80
        }
    }
}
