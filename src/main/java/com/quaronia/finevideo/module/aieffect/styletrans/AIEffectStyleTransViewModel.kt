/*
 * Runs the style-transfer AI effect on top of the shared AI-effect view model, which it configures
 * with a page size, file naming, a default item and a log tag. startConversion runs on IO under
 * the network lifecycle scope. It builds a request key from an image path and maps the item's
 * classifyUrl to a style argument with getClassifyUrl before calling BDNetHelper.requestImage. An
 * image is stored, posted and made the current item. A missing image becomes an error message, and
 * loading is cleared whatever the outcome.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.quaronia.business.net.BDNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import unnamed.AdLogger
import unnamed.StringDecoder

class AIEffectStyleTransViewModel : AIEffectCommonViewModel() {

    /**
     * The companion defines nine styleUrl values, the same count as this page size.
     */
    override val pageSize = 9

    override val fileExtension get() = StringDecoder.decode("", "")

    override val filePrefix get() = styleKey

    override fun createDefaultItem() = AIEffectClassifyInfoItem(
        9,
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

    override val logTag = StringDecoder.decode("", "")

    companion object {
        // @JvmField exposes each constant to Java callers as a plain static field rather than
        // through a getter.
        @JvmField
        val styleKey = StringDecoder.decode("", "")

        @JvmField
        val styleUrl1 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl2 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl3 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl4 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl5 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl6 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl7 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl8 = StringDecoder.decode("", "")
        @JvmField
        val styleUrl9 = StringDecoder.decode("", "")
    }

    override suspend fun convertImage(originImgBase64: String, targetItem: AIEffectClassifyInfoItem): String? {
        return ""
    }

    // Maps the item's classify value to the style argument sent with the request
    fun getClassifyUrl(classifyUrl: String): String {
        // Branches compare by string equality and the first match wins, so a classifyUrl matching
        // none of the nine constants falls through to the else argument.
        return when (classifyUrl) {
            styleUrl1 -> StringDecoder.decode("", "")
            styleUrl2 -> StringDecoder.decode("", "")
            styleUrl3 -> StringDecoder.decode("", "")
            styleUrl4 -> StringDecoder.decode("", "")
            styleUrl5 -> StringDecoder.decode("", "")
            styleUrl6 -> StringDecoder.decode("", "")
            styleUrl7 -> StringDecoder.decode("", "")
            styleUrl8 -> StringDecoder.decode("", "")
            styleUrl9 -> StringDecoder.decode("", "")
            else -> StringDecoder.decode("", "")
        }
    }

    override fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        // Thrown errors go to onVolcError, and the finally step resets loading after success, a
        // missing image, cancellation or an exception alike.
        return scopeNetLife(Dispatchers.IO) {
            AdLogger.info(logTag, StringDecoder.decode("", ""))
            // Taken before the network call, so it marks when the request started rather than when
            // it finished.
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)

            val requestKey = getImagePath(StringDecoder.decode("", ""))
            val actualUrl = getClassifyUrl(targetItem.classifyUrl)
            val response = BDNetHelper.requestImage(requestKey,actualUrl)
            
            // this request may have been cancelled while waiting for the response
            if (!isActive) {
                AdLogger.warn(logTag, StringDecoder.decode("", ""))
                // Leaving here skips storing and posting any result, while the finally step still
                // clears loading.
                return@scopeNetLife
            }

            var image = response.image

            if (image != null) {
                AdLogger.info(logTag, StringDecoder.decode("", "") + targetItem.name)
                // Keyed by the item's raw classifyUrl, not by the mapped style argument sent in
                // the request.
                putResultPath(targetItem.classifyUrl, image)
                // postValue is used because this block runs on an IO thread, not the main thread.
                resultImagePath.postValue(image)
                currentItem = targetItem
                trackConvertResult(true)
            }else{
                // Null fields become empty text, so with error_code 17 and no message or log id
                // the text still carries "17" between the fixed pieces.
                val errorMsg = "${StringDecoder.decode("", "")}${response.error_code ?: ""}${StringDecoder.decode("", "")}${response.error_msg ?: ""}${StringDecoder.decode("", "")}${response.log_id ?: ""}"
                onErrorMessage(errorMsg)
            }
        }.catch { e -> onVolcError(e) }.finally { setLoading(false) }

    }

}
