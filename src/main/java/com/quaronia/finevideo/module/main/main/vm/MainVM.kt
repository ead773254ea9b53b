/*
 * Holds the home screen's state. It loads the bottom tab list from the server, falls back to a
 * stored copy or a built-in default, and saves each non-empty server list for later. It also runs
 * the startup checks: version update or login prompt, guest login or account refresh, the new-user
 * cash dialog flow, and a once-a-day font config fetch. Results go out through LiveData that the
 * page observes. Flags such as cashDialogPending, failCount and useDefaultProduct are plain
 * mutable state that the page and these methods read and change between calls.
 */
package com.quaronia.finevideo.module.main.main.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import com.quaronia.finevideo.module.sign.bean.SignConfig
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.utils.DateTimeUtils
import unnamed.AdLogger
import unnamed.AppState
import unnamed.CashTaskManager
import kotlinx.coroutines.Dispatchers
import unnamed.EventMessage
import unnamed.FeatureSwitch
import unnamed.MainEvent
import unnamed.PreferenceStore
import unnamed.ResponseCallback
import unnamed.SignConfigStore
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.UserVipManager
import kotlinx.coroutines.launch
import unnamed.EventBus

class MainVM : ViewModel() {

    /**
     * A concrete subclass keeps the full generic list type at runtime, so Gson can build
     * TabItemBean elements rather than untyped maps when it parses the cached tab JSON.
     */
    class TabListTypeToken : TypeToken<List<TagIconResponse.TabItemBean>>() {}

    /**
     * 更新升级的配置信息
     */
    val versionConfigLiveData = MutableLiveData<CheckVersionResponse.Config>()

    /**
     * Posted by fetchTabInfoByServer on every outcome: the server list when it is non-empty,
     * otherwise the cached or default list. onMainReady reads its current value synchronously.
     */
    val tabListLiveData = MutableLiveData<List<TagIconResponse.TabItemBean>>()

    /**
     * Only ever set to true, by notifyLoginState; nothing here posts false.
     */
    val loginLiveData = MutableLiveData<Boolean>()

    private val _eventLiveData = UnPeekLiveData<MainEvent>()
    /**
     * Exposed as the protected type so observers can read it, while posting stays inside this
     * class through the private field.
     */
    val eventLiveData: ProtectedUnPeekLiveData<MainEvent>
        get() = _eventLiveData
    //新人现金弹窗流程
    private val _newUserCashProcessLiveData = UnPeekLiveData<NewUserCashDialogProcessType>()
    val newUserCashProcessLiveData: ProtectedUnPeekLiveData<NewUserCashDialogProcessType>
        get() = _newUserCashProcessLiveData


    /**
     * Starts true, and checkNewUserCash clears it only on the guest-login branch. While it stays
     * true, isCountOverLimit returns false whatever failCount is.
     */
    var cashDialogPending = true
    var cashDialogShown = false
    var listUpdated = false
    var cashStatus = -1
    var ratio:Double = 0.0
    /**
     * When true, checkNewUserCash skips the guest-login branch and posts CANT_SHOW instead.
     */
    var newUser = false

    private val _selectedIdsLiveData = UnPeekLiveData<ArrayList<String>>()
    val selectedIdsLiveData: ProtectedUnPeekLiveData<ArrayList<String>>
        get() = _selectedIdsLiveData
    private val _signConfigLiveData = UnPeekLiveData<SignConfig>()
    val signConfigLiveData: ProtectedUnPeekLiveData<SignConfig>
        get() = _signConfigLiveData
    private val _guestLoginLiveData = UnPeekLiveData<Boolean>()
    val guestLoginLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _guestLoginLiveData

    /**
     * Read once when the ViewModel is built, so later changes to the stored flag do not reach
     * checkVersion. When true, checkVersion never contacts the server.
     */
    private val privacyAccepted = PreferenceStore.getBoolean(StringDecoder.decode("", ""))
    var userToken :String ?=null
    var latestTabListJson: String? = null
    private val _refreshLiveData = UnPeekLiveData<Boolean>()
    val refreshLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = _refreshLiveData

    private val _tabClickLiveData = UnPeekLiveData<Int>()
    val tabClickLiveData: ProtectedUnPeekLiveData<Int>
        get() = _tabClickLiveData

