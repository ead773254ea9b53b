/*
 * Converts a source image held as base64 into the variants listed by QiMiaoTeXiaoPlayWayItemType
 * through a remote conversion service, and saves the shown result to the pictures folder.
 * saveOriginImage must run first, because every conversion reads the origin from base64Cache.
 * initFromIntent then publishes the item list and loads the chosen item. loadItem either shows a
 * cached result or, when the throttle allows, replaces the running request; a success caches the
 * result and makes it current, while a failure shows a toast and reloads the current item.
 * saveCurrentImage writes the current result to a file and records a save state for each item.
 */
package com.bralerel.effect.substitute.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.drake.net.exception.HttpResponseException
import com.drake.net.scope.AndroidScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.TCServiceFTResponse
import com.quaronia.business.net.TCNetHelper
import com.quaronia.substitute.enums.CommonPlayWayItemSaveState
import com.bralerel.effect.substitute.bean.QiMiaoTeXiaoPlayWayItemType
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.AdLogger

/**
 * 奇妙特效编辑界面 ViewModel
 */
class QiMiaoTeXiaoPlayWayEditVM : ViewModel() {

    companion object {
        /** 请求间隔 */
        const val REQUEST_INTERVAL_MS = 3000

        /** 保存位置 */
        const val APP_DIR_NAME = "DuoDuoTeXiao"

        /** 保存文件后缀 */
        const val IMAGE_EXTENSION = ".jpg"

        /**
         * 应用缓存路径
         */
        private val cacheDir: String
            get() {
                // 有 SD 卡，并且可以获取 SD 卡的外部缓存目录！
                var cacheDir = Utils.getApp().externalCacheDir
                // 即使没有变化，也调用一下创建，避免存在没有创建的情况！
                if (cacheDir != null && (!cacheDir.isDirectory || !cacheDir.exists())) {
                    cacheDir.mkdirs()
                }
                // 如果没有返回的目录，走其他方案
                if (cacheDir == null || !cacheDir.exists()) {
                    // When the platform gives no external cache directory, or creating it failed,
                    // this falls back to an APP_DIR_NAME folder at the external storage root.
                    val externalApp = File(
                        Environment.getExternalStorageDirectory(),
                        APP_DIR_NAME
                    )
                    // 即使没有变化，也调用创建一下，避免存在没有创建的情况！
                    if (!externalApp.isDirectory || !externalApp.exists()) {
                        externalApp.mkdirs()
                    }
                    cacheDir = externalApp
                }
                return cacheDir.absolutePath + File.separator
            }

        private val dcimAppDir: String
            get() {
                // SD 卡的根目录
                val path = Environment.getExternalStorageDirectory().absolutePath
                // Joins the external storage root, DCIM and APP_DIR_NAME, ending with a separator
                // so that saveBase64ToFile can append a file name.
                val appDirectory = "$path${File.separator}${
                    Environment.DIRECTORY_DCIM
                }${File.separator}$APP_DIR_NAME${File.separator}"
                // A failure to create the folder is only printed and the path is still returned; a
                // missing folder then throws when saveBase64ToFile opens the file, which makes
                // that save FAILED.
                try {
                    val file = File(appDirectory)
                    if (!file.exists()) {
                        file.mkdir()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                return appDirectory
            }
    }

    val tag = "BoHeTeXiaoPlayWayEditVM"
    /**
     * Written with postValue, so isLoading and cancelRequest can read the previous value until the
     * update is dispatched on the main thread.
     */
    val loadingLiveData = UnPeekLiveData(false)
    val toastLiveData = UnPeekLiveData<String>("")

    private var _itemsLiveData = UnPeekLiveData<List<QiMiaoTeXiaoPlayWayItemType>>()
    val itemsLiveData: ProtectedUnPeekLiveData<List<QiMiaoTeXiaoPlayWayItemType>>
        get() = _itemsLiveData

    private val _saveStateLiveData = UnPeekLiveData<CommonPlayWayItemSaveState>()
    val saveStateLiveData: ProtectedUnPeekLiveData<CommonPlayWayItemSaveState>
        get() = _saveStateLiveData

    private val _resultImageLiveData = UnPeekLiveData<String>()
    val resultImageLiveData: ProtectedUnPeekLiveData<String>
        get() = _resultImageLiveData

    private val _positionLiveData = UnPeekLiveData<Int>()
    val positionLiveData: ProtectedUnPeekLiveData<Int>
        get() = _positionLiveData

    /**
     * Holds conversion results keyed by itemName, including the origin; loadItem treats an empty
     * string the same as a missing entry.
     */
    private val base64Cache = HashMap<String, String>(6)
    /**
     * getSaveState treats a missing key as FAILED, so an item that was never saved counts as
     * needing a save.
     */
    private val saveStateMap = HashMap<String, CommonPlayWayItemSaveState>(6)

    /**
     * Holds the start time of the last request; 0 never throttles, since the current time minus 0
     * far exceeds the interval.
     */
    private var lastRequestTime = 0L
    private var requestScope: AndroidScope? = null

    private val originItem = QiMiaoTeXiaoPlayWayItemType.ORIGIN
    /**
     * currentItem changes only when a result is shown, while loadItem sets selectedItem as soon as
     * a request starts, so the two differ while a conversion is pending.
     */
    private var currentItem: QiMiaoTeXiaoPlayWayItemType = originItem
    var selectedItem: QiMiaoTeXiaoPlayWayItemType = originItem

    /**
     * For example, after a request starts at 10000 ms, a call at 12000 ms for an uncached item is
     * refused with a toast. A call for a cached item still succeeds and cancels the pending
     * request.
     */
    fun loadItem(targetItem: QiMiaoTeXiaoPlayWayItemType) {
        val resultImage = getCachedBase64(targetItem.itemName)
        // 如果缓存中有记录
        if (resultImage.isNotEmpty()) {
            // 取消正在进行的请求
            cancelRequest()
            // Cancelling here keeps a response still in flight for another item from replacing
            // this cached result.
            AdLogger.info(tag, "缓存中有结果, 直接展示结果. name = ${targetItem.name}")
            _resultImageLiveData.postValue(resultImage)
            setCurrentItem(targetItem)
            return
        }
        // 间隔不超过3秒不予请求
        if (canRequestNow().not()) {
            AdLogger.warn(tag, "请求太频繁啦~请稍后再试")
            toastLiveData.postValue("请求太频繁啦~请稍后再试")
            return
        }
        // 取消上一次请求
        cancelRequest()
        // 最终想要展示的结果
        selectedItem = targetItem
        // 请求
        requestScope = startConvertRequest(targetItem)
    }

    /**
     * 当前结果是否尚未保存成功
     */
    fun isSaveNeeded() = getSaveState(currentItem.itemName).let {
        // SUCCESS is stored after a file write, and SAVED is stored only for the origin; any other
        // state, including none, means a save is needed.
        it != CommonPlayWayItemSaveState.SUCCESS && it != CommonPlayWayItemSaveState.SAVED
    }

    private fun getAppDirName(): String = APP_DIR_NAME

    private fun putSaveState(key: String, saveState: CommonPlayWayItemSaveState) {
        saveStateMap[key] = saveState
    }

    private fun getCachedBase64(name: String) = base64Cache[name].orEmpty()

    private fun reloadCurrentItem() {
        // After a failed conversion this falls back to the item already shown: from the cache if
        // it is there, otherwise under the same throttle as any request.
        loadItem(currentItem)
    }

    private fun setLoadingState(isLoading: Boolean) {
        loadingLiveData.postValue(isLoading)
    }

    fun isLoading() = loadingLiveData.value == true

    private fun setSaveStateValue(saveState: CommonPlayWayItemSaveState) {
        _saveStateLiveData.postValue(saveState)
    }

    private fun cacheResult(key: String, value: String) {
        base64Cache[key] = value
    }

    /**
     * 取消请求
     */
    private fun cancelRequest() {
        // Nothing is cancelled unless loading is reported and the stored scope is still active;
        // loading is then switched off directly.
        if (isLoading()) {
            requestScope?.let {
                if (it.isActive) {
                    AdLogger.warn(tag, "cancelWork")
                    it.cancel()
                    loadingLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * 请求接口获取
     */
    private suspend fun requestConvertedBase64(
        originImgBase64: String,
        targetItem: QiMiaoTeXiaoPlayWayItemType,
    ): String {
        // The item's option becomes an Int and is sent with the origin base64 to the
        // "ChangeAgePic" service.
        val param = TCNetHelper.buildImageParams(originImgBase64, targetItem.option.toInt())
        val response: TCServiceFTResponse = TCNetHelper.requestService("ChangeAgePic", payload = param)
        // A missing result image becomes an empty string that is still cached and posted, but
        // loadItem will request that item again next time.
        return response.response.resultImage.orEmpty()
    }

    private fun indexOfItem(item: QiMiaoTeXiaoPlayWayItemType): Int {
        // Gives -1 when the list is unset or empty, or lacks the item.
        val data = itemsLiveData.value ?: emptyList<QiMiaoTeXiaoPlayWayItemType>()
        return if (data.isEmpty()) {
            -1
        } else {
            data.indexOf(item)
        }
    }

    /**
     * 切换当前展示的结果并重置请求间隔
     */
    fun setCurrentItem(targetItem: QiMiaoTeXiaoPlayWayItemType) {
        currentItem = targetItem
        _positionLiveData.postValue(indexOfItem(targetItem))
        selectedItem = targetItem
        // Resetting the throttle after a result is shown lets the next item be requested at once,
        // so only requests after a failure or during a pending request are throttled.
        lastRequestTime = 0L
    }

    /**
     * Runs on the IO dispatcher in a Net scope tied to this ViewModel, and returns the scope so
     * loadItem can keep it for cancellation.
     */
    private fun startConvertRequest(targetItem: QiMiaoTeXiaoPlayWayItemType) = scopeNetLife(Dispatchers.IO) {
        AdLogger.info(tag, "开始请求接口")
        // Stamped before the call, so the throttle counts from the start of a request.
        lastRequestTime = System.currentTimeMillis()
        // loading
        setLoadingState(true)
        // 通过原图转换结果
        val originBase64 = getCachedBase64(QiMiaoTeXiaoPlayWayItemType.ORIGIN.itemName)
        // Without a cached origin, an empty string is sent.
        val resultBase64 = requestConvertedBase64(originBase64, targetItem)

        // This checks this coroutine, not the shared requestScope, which a fast answer may reach before it is
        // assigned. After cancelRequest has cancelled it, the response is neither cached nor posted, so an
        // abandoned conversion does not replace what is on screen.
        if (!isActive) {
            // 如果任务取消, 则不再进行结果回调
            AdLogger.warn(tag, "任务被取消, 不再执行结果回调")
            return@scopeNetLife
        }
        AdLogger.info(tag, "成功返回结果, name = ${targetItem.name}")
        // The cache write and setCurrentItem run on the main thread rather than the IO thread.
        withContext(Dispatchers.Main) {
            // 最终结果缓存
            cacheResult(targetItem.itemName, resultBase64)
            // 结果回调
            _resultImageLiveData.postValue(resultBase64)
            // 回调成功, 设置最终的结果
            setCurrentItem(targetItem)
        }
        // 结束 loading
        setLoadingState(false)
    }.catch {
        // currentItem is still the previous item, because setCurrentItem runs only on success. For
        // example, a request started at 20000 ms that fails at 21000 ms leaves an uncached
        // currentItem throttled, since 1000 ms does not exceed 3000.
        handleError(it)
        // 接口请求失败
        setLoadingState(false)
    }.finally {
        // The identity check keeps an older scope that finishes last from clearing a newer
        // request's scope.
        if (requestScope === this) requestScope = null
    }

    /**
     * 判断是否可以请求
     */
    private fun canRequestNow(): Boolean {
        // A request exactly 3000 ms after the last start is still refused; at 3001 ms it is
        // allowed.
        return (System.currentTimeMillis() - lastRequestTime) > REQUEST_INTERVAL_MS
    }

    /**
     * Produces a pair of the tip shown to the user and a detail text. A response exception with a
     * body is parsed; without a body, the detail carries the HTTP code and message. Retrofit's
     * HttpException gets the network tip, and any other error gets the default tip.
     */
    private fun handleError(error: Throwable) {
        val errorPair = when (error) {
            is HttpResponseException -> {
                val response = error.response
                val body = response.body()
                if (body != null) {
                    parseErrorResponse(body.string(), "转换失败，请尝试使用其他图片")
                } else {
                    "转换失败，请尝试使用其他图片" to "code = ${response.code()}, msg = ${response.message()}"
                }
            }

            is HttpException -> {
                "网络连接有问题，请检查后重试~" to "code = ${error.code()}, msg = ${error.message}"
            }

            else -> {
                "转换失败，请尝试使用其他图片" to error.toString()
            }
        }
        showError(errorPair)
    }

    /**
     * 展示错误和重新加载
     */
    private fun showError(it: Pair<String, String>) {
        toastLiveData.postValue(it.first)
        reloadCurrentItem()
    }

    /**
     * Expects a JSON object with an integer "code" and a string "message"; three codes replace the
     * default tip. A failure partway through can keep a replaced tip: code 60102 with no "message"
     * sets the tip, then throws, and the detail becomes the exception text.
     */
    private fun parseErrorResponse(bodyStr: String, defaultMessage: String): Pair<String, String> {
        // 展示的文字
        var tips = defaultMessage
        // 上报的文字
        var errorMsg: String
        try {
            // The cast throws for valid JSON that is not an object, which ends in the catch with
            // the default tip.
            val json = JsonParser.parseString(bodyStr) as JsonObject
            val code = json.get("code").asInt
            errorMsg = when (code) {
                60102 -> {
                    tips = "无法检测到人脸，试试其他照片吧~"
                    json.get("message").asString
                }

                60208 -> {
                    tips = "上传图片包含敏感信息, 试试其他照片吧~"
                    json.get("message").asString
                }

                62600 -> {
                    tips = "检测到人脸数量大于3个, 试试其他照片吧~"
                    json.get("message").asString
                }

                else -> {
                    "code = $code, msg = ${json.get("message").asString}"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorMsg = "$e"
        }
        return tips to errorMsg
    }

    override fun onCleared() {
        super.onCleared()
        base64Cache.clear()
        saveStateMap.clear()
    }

    /**
     * Compares by itemName rather than by equality of the items.
     */
    fun isSelected(item: QiMiaoTeXiaoPlayWayItemType) = (item.itemName == selectedItem.itemName)

    /**
     * base64 转过来时先缓存原图
     */
    fun saveOriginImage(originImgBase64: String) {
        // An empty origin is ignored, so any earlier origin stays.
        if (originImgBase64.isEmpty()) return
        val originItem = QiMiaoTeXiaoPlayWayItemType.ORIGIN
        cacheResult(originItem.itemName, originImgBase64)
        // Marked SAVED so that saving the origin only reports SAVED and writes no file.
        putSaveState(originItem.itemName, CommonPlayWayItemSaveState.SAVED)
        // setValue requires the main thread and shows the origin without waiting for a dispatch.
        _resultImageLiveData.value = originImgBase64
    }

    /**
     * Returns without publishing items when the extra is absent. AGE_5 builds the younger list,
     * and any other value builds the older one; passing AGE_10, for example, builds a list without
     * it, so indexOfItem yields -1 for it.
     */
    fun initFromIntent(intent: Intent) {
        val initTypeSelect =
            intent.getSerializableExtra("key_init_type") as QiMiaoTeXiaoPlayWayItemType?
                ?: return

        val types = mutableListOf<QiMiaoTeXiaoPlayWayItemType>().apply {
            add(QiMiaoTeXiaoPlayWayItemType.ORIGIN)
            if (initTypeSelect == QiMiaoTeXiaoPlayWayItemType.AGE_5) {
                add(QiMiaoTeXiaoPlayWayItemType.AGE_5)
                add(QiMiaoTeXiaoPlayWayItemType.AGE_10)
                add(QiMiaoTeXiaoPlayWayItemType.AGE_15)
                add(QiMiaoTeXiaoPlayWayItemType.AGE_20)
            } else {
                add(QiMiaoTeXiaoPlayWayItemType.AGE_30)
                add(QiMiaoTeXiaoPlayWayItemType.AGE_40)
                add(QiMiaoTeXiaoPlayWayItemType.AGE_60)
                add(QiMiaoTeXiaoPlayWayItemType.AGE_80)
            }
        }

        _itemsLiveData.postValue(types)
        selectedItem = initTypeSelect
        loadItem(initTypeSelect)
    }

    /**
     * 保存图片
     */
    fun saveCurrentImage() {
        // A result already marked SUCCESS or SAVED only reports SAVED. An uncached result records
        // FAILED. Otherwise the file is written in a coroutine, and its outcome is posted and
        // recorded, so that a later call reports SAVED.
        val key = currentItem.itemName
        val saveState =
            if (getSaveState(key).let { it == CommonPlayWayItemSaveState.SUCCESS || it == CommonPlayWayItemSaveState.SAVED }) {
                CommonPlayWayItemSaveState.SAVED
            } else {
                val base64 = getCachedBase64(key)
                if (base64.isEmpty()) {
                    setSaveStateValue(CommonPlayWayItemSaveState.FAILED)
                    putSaveState(key, CommonPlayWayItemSaveState.FAILED)
                    return
                }
                viewModelScope.launch {
                    val state = if (saveBase64ToFile(IMAGE_EXTENSION, base64)) {
                        CommonPlayWayItemSaveState.SUCCESS
                    } else {
                        CommonPlayWayItemSaveState.FAILED
                    }
                    setSaveStateValue(state)
                    putSaveState(key, state)
                }
                return
            }
        setSaveStateValue(saveState)
    }

    private suspend fun saveBase64ToFile(extension: String, base64: String): Boolean {
        return withContext(Dispatchers.IO) {
            val fileUrl =
                dcimAppDir + getAppDirName() + "_" + System.currentTimeMillis() + extension
            val uploadFile = File(fileUrl)
            var result = false
            try {
                // Decoded bytes are written unchanged; invalid base64 throws and makes the save
                // FAILED.
                FileOutputStream(uploadFile).use { fOutputStream ->
                    val base64Array = Base64.decode(base64, Base64.NO_WRAP)
                    fOutputStream.write(base64Array)
                    fOutputStream.flush()
                }
                //设置需要扫描的文件路径
                val filePath: String = uploadFile.absolutePath
                //扫描文件
                scanMediaFile(filePath)
                // Reached only when the decode, the write and the broadcast all succeed.
                result = true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }
    }

    private fun getSaveState(key: String): CommonPlayWayItemSaveState {
        return saveStateMap[key] ?: CommonPlayWayItemSaveState.FAILED
    }

    /**
     * 扫描被添加的媒体文件,将文件插入到系统图库
     */
    private fun scanMediaFile(filePath: String) {
        // Broadcasts a media scan for the new file's URI so the gallery can list it.
        val uri = Uri.parse("file://$filePath")
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        scanIntent.data = uri
        Utils.getApp().sendBroadcast(scanIntent)
    }
}
