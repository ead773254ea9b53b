/*
 * Shared base ViewModel for AI image-effect screens: it fills a category list from the launching
 * Intent or the network, lets the user pick a category, and runs a subclass-supplied conversion
 * whose Base64 result is cached per category URL. A pick goes through selectItem. A cached result
 * is shown at once; otherwise the cooldown is checked, any running request is cancelled, the lock
 * is checked, and then startConversion runs, which on success sets currentItem and posts the
 * image. Saving decodes the cached Base64 of currentItem into the save directory and records a
 * per-URL save state, so a repeated save returns early. Errors from several network helpers all go
 * through handleErrorInfo, which shows a toast, reselects currentItem and sends a failure tracking
 * event.
 */
package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.VolcNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdLogger
import unnamed.ErrorInfo
import unnamed.Logger
import unnamed.ResponseCallback
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.MediaScanHelper
import unnamed.StringUtils2

/**
 * AI 效果处理页 ViewModel 公共基类
 *
 * 子类通过抽象属性/方法提供差异配置。
 *
 * 公共能力：
 * - 分类列表加载、选择、图片转换请求与结果缓存
 * - 会员解锁校验
 * - 图片另存为（Base64 解码写入本地）
 * - 错误信息统一处理
 * - 业务埋点统一上报
 */
abstract class AIEffectCommonViewModel : ViewModel() {

    /** 日志标签 */
    open val logTag: String = StringDecoder.decode("", "")

    // ========== 公共状态 LiveData ==========

    /** 加载状态 */
    val loading = UnPeekLiveData(false)

    /** Toast 消息 */
    val toastMessage = UnPeekLiveData("")

    /** 分类列表 */
    private var classifyItems = UnPeekLiveData<List<AIEffectClassifyInfoItem>>(emptyList())

    /** 保存另存为状态 */
    private val saveState = UnPeekLiveData(VolcEngineSaveState.FAILED)

    /** 处理结果图片（Base64） */
    val resultImagePath = UnPeekLiveData("")

    /** 解锁类型事件 */
    private val lockTypeEvent = UnPeekLiveData(4)

    /** 当前选中的分类索引 */
    private val selectedIndex = UnPeekLiveData(DEFAULT_STATE)

    /** 分类列表（只读） */
    val classifyList: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = classifyItems

    /** 保存状态（只读） */
    val saveStateLiveData: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveState

    /** 处理结果图片（只读） */
    val resultImageLiveData: ProtectedUnPeekLiveData<String>
        get() = resultImagePath

    /** 解锁类型事件（只读） */
    val lockTypeLiveData: ProtectedUnPeekLiveData<Int>
        get() = lockTypeEvent

    /** 当前选中的分类索引（只读） */
    val selectedIndexLiveData: ProtectedUnPeekLiveData<Int>
        get() = selectedIndex

    // ========== 抽象配置 ==========

    /** 错误标签 */
    open val errorTag: String
        get() = StringDecoder.decode("", "")

    /** 每页加载量 */
    abstract val pageSize: Int

    /** 文件保存前缀 */
    open val filePrefix: String
        get() = DEFAULT_FILE_PREFIX

    /** 文件扩展名 */
    abstract val fileExtension: String

    /** 创建默认分类项 */
    abstract fun createDefaultItem(): AIEffectClassifyInfoItem

    /**
     * 执行图片转换（网络调用），由子类实现具体的 SDK 调用
     *
     * @param originImgBase64 原图 Base64 编码
     * @param targetItem 目标分类项
     * @return 处理后的图片 Base64 编码
     */
    abstract suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String?

    // ========== 状态字段 ==========

    /** 默认分类项 */
    private val defaultItem: AIEffectClassifyInfoItem = createDefaultItem()