    /**
     * A tab type is added once and never removed, so each type fires its click event and log entry
     * at most once for the life of this ViewModel.
     */
    val tabClickedMap = HashMap<Int, Boolean>()

    var lastUserId: String? = null


    var tabRefreshing = false
    var cashChecked = false

    var tabsLoaded = false

    var versionChecked = false

    var guestMode = false

    /**
     * Reset to 0 in onInteractiveAdShow. isCountOverLimit needs it strictly above the limit, so
     * with the fallback limit of 90 it must reach 91.
     */
    var failCount =0

    var tabVersion = -1

    var cacheKey :String?= null


    init {
        // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared before the fetch
        // finishes.
        viewModelScope.launch {
            UserVipManager.fetchDailyFlag()
        }
        // the first cash reward or sign-in dialog of the home screen reads the sign-in config
        SignConfigStore.current()
    }

    /**
     * If a cached config exists and its indexCashStatus is not 1, AD_AT_START is posted and
     * cashChecked stays false. With no cached config, or a status of 1, cashChecked becomes true.
     * An unfinished cash task for a user who is not new then asks for guest login; anything else
     * posts CANT_SHOW.
     */
    fun checkNewUserCash() {
        val cachedConfig = NewUserCashActivityMgr.getCachedConfig()
        if (cachedConfig != null && cachedConfig.indexCashStatus != 1) {
            _newUserCashProcessLiveData.postValue(NewUserCashDialogProcessType.AD_AT_START)
            return
        }
        cashChecked = true
        if (!CashTaskManager.isTaskFinished() && !newUser) {
            _guestLoginLiveData.postValue(true)
            cashDialogPending = false
        } else {
            _newUserCashProcessLiveData.postValue(NewUserCashDialogProcessType.CANT_SHOW)
        }
    }

    /**
     * An empty stored string or JSON that fails to parse both give the built-in default list, so a
     * broken cache never leaves the caller with an exception.
     */
    private fun loadCachedTabList(): List<TagIconResponse.TabItemBean> {
        val json = PreferenceStore.getString(StringDecoder.decode("", ""), "")
        if (StringUtils2.isEmpty(json)) return buildDefaultTabList()
        return try {
            Gson().fromJson<List<TagIconResponse.TabItemBean>>(json, TabListTypeToken().type)
        } catch (_: Exception) {
            buildDefaultTabList()
        }
    }

    /**
     * Tab types 2 and 4 are always added, at sort 0 and 1. Type 14 is added at sort 2 only outside
     * restricted mode, and its composeName is empty. So the list has two entries in restricted
     * mode and three otherwise.
     */
    private fun buildDefaultTabList(): List<TagIconResponse.TabItemBean> {
        val defaults = ArrayList<TagIconResponse.TabItemBean>()
        defaults.add(
            TagIconResponse.TabItemBean().apply {
                this.tabType = 2
                this.sort = 0
                this.tabName = StringDecoder.decode("", "")
                this.beforeTabIcon = StringDecoder.decode("", "")
                this.afterTabIcon = StringDecoder.decode("", "")
                this.isHidden = 0
                this.composeName = StringDecoder.decode("", "")
            }
        )
        defaults.add(
            TagIconResponse.TabItemBean().apply {
                this.tabType = 4
                this.sort = 1
                this.tabName = StringDecoder.decode("", "")
                this.beforeTabIcon = StringDecoder.decode("", "")
                this.afterTabIcon = StringDecoder.decode("", "")
                this.isHidden = 0
                this.composeName = StringDecoder.decode("", "")
            }
        )
        if (!AppState.isRestrictedMode()) {
            defaults.add(
                TagIconResponse.TabItemBean().apply {
                    this.tabType = 14
                    this.sort = 2
                    this.tabName = StringDecoder.decode("", "")
                    this.beforeTabIcon = StringDecoder.decode("", "")
                    this.afterTabIcon = StringDecoder.decode("", "")
                    this.isHidden = 0
                    this.composeName = ""
                }
            )
        }
        return defaults
    }

    /**
     * Serialization and the preference write run on the IO dispatcher, off the main thread. Each
     * call overwrites the previously stored JSON.
     */
    fun cacheLatestTabList(list: List<TagIconResponse.TabItemBean>) = viewModelScope.launch(Dispatchers.IO) {
        val type = object : TypeToken<List<TagIconResponse.TabItemBean>>() {}.type
        val json = Gson().toJson(list, type)
        PreferenceStore.putString(StringDecoder.decode("", ""), json)
    }

