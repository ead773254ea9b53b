package com.quaronia.finevideo.mvp.presenter

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.ui.activity.EmojiEditActivity
import com.quaronia.finevideo.ui.activity.getExpressionDir
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.functions.Consumer
import unnamed.ApiConfig
import unnamed.ApiRequest
import unnamed.ImageSaver
import unnamed.ResponseCallback
import java.io.File

/**
 * The expression editor's work: the template's details from the server, and the merge of the edited text over the
 * template's picture. Both answer through the page's NetworkCallback; a failed detail request answers an empty
 * template (the page refuses it), a failed merge a path that does not exist.
 */
class ImageDetailPresenter : BasePresenter<ApiRequest.NetworkCallback>() {
    private val main = Handler(Looper.getMainLooper())

    fun getTemplateDetail(templateId: String, fromPage: Int) {
        RetrofitHelper.request(ApiConfig.templateDetailPath, VideoDetailRequest(templateId, fromPage),
            object : ResponseCallback<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(result: HttpResult<VideoDetailResponse>) {
                    view?.onRequestSuccess(ApiRequest.typeTemplateDetail(), result)
                }
            }, Consumer { error ->
                view?.onRequestSuccess(ApiRequest.typeTemplateDetail(), HttpResult(-1, error.message, VideoDetailResponse()))
            })
    }

    /** Draws [info]'s text picture over the picture at [materialPath], at the output size, into a new file. */
    fun mergeExpression(materialPath: String, info: EmojiEditActivity.PreviewBitmapInfo) {
        Thread {
            val path = try {
                merge(materialPath, info)
            } catch (e: Exception) {
                ""
            }
            main.post { view?.onRequestSuccess(ApiRequest.typeMergeExpression(), HttpResult(if (path.isEmpty()) -1 else 0, null, path)) }
        }.start()
    }

    private fun merge(materialPath: String, info: EmojiEditActivity.PreviewBitmapInfo): String {
        val material = BitmapFactory.decodeFile(materialPath) ?: return ""
        val text = info.bitmap ?: return ""
        val width = if (info.outputWidth > 0) info.outputWidth else material.width
        val height = if (info.outputHeight > 0) info.outputHeight else material.height
        val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG)
        canvas.drawBitmap(material, null, Rect(0, 0, width, height), paint)
        canvas.drawBitmap(text, null, Rect(0, 0, width, height), paint)
        val path = FileUtils.getExpressionDir() + File.separator + System.currentTimeMillis() + ".png"
        return if (ImageSaver.saveImage(output, path, true)) path else ""
    }
}