    /** 当前选中的分类项 */
    var currentItem: AIEffectClassifyInfoItem = defaultItem
        set(value) {
            field = value
            // Posting keeps the selected index in step with every assignment, including the one
            // from the IO coroutine in startConversion; indexOf compares with equals, so an item
            // missing from classifyItems gives -1.
            selectedIndex.postValue(indexOfItem(value))
            // Zeroing lastRequestTime makes canRequest true again, so after a successful switch
            // the next pick is never refused by the cooldown.
            pendingItem = value
            lastRequestTime = 0L
        }

    /** 待处理的分类项 */
    var pendingItem: AIEffectClassifyInfoItem = defaultItem

    /** 埋点信息 */
    var trackInfo: AIEffectTrackInfo = AIEffectTrackInfo(-1, "", "", "")
        private set

    /** 协程请求作用域 */
    var requestScope: AndroidScope? = null

    /** 上次请求时间戳 */
    var lastRequestTime: Long = 0L

    /** 分类 URL → 结果图片 Base64 缓存 */
    private val pathCache = HashMap<String, String>(6)

    /** 分类 URL → 保存状态缓存 */
    private val saveStateCache = HashMap<String, VolcEngineSaveState>(6)

    /** 已解锁项缓存 */
    private val unlockedItems = HashMap<String, Boolean>(6)

    // ========== 公共方法 ==========

    /** 是否正在加载 */
    val isLoading: Boolean
        get() = loading.value == true

    /** 非空时替换埋点信息 */
    fun updateTrackInfo(info: AIEffectTrackInfo?) {
        // A null info keeps the current object, which starts as -1 with three empty strings.
        if (info != null) {
            trackInfo = info
        }
    }