    /**
     * Restricted mode suppresses the login prompt entirely, even when a login would otherwise be
     * needed.
     */
    fun notifyLoginState() {
        if (AppState.isRestrictedMode()) {
            return
        }
        if (UserVipManager.needLogin(false)) {
            loginLiveData.postValue(true)
        }
    }

    /**
     * The early return makes repeat clicks free: for example, a second markTabClicked(4) neither
     * posts nor logs.
     */
    fun markTabClicked(tabType: Int) {
        if (tabClickedMap[tabType] == true) return
        tabClickedMap[tabType] = true
        _tabClickLiveData.postValue(tabType)
        AdLogger.log(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", "") + tabType + StringDecoder.decode("", "")
        )
    }

    fun isTabClicked(tabType: Int): Boolean {
        return tabClickedMap[tabType] ?: false
    }

    /**
     * Example: with no stored limit, savedLimit is 0, so the limit is 90. failCount 91 with no
     * pending cash dialog and the switch on gives true, while failCount 90 gives false.
     */
    fun isCountOverLimit(): Boolean {
        val savedLimit = PreferenceStore.getInt(StringDecoder.decode("", ""))
        // falls back to 90 when no positive limit is stored
        val limit = if (savedLimit <= 0) 90 else savedLimit
        val enabled = FeatureSwitch.isEnabled()
        return !cashDialogPending && failCount > limit && enabled
    }

    /**
     * Starts true, so the first getProductId returns the fixed decoded id. Each toggle swaps the
     * source, so successive interstitials alternate between the fixed id and AdProductIdConst's
     * current one.
     */
    private var useDefaultProduct = true

    fun toggleDefaultProduct() {
        useDefaultProduct = !useDefaultProduct
    }

    fun getProductId(): String {
        return if (useDefaultProduct) StringDecoder.decode("", "") else AdProductIdConst.currentProductId()
    }

    /**
     * The flag is set synchronously before the asynchronous post, so code reading listUpdated sees
     * true even before observers get the list.
     */
    fun updateSelectedIds(list: ArrayList<String>) {
        listUpdated = true
        _selectedIdsLiveData.postValue(list)
    }

    fun postEvent(mainEvent: MainEvent) {
        _eventLiveData.postValue(mainEvent)
    }

    fun postSignConfig(signConfig: SignConfig) {
        _signConfigLiveData.postValue(signConfig)
    }

    /**
     * With no cached config the count becomes -1, which counts as incomplete. Only a count of 5 or
     * more returns false.
     */
    fun hasIncompleteTasks(): Boolean {
        val indexConfig = NewUserCashActivityMgr.getCachedConfig()
        val completeNum = indexConfig?.userCompleteTaskNum ?: -1
        return completeNum < 5
    }

    fun triggerRefresh() {
        _refreshLiveData.postValue(true)
    }

