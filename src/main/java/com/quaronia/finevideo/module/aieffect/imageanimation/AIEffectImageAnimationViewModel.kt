/*
 * Runs image-to-animation conversion on top of the shared AI effect view model. startConversion
 * reads the stored source image, sends it to the Volc animation request, then checks that the
 * request scope is still active. Only then does it record, cache and publish the returned video.
 * Loading state wraps the whole coroutine, and isSameResult compares a stored value against a
 * candidate string.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.isActive
import unnamed.AdLogger
import unnamed.StringDecoder

/**
 * 图生动效Viewmodel
 */
class AIEffectImageAnimationViewModel : AIEffectCommonViewModel() {

    companion object {
        @JvmField
        val tag = StringDecoder.decode("", "")
        /**
         * 用于比对当前结果的 key
         */
        @JvmField
        val keyPrefix = StringDecoder.decode("", "")
    }

    @JvmField
    val title: String = StringDecoder.decode("", "")

    override val filePrefix: String get() {
        return tag
    }

    override val fileExtension: String get() {
        return StringDecoder.decode("", "")
    }

    override val logTag: String get() {
        return title
    }

    override val pageSize: Int get() {
        return 5
    }

    override fun createDefaultItem(): AIEffectClassifyInfoItem {
        return AIEffectClassifyInfoItem(
            5, "", "", "", StringDecoder.decode("", ""), "", 0,
            StringDecoder.decode("", ""), 0, 21
        )
    }

    /**
     * 结果视频写入文件后返回的结果
     */
    var resultBase64: String = ""

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        // 请求图生动效接口，取返回的视频
        val originImgBase64Key = getImagePath(StringDecoder.decode("", ""))
        // Sends the image returned by getImagePath with type 1 and returns only the video field of
        // the response.
        return VolcNetHelper.requestImageAnimation(
            base64Stream = originImgBase64Key,
            type = 1
        ).video
    }

    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        return scopeNetLife {
            setLoading(true)
            // 1、获取原图base64
            val originImgBase64 = getImagePath(StringDecoder.decode("", ""))
            val resultBase64ForMp4 = convertImage(originImgBase64, targetItem)
            // requestScope is read after the slow suspend call returns; if it is null or no longer
            // active, control goes to the log branch and nothing is stored or posted.
            val coroutineScope = requestScope
            // 在等待 convertImage 耗时比较多，需要判断下当前协程是否还有效
            if (coroutineScope != null && coroutineScope.isActive) {
                // Stores the video under the item's classifyUrl and writes it to cache, keeping
                // the write's return value. It then posts the raw base64 to observers, marks the
                // item current and tracks success.
                putResultPath(targetItem.classifyUrl, resultBase64ForMp4)
                // 4、写入视频文件
                resultBase64 = writeBase64ToCache(
                    StringDecoder.decode("", ""),
                    resultBase64ForMp4
                )
                resultImagePath.postValue(resultBase64ForMp4)
                currentItem = targetItem
                trackConvertResult(true)

            } else {
                AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            }
        }.catch {
            // Any exception thrown inside the block is handed to onVolcError instead of being
            // rethrown.
            onVolcError(it)
        }.finally {
            // Runs after success, error and the inactive-scope branch alike, so the loading state
            // set at the start is cleared on each of these paths.
            setLoading(false)
        }
    }

    //检查是否为当前结果
    fun isSameResult(result: String): Boolean {
        // True only when the value getImagePath gives for keyPrefix equals result exactly.
        return getImagePath(keyPrefix) == result
    }
}