    /**
     * 记录业务上报信息
     */
    fun recordTemplateSelection(category: String, templateName: String, lockType: Int) {
        // The shared trackInfo is changed in place, so every later convert, save, show and click
        // event carries these values; for example, category "A" and template "B" give templateType
        // "A-B".
        trackInfo.apply {
            this.templateType = "$category-$templateName"
            this.templateCategory = category
            this.templateName = templateName
            this.lockType = lockType
        }
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(trackInfo)
        )
    }

    /**
     * 从 Intent 恢复分类列表数据
     *
     * 如果传入了非空的分类项列表则复用，否则从网络加载。
     * 同时支持通过 targetUrl 直接选中指定分类项。
     *
     * @param intent 页面启动的 Intent
     */
    fun restoreFromIntent(intent: Intent) {
        val items = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(
            StringDecoder.decode("", "")
        )
        // When the extra is null or empty the list comes from loadClassifyList; otherwise no
        // network request is made.
        if (items.isNullOrEmpty()) {
            AdLogger.warn(logTag, StringDecoder.decode("", ""))
            loadClassifyList()
            return
        }
        val list = ArrayList<AIEffectClassifyInfoItem>()
        // The default item is always at index 0, and only entries whose itemType is DEFAULT_STATE
        // (0) are kept; three extras with itemType 0, 1 and 0 give default plus two.
        list.add(0, createDefaultItem())
        list.addAll(items.filter { it.itemType == DEFAULT_STATE })
        classifyItems.postValue(list)

        val targetUrl = intent.getStringExtra(StringDecoder.decode("", ""))
        if (StringUtils2.isNotEmpty(targetUrl)) {
            // A targetUrl that matches no entry leaves the default selection in place.
            val item = list.find { it.classifyUrl == targetUrl } ?: return
            AdLogger.info(logTag, StringDecoder.decode("", "") + targetUrl + StringDecoder.decode("", ""))
            // pendingItem must be set first because confirmSelection marks it unlocked before
            // selecting it, so an item picked through the Intent passes checkUnlocked.
            pendingItem = item
            confirmSelection()
        }
    }

    /** 标记指定项为已解锁 */
    fun markUnlocked(item: AIEffectClassifyInfoItem) {
        // Unlock state is keyed by classifyUrl, so items that share a URL share it.
        unlockedItems[item.classifyUrl] = true
    }

    /** 获取指定项的结果图片 */
    fun getImagePath(key: String): String = pathCache[key].orEmpty()

    /** 存入结果图片 */
    fun putResultPath(key: String, path: String) {
        pathCache[key] = path
    }

    /** 获取保存状态 */
    fun getSaveStateFor(key: String): VolcEngineSaveState =
        saveStateCache[key] ?: VolcEngineSaveState.FAILED

    /** 存入保存状态 */
    fun putSaveState(key: String, state: VolcEngineSaveState) {
        saveStateCache[key] = state
    }

    /** 写入原图并标记为已保存 */
    fun setOriginImage(image: String) {
        // Empty input is ignored. The image is stored under TEMP_CACHE_KEY and marked SAVED so it
        // never counts as needing a save; setting value directly requires the main thread.
        if (StringUtils2.isEmpty(image)) return
        val key = TEMP_CACHE_KEY
        putResultPath(key, image)
        putSaveState(key, VolcEngineSaveState.SAVED)
        resultImagePath.value = image
    }

    /** 取消进行中的请求 */
    fun cancelRequest() {
        // This only acts while loading is true and the scope is still active, and it clears the
        // loading flag here itself.
        if (!isLoading || requestScope == null || requestScope?.isActive != true) return
        requestScope?.let {
            AdLogger.warn(logTag, StringDecoder.decode("", ""))
            it.cancel()
            loading.postValue(false)
        }
    }

    /** 检查是否已解锁，返回 true 表示已解锁可放行 */
    fun checkUnlocked(item: AIEffectClassifyInfoItem): Boolean {
        // VIP users pass for every item. Otherwise an item passes if it was marked unlocked or its
        // lockType is DEFAULT_STATE; a locked item posts its lockType so the UI can prompt, then
        // returns false.
        if (UserVipManager.isVipActive()) {
            return true
        }
        if (unlockedItems[item.classifyUrl] != true && item.lockType != DEFAULT_STATE) {
            lockTypeEvent.postValue(item.lockType)
            return false
        }
        return true
    }

    /** 检查请求冷却间隔 */
    fun canRequest(): Boolean =
        System.currentTimeMillis() - lastRequestTime > REQUEST_INTERVAL_MS

    /** 是否为待处理项 */
    fun isPendingItem(item: AIEffectClassifyInfoItem): Boolean =
        item.classifyUrl == pendingItem.classifyUrl

    /**
     * 选择指定分类项，检查缓存、冷却、解锁状态后发起转换请求
     *
     * 如果缓存中已存在该分类的结果图片，直接展示；
     * 否则检查冷却间隔和解锁状态，启动转换协程。
     */
    fun selectItem(item: AIEffectClassifyInfoItem) {
        // A cached result bypasses the cooldown and unlock checks; the running conversion is
        // cancelled so that its later result is dropped by the isActive check.
        val cachedPath = getImagePath(item.classifyUrl)
        if (StringUtils2.isNotEmpty(cachedPath)) {
            cancelRequest()
            AdLogger.info(logTag, StringDecoder.decode("", "") + item.name)
            resultImagePath.postValue(cachedPath)
            currentItem = item
            return
        }

        // lastRequestTime is set when a conversion starts and reset only on success, so after a
        // start or a failure at time t, a pick at t+2500 is refused and one at t+3001 is allowed.
        if (!canRequest()) {
            AdLogger.warn(logTag, StringDecoder.decode("", ""))
            toastMessage.postValue(StringDecoder.decode("", ""))
            return
        }

        // pendingItem is updated before the lock check so that, once the user unlocks,
        // confirmSelection retries this same item.
        cancelRequest()
        pendingItem = item

        if (!checkUnlocked(item)) {
            AdLogger.warn(logTag, StringDecoder.decode("", "") + item.name)
            return
        }

        // The returned scope is what cancelRequest later stops.
        requestScope = startConversion(item)
    }

    /**
     * 启动图片转换协程（使用 scopeNetLife）
     *
     * 协程内调用子类实现的 [convertImage] 完成网络请求，
     * 成功后更新状态和埋点，失败统一由 [onVolcError] 处理。
     * 完成后将 requestScope 置空。
     */
    open fun startConversion(targetItem: AIEffectClassifyInfoItem): AndroidScope =
        scopeNetLife(Dispatchers.IO) {
            AdLogger.info(logTag, StringDecoder.decode("", ""))
            // Stamping at the start makes the 3000 ms cooldown count from when a conversion began.
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val originImageData = getImagePath(StringDecoder.decode("", ""))
            val resultBase64 = convertImage(originImageData, targetItem)!!
            // After a cancel the result is dropped: nothing is cached, posted or changed.
            if (!isActive) {
                AdLogger.warn(logTag, StringDecoder.decode("", ""))
                return@scopeNetLife
            }
            AdLogger.info(logTag, StringDecoder.decode("", "") + targetItem.name)
            // Caching under the category URL lets a later pick of this category be served by
            // selectItem without a request.
            putResultPath(targetItem.classifyUrl, resultBase64)
            resultImagePath.postValue(resultBase64)
            // currentItem changes only on success; its setter posts the index and resets the
            // cooldown.
            currentItem = targetItem
            trackConvertResult(true)
            setLoading(false)
        }.catch { error ->
            onVolcError(error)
            setLoading(false)
        }.finally {
            // Runs on success, failure and cancel, so requestScope is null whenever no conversion
            // is running.
            requestScope = null
        }

    /**
     * 保存当前项图片到本地
     */
    fun saveCurrentResult() {
        // A URL already in SUCCESS or SAVED state is reported as SAVED without writing the file
        // again.
        val key = currentItem.classifyUrl
        val currentSaveState = getSaveStateFor(key)
        if (currentSaveState == VolcEngineSaveState.SUCCESS || currentSaveState == VolcEngineSaveState.SAVED) {
            setSaveState(VolcEngineSaveState.SAVED)
            trackSaveResult(false, StringDecoder.decode("", ""))
            return
        }

        // With no cached result for the current URL, FAILED is both posted and cached.
        val base64Data = getImagePath(key)
        if (StringUtils2.isEmpty(base64Data)) {
            val failedState = VolcEngineSaveState.FAILED
            setSaveState(failedState)
            trackSaveResult(false, StringDecoder.decode("", ""))
            putSaveState(key, failedState)
            return
        }

        // The write runs on IO inside saveFileFromBase64; the result is cached per URL so
        // needsSaving and later saves can see it.
        viewModelScope.launch {
            val success = saveFileFromBase64(fileExtension, base64Data)
            val state = if (success) {
                VolcEngineSaveState.SUCCESS
            } else {
                VolcEngineSaveState.FAILED
            }
            setSaveState(state)
            putSaveState(key, state)
            trackSaveResult(success, if (!success) StringDecoder.decode("", "") else null)
        }
    }

    /**
     * 统一处理火山引擎错误
     */
    fun onVolcError(error: Throwable) {
        // Each error entry point builds an ErrorInfo tagged with errorTag and passes it to
        // handleErrorInfo, so the toast, reselection and tracking are the same for every provider.
        handleErrorInfo(VolcNetHelper.fromThrowable(error, errorTag))
    }

    /**
     * 统一处理腾讯云错误
     */
    fun onTCError(error: Throwable) {
        handleErrorInfo(TCNetHelper.fromThrowable(error, errorTag))
    }

    /**
     * 处理腾讯云视觉错误（将 TCVisualError 转换为标准错误信息）
     */
    fun onTencentVisualError(error: TCVisualError) {
        handleErrorInfo(TCNetHelper.fromVisualError(error, errorTag))
    }

    /**
     * 以错误标签和给定消息构造错误信息并处理
     */
    fun onErrorMessage(message: String) {
        handleErrorInfo(ErrorInfo(errorTag, message))
    }

    /**
     * 统一处理错误信息展示
     */
    fun handleErrorInfo(info: ErrorInfo) {
        // The log line and the failure event both use info.code.
        Logger.log(Log.ERROR, StringDecoder.decode("", ""), StringDecoder.decode("", "") + info.code, null)
        toastMessage.postValue(info.message)
        // Reselecting currentItem shows its cached result again if one exists; if not, selectItem
        // applies the cooldown and lock checks and may start a new conversion.
        reapplyCurrent()
        trackConvertResult(false, info.code)
    }

    /** 设置加载状态 */
    fun setLoading(loading: Boolean) {
        // postValue lets this be called from the IO coroutine.
        this.loading.postValue(loading)
    }

    /** 设置保存状态 */
    fun setSaveState(state: VolcEngineSaveState) {
        saveState.postValue(state)
    }

    /** 重新应用当前项的缓存状态 */
    fun reapplyCurrent() {
        selectItem(currentItem)
    }

    /** 当前项是否需要保存 */
    fun needsSaving(): Boolean {
        // A URL with no stored state defaults to FAILED, so it counts as needing a save.
        val state = getSaveStateFor(currentItem.classifyUrl)
        return state != VolcEngineSaveState.SUCCESS && state != VolcEngineSaveState.SAVED
    }

    /**
     * 从网络加载分类列表
     */
    fun loadClassifyList() {
        // pageSize is sent as aiEffectType in the request.
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            AIEffectClassifyInfoRequest(aiEffectType = pageSize),
            object : ResponseCallback<HttpResult<List<AIEffectClassifyInfoItem>>>() {
                override fun onSuccess(listHttpResult: HttpResult<List<AIEffectClassifyInfoItem>>) {
                    AdLogger.info(
                        logTag,
                        StringDecoder.decode("", "") + listHttpResult.data.size
                    )
                    val items = listHttpResult.data
                    val effectList = ArrayList<AIEffectClassifyInfoItem>()
                    effectList.add(0, createDefaultItem())
                    // The same filtering as restoreFromIntent: default item first, then only
                    // entries with itemType 0.
                    effectList.addAll(items.filter { it.itemType == DEFAULT_STATE })
                    // value is set directly, which LiveData allows only on the main thread; on
                    // failure the error is only logged and the list stays as it was.
                    classifyItems.value = effectList
                }
            }
        ) { error ->
            AdLogger.warn(logTag, StringDecoder.decode("", "") + error)
        }
    }

    /**
     * 确认当前选中项，标记已解锁并触发选中操作
     */
    fun confirmSelection() {
        // Marking before selecting makes checkUnlocked pass for this item.
        markUnlocked(pendingItem)
        selectItem(pendingItem)
    }

    /** 获取索引 */
    private fun indexOfItem(item: AIEffectClassifyInfoItem): Int {
        // Returns -1 when the list is empty or does not contain the item.
        val items = classifyItems.value.orEmpty()
        if (items.isEmpty()) return -1
        return items.indexOf(item)
    }

    // ========== 保存实现 ==========

    /**
     * Base64 写入缓存目录，返回文件路径
     */
    suspend fun writeBase64ToCache(fileExtension: String, base64Str: String): String =
        suspendCoroutine { continuation ->
            val path = CACHE_DIR_PATH + filePrefix + "_" + System.currentTimeMillis() + fileExtension
            val file = File(path)
            // The name is prefix, underscore, current millis and extension; prefix "a", time 1000
            // and ".png" give "a_1000.png" under CACHE_DIR_PATH.
            file.createNewFile()
            try {
                val output = FileOutputStream(file)
                output.write(Base64.decode(base64Str, Base64.NO_WRAP))
                output.flush()
                output.close()
                // The coroutine resumes with the path once the decoded bytes are written, or with
                // the caught exception.
                continuation.resume(path)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWithException(e)
            }
        }

    /**
     * 协程实现的文件保存，成功返回 true
     */
    private suspend fun saveFileFromBase64(
        fileType: String,
        base64: String
    ): Boolean = withContext(Dispatchers.IO) {
        // Creates the save directory if it is missing.
        File(CACHE_DIR).mkdirs()
        // The file name uses the same prefix_millis plus extension pattern as writeBase64ToCache,
        // but in CACHE_DIR.
        val outPath = CACHE_DIR + File.separator + "${filePrefix}_${System.currentTimeMillis()}$fileType"
        val file = File(outPath)
        try {
            val output = FileOutputStream(file)
            val imgBytes = Base64.decode(base64, Base64.NO_WRAP)
            output.write(imgBytes)
            output.flush()
            output.close()
            // The media scan lets other apps find the new file.
            MediaScanHelper.scanMediaFile(file.absolutePath)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during decode or write gives false, which saveCurrentResult records as
            // FAILED.
            false
        }
    }

    // ========== 埋点 ==========

    /**
     * 转换结果埋点上报
     */
    fun trackConvertResult(success: Boolean, failedReason: String? = null) {
        // The event name is a shared prefix plus a success or failure code; on conversion errors
        // failedReason is the ErrorInfo code.
        val eventCode = if (success) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TrackManager.trackEvent(
            StringDecoder.decode("", "") + eventCode,
            VideoEffectTrackInfo.from(trackInfo),
            failedReason
        )
    }

    /**
     * 保存结果埋点上报
     */
    fun trackSaveResult(success: Boolean, failedReason: String? = null) {
        // Built the same way as trackConvertResult, but with save-specific codes and reasons.
        val eventCode = if (success) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        TrackManager.trackEvent(
            StringDecoder.decode("", "") + eventCode,
            VideoEffectTrackInfo.from(trackInfo),
            failedReason
        )
    }

    /**
     * 页面显示埋点上报
     */
    fun reportShowEvent() {
        // Sends the current trackInfo with no extra reason.
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(trackInfo)
        )
    }

    /**
     * 点击分类埋点上报
     */
    fun reportClickEvent() {
        // Sends the current trackInfo with no extra reason.
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(trackInfo)
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Only the result and save-state caches are emptied; unlockedItems is left as it is.
        pathCache.clear()
        saveStateCache.clear()
    }

    companion object {
        /**
         * Minimum gap in milliseconds that canRequest requires between conversion starts.
         */
        const val REQUEST_INTERVAL_MS = 3000
        /**
         * Used as the itemType kept in the list, the lockType that needs no unlock, and the
         * initial selected index.
         */
        const val DEFAULT_STATE = 0

        /** setOriginImage 写入的缓存 key */
        val TEMP_CACHE_KEY = StringDecoder.decode("", "")

        val EMPTY_TAG = StringDecoder.decode("", "")

        val ERROR_TAG = StringDecoder.decode("", "")

        /** 默认文件保存前缀 */
        val DEFAULT_FILE_PREFIX = StringDecoder.decode("", "")

        /** 另存为图片的目录 */
        val CACHE_DIR = FileUtils.getSaveDir()

        /** 缓存目录路径（含文件分隔符） */
        val CACHE_DIR_PATH = FileUtils.getCacheDir() + File.separator

        /** 获取解锁操作类型对应的标签 */
        fun getActionLabel(actionType: Int): String = when (actionType) {
            // Types 1 to 7, 9 and 10 map to labels; 8 and any other value give an empty string.
            1 -> StringDecoder.decode("", "")
            2 -> StringDecoder.decode("", "")
            3 -> StringDecoder.decode("", "")
            4 -> StringDecoder.decode("", "")
            5 -> StringDecoder.decode("", "")
            6 -> StringDecoder.decode("", "")
            7 -> StringDecoder.decode("", "")
            9 -> StringDecoder.decode("", "")
            10 -> StringDecoder.decode("", "")
            else -> ""
        }
    }
}