    /**
     * A request goes out when no date is stored, when the stored date differs from today's
     * yyyyMMdd string, or when no font object is cached. Both the object and the date are stored
     * only for a non-empty font list, so an empty response or an error leads to another request on
     * the next call.
     */
    fun fetchTextFont() = viewModelScope.launch(Dispatchers.IO) {
        val lastRequestDate = PreferenceStore.getString(StringDecoder.decode("", ""))
        val textFont = PreferenceStore.getObject(StringDecoder.decode("", ""))
        val nowDate = DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        //每天获取一次字体配置
        if (StringUtils2.isEmpty(lastRequestDate) || lastRequestDate != nowDate || textFont == null) {
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                BaseRequestData(),
                object : ResponseCallback<HttpResult<TextFontResponse>>() {
                    override fun onSuccess(response: HttpResult<TextFontResponse>) {
                        if (response.data.fontInfoList.isNotEmpty()) {
                            PreferenceStore.putObject(StringDecoder.decode("", ""), response.data)
                            PreferenceStore.putString(StringDecoder.decode("", ""), DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en))
                        }
                    }
                },
                {
                    it.printStackTrace()
                })
        }
    }


    /**
     * The boolean preference is written false before any branch, even when the request is skipped.
     * Each call ends in exactly one of two outcomes: the update config is posted, or the login
     * state is checked. A failed request, a false update flag, or a missing or empty download URL,
     * version name or size all lead to the login check.
     */
    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
        if (privacyAccepted) {
            notifyLoginState()
            return@launch
        }

        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(response: HttpResult<CheckVersionResponse>) {
                    response.data.let {
                        if (it.isUpdateFlag && it.config != null && StringUtils2.isNotEmpty(it.config.downUrl) && StringUtils2.isNotEmpty(
                                it.config.versionName
                            ) && StringUtils2.isNotEmpty(it.config.size)
                        ) {
                            versionConfigLiveData.postValue(it.config)
                        } else {
                            notifyLoginState()
                        }
                    }
                }
            },
            {
                it.printStackTrace()
                notifyLoginState()
            })
    }

    /**
     * A currently valid VIP only refreshes its account details. Everyone else goes through guest
     * login.
     */
    fun requestUserInfo() = viewModelScope.launch(Dispatchers.IO) {
        if(UserVipManager.isVipValidNow()){
            getUserDetail()
        }else{
            loginForGuest()
        }
    }

    /**
     * refreshConfig runs first in the same coroutine, before the tab request is sent.
     */
    fun fetchTabInfoByServer() = viewModelScope.launch(Dispatchers.IO) {
        CashTaskManager.refreshConfig()
        RetrofitHelper.request(
            StringDecoder.decode("", ""),
            BaseRequestData(),
            object : ResponseCallback<HttpResult<TagIconResponse>>() {
                override fun onSuccess(response: HttpResult<TagIconResponse>) {
                    response.data.let {
                        val list =  it.list
                        if(list.isNotEmpty()){
                            tabListLiveData.postValue(list)
                            // Caching starts its own IO coroutine, so the post above does not wait
                            // for the preference write.
                            cacheLatestTabList(list)
                        }else{
                            val fromCache = this@MainVM.loadCachedTabList()
                            tabListLiveData.postValue(fromCache)
                        }
                    }
                }
            },
            {
                val fromCache = this@MainVM.loadCachedTabList()
                tabListLiveData.postValue(fromCache)
            })
    }

    /**
     * With no stored user id no request is made. The stored login data changes only when the
     * request succeeds.
     */
    fun getUserDetail() = viewModelScope.launch(Dispatchers.IO) {
        var userId = UserVipManager.getUserId()
        if(!TextUtils.isEmpty(userId)){
            RetrofitHelper.request(
                StringDecoder.decode("", ""),
                UserDeRequest(userId),
                object : ResponseCallback<HttpResult<LoginResponse>>() {
                    override fun onSuccess(response: HttpResult<LoginResponse>) {
                        UserVipManager.saveLoginResponse(response.data)
                    }
                },
                {
                    it.printStackTrace()
                })
        }
    }

    /**
     * On success the response is saved with both extra flags true and its registerType is stored.
     * An EventMessage is then dispatched on the default EventBus. Failures are only printed, so
     * nothing downstream hears about them.
     */
    private fun loginForGuest() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.request(StringDecoder.decode("", ""),
            LoginRequest(0),
            object : ResponseCallback<HttpResult<LoginResponse>>() {
                override fun onSuccess(response: HttpResult<LoginResponse>) {
                    UserVipManager.saveLoginResponse(response.data, true, true)
                    PreferenceStore.putInt(StringDecoder.decode("", ""), response.data.registerType)
                    EventBus.getDefault().dispatch(
                        EventMessage<Any>(
                            10002))
                }
            },
            {
                it.printStackTrace()
            })
    }

    /**
     * The home screen is up and its tabs are asked for: check for a new version (or the login state), then mark the
     * tab list as handled, which lets the page run the new-user cash and sign-in checks and the intent it came with.
     */
    fun onMainReady() {
        checkVersion()
        val ids = ArrayList<String>()
        // If no tab list has been posted yet, the value is null and an empty id list is still
        // posted, which sets listUpdated anyway.
        tabListLiveData.value?.forEach { ids.add(it.tabType.toString()) }
        updateSelectedIds(ids)
    }

    /** An interstitial is on screen: the usage count starts again and the next one comes from the other product. */
    fun onInteractiveAdShow() {
        failCount = 0
        // Two shows in a row bring getProductId back to the source it started with.
        toggleDefaultProduct()
    }
}
