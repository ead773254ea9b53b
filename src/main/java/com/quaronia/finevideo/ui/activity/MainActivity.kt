/*
 * Runs the app's main screen: it builds bottom-tab fragments from the tab list MainVM publishes,
 * switches between them, and turns launch intents (push messages, pinned notifications, shortcuts,
 * float-ball flags) into a cash-reward flow. The reward being handled sits in pendingRewardType
 * while its dialog and ad chain runs, one more waits in deferredRewardType, and
 * processDeferredReward moves the queue forward. Separate AdLoader fields for exit, sign,
 * interstitial and reward-doubling ads are loaded on demand, and their callbacks drive tip
 * overlays, loading dialogs and double-reward dialogs. A floating cash view shows the user's
 * balance and is refreshed on resume through a lifecycle observer. Version checks with APK
 * download or install, the notification channel and Huawei push registration are handled here too,
 * and onDestroy releases the loaders and subscriptions.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.blankj.utilcode.util.ActivityUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.huawei.android.hms.agent.HMSAgent
import com.lzf.easyfloat.enums.SidePattern
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityMainBinding
import com.quaronia.finevideo.http.bean.PushMessageInfo
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.adloading.CashAdLoadingAnimationDialog
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.exit.ExitAppDialog
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.image_matting.bean.SingTabGuidePosition
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.play_ways.PlayWaysFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectNewUserGuideDialog
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.template.TemplateFragment
import com.quaronia.finevideo.module.maintabswitch.MainTabSwitchHelper
import com.quaronia.finevideo.module.newuser.CommonCashDoubleRewardDialog
import com.quaronia.finevideo.module.newuser.CommonCashRewardDialog
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.newuser.NewUserCashDialog
import com.quaronia.finevideo.module.newuser.NewUserCashProgressDialog
import com.quaronia.finevideo.module.newuser.bean.NewUserCashDialogProcessType
import com.quaronia.finevideo.module.newuser.bean.NewUserCashRewardType
import com.quaronia.finevideo.module.shortcut.ShortcutType
import com.quaronia.finevideo.module.sign.SignDialog
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.ui.adapter.BottomIconAdapter
import com.quaronia.finevideo.ui.fragment.MineFragment
import com.quaronia.finevideo.ui.fragment.RankFragment
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.utils.getApkPath
import com.quaronia.finevideo.utils.installApk
import com.robinhood.ticker.TickerView
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import me.yokeyword.fragmentation.SupportFragment
import org.litepal.LitePal
import org.litepal.tablemanager.callback.DatabaseListener
import razerdp.basepopup.BasePopupWindow
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AppResourceManager
import unnamed.AdLoader
import unnamed.DelayHelper
import unnamed.DensityUtils
import unnamed.DeviceUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.EventTracker2
import unnamed.FeatureSwitch
import com.blankj.utilcode.util.EncryptUtils
import unnamed.FloatHelper
import unnamed.LocalFileLauncher
import unnamed.Logger
import unnamed.MainEvent
import unnamed.PreferenceStore
import com.robinhood.ticker.TickerUtils
import unnamed.SchedulerTransformer
import com.blankj.utilcode.util.ServiceUtils
import unnamed.SignConfigStore
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.TutorialLauncher
import unnamed.UserVipManager
import java.io.File
import java.util.concurrent.TimeUnit
import unnamed.AdSdk
import unnamed.EnvConfig

/**
 * Implements the adapter's child-click listener so bottom tab taps reach onTabClicked, and
 * NewVersionDialog's callback so that dialog can start the download or install here, or cancel the
 * update.
 */
@SensorsDataIgnoreTrackAppViewScreen
class MainActivity :
    BaseVBActivity<ActivityMainBinding, MainVM>(),
    BaseQuickAdapter.OnItemChildClickListener, NewVersionDialog.NewVersionCallback {


    /**
     * Root fragments in the order of the server tab list. onTabClicked uses adapter positions as
     * indices here, so the two line up only when every tab in the list has a type that
     * setupTabFragments adds a fragment for.
     */
    private val fragments: ArrayList<SupportFragment> = ArrayList()
    /**
     * Set to true from the LitePal upgrade callback registered in initListener.
     */
    private var dbUpgraded: Boolean = false
    /**
     * The one-second counter subscription from startCashTimer; it is disposed before a restart and
     * in onDestroy.
     */
    private var cashTimerDisposable: Disposable? = null
    /**
     * The sign dialog currently shown. showSignDialog opens no second one while this is showing,
     * and onSignDialogDismissed clears it.
     */
    private var signDialog: SignDialog? = null

    /**
     * Loader for the reward-doubling ad. prepareCommonCashAd destroys the previous instance and
     * makes a new one for every reward dialog.
     */
    internal var commonCashAdManager: AdLoader? = null

    // 签到广告相关状态变量
    private var signAdManager: AdLoader? = null
    /**
     * Becomes true in the sign ad's onAdLoaded. After the loader exists, showSignAd shows it only
     * once this is set.
     */
    private var signAdReady: Boolean = false


    /**
     * Created when the tab list arrives and null until then, which is why every tab call uses a
     * safe call.
     */
    private var tabAdapter: BottomIconAdapter? = null
    /**
     * Makes the startup fetches in onWindowFocusChanged run on the first focus gain only, not each
     * time the window regains focus.
     */
    private var windowFocusHandled: Boolean = false
    /**
     * Interstitial loader built by prepareInteractiveAd. Its own close and load-failure callbacks
     * destroy it and set it to null.
     */
    internal var interactiveAdManager: AdLoader? = null
    /**
     * Read by onRefreshState to decide whether the interstitial is shown when refresh state
     * arrives.
     */
    private var interactiveAdPending: Boolean = false


    // 广告相关状态
    private var isCashAdShowing = false

    // 通用弹窗引用
    private var cashLoadingDialog: CashAdLoadingAnimationDialog? = null
    /**
     * Reward dialog for the current pendingRewardType. It is dismissed and cleared when the
     * doubling ad closes, when the user declines, or in resetDialogs.
     */
    private var commonCashRewardDialog: CommonCashRewardDialog? = null

    // 通用金额双倍领取弹窗引用
    private var commonCashDoubleRewardDialog: CommonCashDoubleRewardDialog? = null

    /**
     * Kept so the dialog's own dismiss listener can read rewardReceived and so resetDialogs can
     * dismiss it.
     */
    private var newUserCashDialog: NewUserCashDialog? = null

    // 现金奖励类型
    private var pendingRewardType: NewUserCashRewardType? = null
    /**
     * A reward request that arrived while pendingRewardType was still being handled. It holds one
     * type only: a later arrival replaces it, and handleIntent assigns it even when the new type
     * is null.
     */
    private var deferredRewardType: NewUserCashRewardType? = null
    /**
     * Loader for the ad shown on back press. It is created only before onboarding is done and set
     * to null if loading fails.
     */
    private var exitAdManager: AdLoader? = null
    /**
     * Set by the exit ad's onAdLoaded. onBackPressedExit shows the ad only when this is true and
     * falls back to ExitAppDialog otherwise.
     */
    private var exitAdLoaded: Boolean = false
    /**
     * Subscription to the app event bus. It is disposed in onDestroy unless already disposed.
     */
    private var eventDisposable: Disposable? = null

    /**
     * Registered in initData. Both onTabClicked and onTabSwitchRequested ask it to show an ad on a
     * tab switch.
     */
    private val tabSwitchHelper = MainTabSwitchHelper(this)

    // 浮窗相关变量
    private var ivBg: ImageView? = null
    /**
     * References set by bindCashFloatView when the float layout inflates. The lifecycle observer
     * sets clFloat and tvMoney back to null on ON_DESTROY.
     */
    private var ivCashTips: ImageView? = null
    private var clFloat: ConstraintLayout? = null
    private var tvMoney: TickerView? = null
    private var newVersionDialog: NewVersionDialog? = null


    /**
     * The visible tab fragment. onActivityResult forwards any request code it does not handle
     * itself to this fragment.
     */
    private var currentFragment: SupportFragment? = null

    /**
     * Values compared with TabItemBean.tabType. setupTabFragments creates fragments only for types
     * 2, 3, 4, 13 and 14, and onTabClicked tracks clicks for a subset.
     */
    companion object {
        const val TAB_TYPE_0 = 0
        const val TAB_TYPE_1 = 1
        const val TAB_TYPE_2 = 2
        const val TAB_TYPE_3 = 3
        const val TAB_TYPE_4 = 4
        const val TAB_TYPE_5 = 5
        const val TAB_TYPE_6 = 6
        const val TAB_TYPE_7 = 7
        const val TAB_TYPE_8 = 8
        const val TAB_TYPE_13 = 13
        const val TAB_TYPE_14 = 14
        /**
         * Serves both as the log tag and as the FloatHelper tag of the cash float view, so
         * FloatHelper.dismiss(LOG_TAG) removes exactly that view.
         */
        val LOG_TAG: String = StringDecoder.decode("", "")
    }

    /**
     * 初始化界面
     */
    override fun initData() {
        AdLogger.info(LOG_TAG, StringDecoder.decode("", "") + this)
        initStatusBar()
        createNotificationChannel()
        // The user id goes to the in-app purchase component only when it is non-empty.
        val uid = UserVipManager.getUserId()
        if (!TextUtils.isEmpty(uid)) {
            AdSdk.getFunctionInnerBuy()?.setUserId(uid)
        }
        // Startup tracking happens before intent handling, so launches from a push or shortcut are
        // also recorded.
        TrackManager.trackAppStart()
        TrackManager.trackStartupInfo()

        // Starts counting foreground seconds into viewModel.failCount, which resumeCashCheck
        // compares with a limit. It does nothing for a new user.
        startCashTimer()

        // 解析 intent 初始化
        handleIntent(intent)
        // Hides any float view now and shows it again one second later, so it reflects the current
        // user status.
        resetCashFloatView()
        // Preloads the back-press ad so it can be shown at once. It is skipped once onboarding is
        // done.
        prepareExitAd()
        tabSwitchHelper.register()
        // Opens the cash activity page 1.5 seconds after start rather than during setup.
        DelayHelper.postDelayed({ NewUserCashActivityMgr.openCashPage(this) }, 1500)
    }


    /**
     * 初始化监听
     */
    override fun initListener() {
        // First-run check: when the flag is missing, the view model is marked as a new user and
        // the flag is written, so only the first launch counts. newUser makes startCashTimer and
        // prepareInteractiveAd return early.
        if (!PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) {
            viewModel.newUser = true
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        }

        // A touch on the guide mask hides both the mask and its tip on ACTION_DOWN. Returning
        // false leaves the event unconsumed, and performClick keeps click handling consistent for
        // accessibility.
        binding.maskSingTabGuide.setOnTouchListener { _, event ->
            binding.maskSingTabGuide.performClick()
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (binding.maskSingTabGuide.visibility == View.VISIBLE) {
                    binding.ivSingTabGuideTips.visibility = View.GONE
                    binding.maskSingTabGuide.visibility = View.GONE
                }
            }
            false
        }

        // Each observer below hands one view-model result to a handler in this class and runs only
        // while the activity's lifecycle is active.
        viewModel.tabListLiveData.observe(this) { list ->
            onTabsLoaded(list)
        }
        viewModel.versionConfigLiveData.observe(this) { config ->
            onVersionChecked(config)
        }
        viewModel.loginLiveData.observe(this) { loggedIn ->
            onLoginStateChanged(loggedIn)
        }
        viewModel.selectedIdsLiveData.observe(this) { ids ->
            onRefreshState(ids)
        }
        // AD_AT_START shows NewUserCashDialog, whose dismissal plays the fly animation, refreshes
        // the balance, clears cashDialogPending and loads an interstitial unless the reward was
        // received. Any other type skips the dialog and goes straight to the interstitial.
        viewModel.newUserCashProcessLiveData.observe(this) { type ->
            if (type == NewUserCashDialogProcessType.AD_AT_START) {
                val dialog = NewUserCashDialog(this).apply {
                    setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            playCashFlyAnimation()
                            refreshCashMoney()
                            viewModel.cashDialogPending = false
                            // Reads the field rather than the local dialog. The field is assigned
                            // right after showPopupWindow, so it normally refers to this dialog.
                            // If resetDialogs has cleared it first, the check fails and the
                            // interstitial is still prepared.
                            if (newUserCashDialog?.rewardReceived == true) return
                            prepareInteractiveAd(StringDecoder.decode("", ""))
                        }
                    })
                }
                dialog.showPopupWindow()
                newUserCashDialog = dialog
            } else {
                viewModel.cashDialogPending = false
                prepareInteractiveAd(StringDecoder.decode("", ""))
            }
        }
        viewModel.tabClickLiveData.observe(this) { tabType ->
            onTabSwitchRequested(tabType)
        }
        viewModel.guestLoginLiveData.observe(this) { isVip ->
            onGuestLogin(isVip)
        }
        viewModel.refreshLiveData.observe(this) { refreshed ->
            onSignDialogDismissed(refreshed)
        }

        // Bus events are delivered on the schedulers set by SchedulerTransformer and routed by
        // code in onEventReceived.
        eventDisposable = EventBus
            .getDefault()
            .observe(EventMessage::class.java)
            .compose(SchedulerTransformer())
            .subscribe { fq ->
                onEventReceived(fq)
            }
        // Only onUpgrade does anything: it logs the old and new database versions and sets
        // dbUpgraded.
        LitePal.registerDatabaseListener(object : DatabaseListener {
            override fun onCreate() {}
            override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                Logger.log(
                    StringDecoder.decode("", "") + oldVersion + StringDecoder.decode("", "") + newVersion
                )
                dbUpgraded = true
            }
        })
    }

    private fun onTabsLoaded(list: List<TagIconResponse.TabItemBean>?) {
        // A null or empty list is ignored. The grid gets one column per tab, so all tabs share one
        // row: with 5 tabs the span count is 5.
        if (list == null || list.isEmpty()) return
        binding.rvTabList.layoutManager = GridLayoutManager(this, list.size)

        tabAdapter = BottomIconAdapter(list)
        tabAdapter?.bindActivity(this)
        // With no item animator, selection changes redraw without change animations.
        binding.rvTabList.itemAnimator = null

        tabAdapter?.bindToRecyclerView(binding.rvTabList)
        // Fragments are built in list order before the tab info is tracked. setupTabFragments
        // needs at least one handled tab type in the list.
        setupTabFragments(list)
        recordTabInfo(list)
    }

    private fun onVersionChecked(config: CheckVersionResponse.Config) {
        showNewVersionDialog(config)
    }

    private fun onLoginStateChanged(loggedIn: Boolean) {
        // Opens LoginActivity only when the emitted value is true. A false value does nothing.
        if (loggedIn) {
            LoginActivity.startFromActivity(this)
        }
    }

    /**
     * Shows an interstitial that was waiting, rechecks new-user cash, and replays the current
     * intent when an earlier handleIntent ran before the list was updated. That earlier call set
     * tabsLoaded and returned.
     */
    private fun onRefreshState(ids: ArrayList<*>?) {
        if (interactiveAdPending) {
            interactiveAdManager?.show(this)
        }
        viewModel.checkNewUserCash()
        if (viewModel.tabsLoaded) {
            handleIntent(intent)
        }
    }

    private fun onTabSwitchRequested(tabType: Int) {
        // A tab-switch ad is considered only after cashDialogShown has been set, which
        // onTabClicked does for tabs the view model reports as not yet clicked.
        if (viewModel.cashDialogShown) {
            tabSwitchHelper.showAdOnTabSwitch(tabType)
        }
    }

    private fun onSignDialogDismissed(refreshed: Boolean) {
        // The reference is cleared before the sign ad is tried, so a later showSignDialog is not
        // blocked by the closed dialog.
        signDialog = null
        showSignAd()
    }

    private fun onGuestLogin(isVip: Boolean) {
        // Opens the sign dialog with a fixed message.
        showSignDialog(StringDecoder.decode("", ""))
    }

    private fun onEventReceived(fq: EventMessage<*>) {
        // Code 10001 closes every activity and opens login, unless LoginActivity already exists.
        // Code 10025 refreshes the tabs. Codes 10002 and 10033 fall through to the final branch
        // and show the cash float view.
        if (fq.code == 10001) {
            if (!AppContext.instance.isActivityExist(LoginActivity::class.java)) {
                AppContext.instance.finishAllActivities()
                LoginActivity.startFromActivity(this)
            }
        } else if (fq.code == 10025) {
            tabAdapter?.refresh()
        } else if (fq.code != 10002 && fq.code != 10033) {
            if (fq.code == 10032) {
                // FLAG_SECURE stops the window from appearing in screenshots and recordings. It is
                // added or cleared according to shouldShowVipAd each time code 10032 arrives.
                if (UserVipManager.shouldShowVipAd()) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            } else if (fq.code == 10034) {
                // The payload must be a MainEvent, or the cast throws. The tab index is selected
                // in the adapter, and the event is then forwarded to the view model.
                val i = (fq.data as MainEvent).tabIndex
                tabAdapter?.selectTab(i)
                viewModel.postEvent(fq.data)
            } else if (fq.code == 20020 && fq.data != null && fq.data is SingTabGuidePosition) {
            } else if (fq.code == 20021 &&
                fq.data != null && fq.data is SpecialEffectGuidePosition
            ) {
                // Opens the guide dialog only for a non-null SpecialEffectGuidePosition payload.
                // The completion lambda is empty.
                SpecialEffectNewUserGuideDialog(
                    this,
                    fq.data
                ) { }.showPopupWindow()
            }
        } else {
            showCashFloatView()
        }
    }

    override fun onRefreshData() {
        // Asks the view model to publish the login state again.
        viewModel.notifyLoginState()
    }

    override fun onCancelUpdate(isForceUpdate: Boolean) {
        // Cancelling a forced update exits the app. A normal update only closes the dialog.
        if (isForceUpdate) {
            AppContext.instance.exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    /**********************************APP返回************************************** */
    private fun refreshCashMoney() {
        // Uses the cached userCashMoney, or 0.0 without a config, and animates only when it
        // differs from the last stored ratio. Going from 1.5 to 2.0 animates once and stores 2.0,
        // and a second call with 2.0 does nothing. The tips icon stays visible only while tasks
        // remain incomplete.
        val ratio = NewUserCashActivityMgr.getCachedConfig()?.userCashMoney ?: 0.0
        if (ratio != viewModel.ratio) {
            animateCashFloat()
            viewModel.ratio = ratio
        }
        ivCashTips?.visibility = if (!viewModel.hasIncompleteTasks()) View.INVISIBLE else View.VISIBLE
    }

    private fun onBackPressedExit() {
        // The exit ad is shown only before onboarding is done and once it has loaded. Its
        // onAdClosed then opens ExitAppDialog, so the dialog follows the ad.
        if (!UserVipManager.isOnboardingDone() && exitAdLoaded) {
            exitAdManager?.show(this)
        } else {
            ExitAppDialog(this).showPopupWindow()
        }
    }

    /**
     * 预加载退出广告，关闭后弹出退出提示对话框
     */
    private fun prepareExitAd() {
        // After onboarding no exit ad is loaded, so exitAdLoaded stays false and the back press
        // goes straight to the dialog.
        if (UserVipManager.isOnboardingDone()) return
        val callback = object : AdCallbackListener {
            override fun onAdFailed(s: String?) {
                super.onAdFailed(s)
                // On failure the loader is destroyed and set to null. exitAdLoaded was never set,
                // so later back presses use the dialog.
                exitAdManager?.destroy()
                exitAdManager = null
            }

            override fun onAdClosed() {
                ExitAppDialog(this@MainActivity).showPopupWindow()
            }

            override fun onAdLoaded() {
                exitAdLoaded = true
            }
        }
        exitAdManager = AdLoader(this, AdRequest(StringDecoder.decode("", "")), AdConfig(), callback)
        exitAdManager?.load()
    }

    override fun onBackPressedSupport() {
        // A back press first closes a visible update dialog, and only a press with no such dialog
        // starts the exit flow.
        if (!isFinishing && newVersionDialog?.isShowing == true) {
            newVersionDialog?.dismiss()
        } else {
            onBackPressedExit()
        }
    }

    override fun checkUpdateApk() {
        // A second download is refused with a toast while UpdateApkService is already running.
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            return
        }

        // userToken holds the download URL and lastUserId the version name, both copied from the
        // config in showNewVersionDialog. Without both the dialog just closes. The APK path is
        // derived from the version name.
        if (StringUtils2.isNotEmpty(viewModel.userToken) && StringUtils2.isNotEmpty(viewModel.lastUserId)) {
            val fileName = FileUtils.getApkPath(viewModel.lastUserId!!)
            val downloadApk = File(fileName)
            // latestTabListJson holds the expected MD5. An APK that already exists with a matching
            // hash is installed directly without downloading again.
            if (!TextUtils.isEmpty(viewModel.latestTabListJson) && downloadApk.exists()) {
                var apkMd5 = EncryptUtils.encryptMD5File2String(downloadApk)

                // Line breaks are removed from the computed hash before comparing it with the
                // config value.
                apkMd5 = apkMd5.replace("\n", "")
                if (viewModel.latestTabListJson == apkMd5) {
                    FileUtils.installApk(this, fileName)
                    // tabRefreshing marks a forced update. In that case the dialog stays open
                    // after install or download starts, and only non-forced updates dismiss it.
                    if (!viewModel.tabRefreshing) newVersionDialog?.dismiss()
                    return
                }
            }

            ToastHelper.show(StringDecoder.decode("", ""), this)
            // The service receives the download URL, the expected MD5 and the target path, the
            // same values the install check above uses.
            val intent = Intent(this, UpdateApkService::class.java)
            intent.putExtra(StringDecoder.decode("", ""), viewModel.userToken)
            intent.putExtra(StringDecoder.decode("", ""), viewModel.latestTabListJson)
            intent.putExtra(StringDecoder.decode("", ""), FileUtils.getApkPath(viewModel.lastUserId!!))
            startService(intent)
            if (!viewModel.tabRefreshing) newVersionDialog?.dismiss()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        // Copies the config into the view-model fields that checkUpdateApk reads later.
        // forceUpdate == 1 is what counts as forced.
        viewModel.tabRefreshing = config.forceUpdate == 1
        viewModel.userToken = config.downUrl
        viewModel.lastUserId = config.versionName
        viewModel.latestTabListJson = config.apkMd5
        newVersionDialog = NewVersionDialog(this, config, StringDecoder.decode("", ""), this).apply {
            showPopupWindow()
        }
    }


    /**
     * Sign广告驱动的签到弹窗调用
     */
    private fun showSignAd() {
        // Does nothing unless a preference flag is set. On the first call it creates the loader
        // and returns, and the ad then shows itself from onAdLoaded. Later calls show the existing
        // loader only after signAdReady is set.
        if (!PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) {
            AdLogger.error(LOG_TAG, StringDecoder.decode("", ""))
            return
        }

        val adManager = signAdManager
        if (adManager == null) {
            // 预加载广告
            val adRequest = AdRequest(StringDecoder.decode("", ""))
            val adConfig = AdConfig()
            val callback = object : AdCallbackListener {
                override fun onAdLoaded() {
                    AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                    signAdReady = true

                    // Shows the ad as soon as it loads, so one showSignAd call is enough to get it
                    // on screen.
                    signAdManager?.show(this@MainActivity)
                }

                override fun onAdShowFailed(qv: AdError?) {
                    super.onAdShowFailed(qv)
                    AdLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + qv?.message
                    )
                }

                override fun onAdFailed(s: String?) {
                    AdLogger.error(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "") + s
                    )
                }
            }
            signAdManager = AdLoader(this, adRequest, adConfig, callback)
            signAdManager?.load()

            AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
            return
        }
        if (signAdReady) {
            adManager.show(this)
        }
    }


    /**********************************现金红包任务相关************************************** */

    /**
     * 处理排队中的奖励
     */
    internal fun processDeferredReward() {
        // Ends handling of the current reward. If a type is queued it is promoted and handled at
        // once, otherwise both fields stay null, so the next intent starts a fresh reward.
        pendingRewardType = null
        deferredRewardType?.let {
            pendingRewardType = it
            deferredRewardType = null
            handleCashReward()
        }
    }

    /**
     * 启动定时器每1秒更新一次
     */
    private fun startCashTimer() {
        // New users get no counter. Any earlier subscription is disposed so only one timer runs.
        // The first tick comes after one second and then every second on the main thread, and
        // failCount grows only while the app is in the foreground: 30 foreground seconds add 30.
        if (viewModel.newUser) return
        cashTimerDisposable?.dispose()
        cashTimerDisposable = Observable.interval(1, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (AppContext.instance.isForeground()) {
                    viewModel.failCount = viewModel.failCount + 1
                }
            }
    }


    private fun initPush() {
        // Push registration runs only on Huawei devices: it connects to HMS, then requests the
        // push token and logs it.
        if (DeviceUtils.isHuaweiDevice()) {
            HMSAgent.connect(this) { _ ->
                HMSAgent.Push.getToken { p1 ->
                    Logger.log(
                        StringDecoder.decode("", "") + p1 + StringDecoder.decode("", "")
                    )
                }
            }
        }
    }

    private fun onTabClicked(position: Int) {
        setCurrentTabFragment()
        // Both the tapped position and the adapter's last selected position must be valid indices
        // into fragments before the fragments are shown and hidden.
        if (position < 0 || position > fragments.size - 1) return
        val lastAdapter = tabAdapter ?: return
        val item = lastAdapter.getItem(position)
        if (lastAdapter.lastSelectedPosition < 0 || lastAdapter.lastSelectedPosition > fragments.size - 1) return
        if (fragments[lastAdapter.lastSelectedPosition] == null || fragments[position] == null) return
        val fromFragment = fragments[lastAdapter.lastSelectedPosition]
        val toFragment = fragments[position]
        showHideFragment(toFragment, fromFragment)
        currentFragment = toFragment
        // Click tracking differs per tab type. Types 6 and 7, and types not listed, are not
        // tracked.
        when (item?.tabType) {
            TAB_TYPE_0 -> TrackManager.trackClick(StringDecoder.decode("", ""))
            TAB_TYPE_1 -> TrackManager.trackClick(StringDecoder.decode("", ""))
            TAB_TYPE_6 -> {}
            TAB_TYPE_2 -> TrackManager.trackClick(StringDecoder.decode("", ""))
            TAB_TYPE_7 -> {}
            TAB_TYPE_3 -> TrackManager.trackClick(StringDecoder.decode("", ""))
            TAB_TYPE_4 -> TrackManager.trackClick(StringDecoder.decode("", ""))
            TAB_TYPE_13 -> TrackManager.trackClick(StringDecoder.decode("", ""))
            TAB_TYPE_14 -> TrackManager.trackClick(StringDecoder.decode("", ""))
        }
        if (item != null) {
            val tabType = item.tabType
            // A tab the view model reports as already clicked may show a switch ad. Otherwise
            // cashDialogShown is set, which lets onTabSwitchRequested show ads later.
            if (viewModel.isTabClicked(tabType)) {
                tabSwitchHelper.showAdOnTabSwitch(tabType)
            } else {
                viewModel.cashDialogShown = true
            }
        }
    }

    private fun postTabSwitch(
        i: Int, tabName: String
    ) {
        // Ignored for an index of 0 or below or for an empty name. The dispatched code 10034 makes
        // onEventReceived select tab i and forward the event: postTabSwitch(2, name) selects index
        // 2.
        if (i <= 0 || !StringUtils2.isNotEmpty(tabName)) return
        val mainEvent = MainEvent(i, -1, tabName)
        EventBus
            .getDefault()
            .dispatch(
                EventMessage(
                    10034, mainEvent
                )
            )
    }

    private fun recordTabInfo(tabList: List<TagIconResponse.TabItemBean>?) {
        tabList?.forEach { item ->
            val tabName = item.tabName
            // An empty composeName is replaced with a default before each tab's name, compose name
            // and sort value are tracked.
            val composeName = if (TextUtils.isEmpty(item.composeName)) {
                StringDecoder.decode("", "")
            } else {
                item.composeName
            }
            EventTracker2.trackValueEvent(tabName, composeName, item.sort)
        }
    }

    private fun setupTabFragments(tabList: List<TagIconResponse.TabItemBean>) {
        for (j in tabList.indices) {
            when (tabList[j].tabType) {
                // Type 4 becomes RankFragment or PlayWaysFragment according to the rank feature
                // switch. Types without a branch add no fragment.
                TAB_TYPE_2 -> {
                    fragments.add(SpecialEffectContainerFragment.newInstance())
                }
                TAB_TYPE_3 -> {
                    fragments.add(MineFragment.create())
                }
                TAB_TYPE_4 -> {
                    val frg = if (FeatureSwitch.isRankEnabled()) {
                        RankFragment.create()
                    } else {
                        PlayWaysFragment.create()
                    }
                    fragments.add(frg)
                }
                TAB_TYPE_13 -> {
                    fragments.add(TemplateFragment.newInstance())
                }
                TAB_TYPE_14 -> {
                    fragments.add(ImageMattingFragment.newInstance())
                }
            }
        }

        // findFragment returns an instance when the fragment manager already holds one, as after
        // the activity is recreated. Reading fragments[0] needs at least one fragment in the list.
        currentFragment = findFragment(fragments[0].javaClass)
        if (currentFragment == null) {
            currentFragment = fragments[0]
            // On a fresh start every fragment is loaded as a root into fl_main and the one at
            // index 0 is shown.
            loadMultipleRootFragment(
                R.id.fl_main, 0, *fragments.toTypedArray()
            )
        } else {
            if (fragments.size != 0) {
                for (i in fragments.indices) {
                    // On a restore each new instance is replaced by the one already in the
                    // fragment manager of the same class, so the list refers to the fragments on
                    // screen.
                    fragments[i] = findFragment(fragments[i].javaClass)
                }
            }
            showHideFragment(currentFragment)
        }
    }


    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int
    ) {
        val item = adapter?.getItem(position)
        if (item != null) {
            // The cast expects the adapter to hold TabItemBean items. Only a non-null item leads
            // to onTabClicked.
            item as TagIconResponse.TabItemBean
            onTabClicked(position)
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Dialogs from the previous intent are dismissed and pendingRewardType is cleared before
        // the new intent is handled. setIntent makes later replays in onRefreshState read the new
        // intent.
        resetDialogs()
        setIntent(intent)
        intent?.let {
            AdLogger.info(
                LOG_TAG,
                StringDecoder.decode("", "") + this
            )
            handleIntent(it)
            resetCashFloatView()
        }
    }

    override fun onResume() {
        super.onResume()
        // A pending cacheKey is sent as a 10034 event, using cashStatus or 2 when cashStatus is
        // -1, and both are then reset. Only when there is no key is a saved tabVersion selected.
        // -1 marks an empty value.
        if (StringUtils2.isNotEmpty(viewModel.cacheKey)) {
            val status = if (viewModel.cashStatus != -1) viewModel.cashStatus else 2
            val mainEvent = MainEvent(status, -1, viewModel.cacheKey)
            EventBus.getDefault().dispatch(
                EventMessage<MainEvent>(10034, mainEvent)
            )
            viewModel.cacheKey = null
            viewModel.cashStatus = -1
        } else if (viewModel.tabVersion != -1) {
            tabAdapter?.selectTab(viewModel.tabVersion)
            viewModel.tabVersion = -1
        }
        // The foreground-time check waits one second after resume.
        binding.flMain.postDelayed({ resumeCashCheck() }, 1000)
    }

    private fun resumeCashCheck() {
        // Once the foreground counter passes the view model's limit, an interstitial is requested
        // and the counter restarts from 0.
        if (viewModel.isCountOverLimit()) {
            prepareInteractiveAd(StringDecoder.decode("", ""))
            viewModel.failCount = 0
        }
    }

    override fun onStop() {
        super.onStop()
        if (isFinishing) {
            // While finishing, the preference is written only if it is absent. The last stop time
            // is recorded on every stop.
            if (!PreferenceStore.contains(StringDecoder.decode("", ""))) {
                PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
            }
        }
        PreferenceStore.putLong(StringDecoder.decode("", ""), System.currentTimeMillis())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the counter, disposes the bus subscription if still active, destroys every ad
        // loader and releases AppResourceManager.
        cashTimerDisposable?.dispose()
        eventDisposable?.let {
            if (!it.isDisposed) it.dispose()
        }
        interactiveAdManager?.destroy()
        exitAdManager?.destroy()
        commonCashAdManager?.destroy()
        signAdManager?.destroy()
        AppResourceManager.release()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Startup fetches run on the first focus gain only. fetchTabInfoByServer fills the tab
        // list that onTabsLoaded consumes, and onMainReady follows 300 ms later.
        if (hasFocus && !windowFocusHandled) {
            windowFocusHandled = true
            initPush()
            viewModel.requestUserInfo()
            viewModel.fetchTabInfoByServer()
            viewModel.fetchTextFont()
            binding.flMain.postDelayed({ viewModel.onMainReady() }, 300)
        }
    }

    private fun createNotificationChannel() {
        // Notification channels exist only from API 26.
        if (Build.VERSION.SDK_INT < 26) return
        val id: String = StringDecoder.decode("", "")
        val name: CharSequence = AppContext.instance
            .getString(R.string.app_name) + StringDecoder.decode("", "")
        try {
            val notificationManager =
                getSystemService(StringDecoder.decode("", "")) as NotificationManager
            // The channel is created only when missing, so its importance and light and vibration
            // settings apply at first creation. Exceptions are printed instead of thrown.
            if (notificationManager.getNotificationChannel(id) == null) {
                val channel = NotificationChannel(
                    id, name, NotificationManager.IMPORTANCE_HIGH
                )
                channel.setShowBadge(true)
                channel.description = name.toString()
                channel.enableLights(true)
                channel.enableVibration(true)
                channel.setShowBadge(true)
                channel.lightColor = Color.GREEN
                notificationManager.createNotificationChannel(channel)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 1009 with RESULT_OK shows the cash float view. Request 1028 with RESULT_OK
        // expects a LocalFile extra and opens it in a way chosen by the current material type.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            showCashFloatView()
        } else if (requestCode == 1028 && resultCode == RESULT_OK) {
            val file =
                data!!.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
            // Material type 1 opens the file through openWithType with mode 3, type 2 through
            // open. Any other type does nothing.
            when (UserVipManager.getMaterialCarryOne().type) {
                1 -> {
                    LocalFileLauncher.openWithType(
                        this,
                        3,
                        file,
                        AIEffectTrackInfo(
                            0,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        )
                    )
                }
                2 -> {
                    LocalFileLauncher.open(
                        this, file, AIEffectTrackInfo(
                            0,
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "")
                        ), "", ""
                    )
                }
            }
        } else {
            // Other request codes, and results that are not OK, go to the visible tab fragment.
            currentFragment?.onActivityResult(
                requestCode, resultCode, data
            )
        }
    }

    private fun showCashRewardHint(type: NewUserCashRewardType) {
        // Used when cash rewards are off: each listed reward type gets its own message for the
        // sign dialog, and unlisted types get an empty one.
        val msg = when (type) {
            NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW,
            NewUserCashRewardType.HUNDRED_CASH -> StringDecoder.decode("", "")
            NewUserCashRewardType.WALLPAPER_FLOAT_BALL -> StringDecoder.decode("", "")
            NewUserCashRewardType.PUSH_DIALOG -> StringDecoder.decode("", "")
            NewUserCashRewardType.PINNED_NOTIFICATION -> StringDecoder.decode("", "")
            NewUserCashRewardType.MSG_PUSH_NOTIFICATION -> StringDecoder.decode("", "")
            else -> ""
        }
        showSignDialog(msg)
    }

    /**
     * 隐藏现金悬浮窗，1秒后重新显示
     */
    private fun resetCashFloatView() {
        // The float view is removed by its tag and shown again one second later.
        FloatHelper.dismiss(LOG_TAG)
        DelayHelper.postDelayed({ showCashFloatView() }, 1000)
    }

    private fun showSignDialog(msg: String) {
        // No second dialog opens while one is showing, and nothing opens without a current sign
        // config.
        if (signDialog?.isShowing == true) return
        val config = SignConfigStore.current() ?: return
        signDialog = SignDialog(this, msg, config).apply { showPopupWindow() }
    }

    private fun checkNewUserGuide() {
        // Preference value 1 switches to tab index 2, value 2 dispatches event 20021 with no data,
        // and any other value does nothing.
        val rs = PreferenceStore.getInt(StringDecoder.decode("", ""))
        if (rs == 1) {
            postTabSwitch(2, StringDecoder.decode("", ""))
        } else if (rs == 2) {
            EventBus.getDefault().dispatch(
                EventMessage<Any?>(20021, null)
            )
        }
    }

    private fun currentTabName(): String {
        // Falls back to a default name when there is no adapter or the selected position is out of
        // range. The name is used only in ad tracking.
        val adapter = tabAdapter ?: return StringDecoder.decode("", "")
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.itemCount) {
            val item = adapter.getItem(adapter.selectedPosition)
            return item?.tabName ?: StringDecoder.decode("", "")
        }
        return StringDecoder.decode("", "")
    }

    private fun handleCashReward() {
        // Needs pendingRewardType to be set. handleIntent and processDeferredReward set it just
        // before calling here.
        if (pendingRewardType == null) {
            AdLogger.error(LOG_TAG, StringDecoder.decode("", ""))
            return
        }
        // With cash rewards off, the type only produces a hint in the sign dialog, and the current
        // reward ends.
        if (!SignConfigStore.isCashEnabled()) {
            AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
            showCashRewardHint(pendingRewardType!!)
            pendingRewardType = null
            return
        }

        // 活动不可领取时，跳过当前奖励
        if (!NewUserCashActivityMgr.isRewardEnabled(pendingRewardType!!)) {
            processDeferredReward()
            AdLogger.error(
                LOG_TAG,
                StringDecoder.decode("", "") + pendingRewardType?.name
            )
            return
        }

        lifecycleScope.launch {
            // The coroutine bails out if the pending type was cleared before it starts.
            if (pendingRewardType == null) {
                return@launch
            }

            AdLogger.error(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "") + pendingRewardType
            )
            // A null reward ends the flow with a toast. Otherwise the reward dialog opens, but
            // only if pendingRewardType is still set, so a type cleared meanwhile, for example by
            // resetDialogs, shows nothing.
            val reward = NewUserCashActivityMgr.requestReward(pendingRewardType!!)
            if (reward == null) {
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                pendingRewardType = null
                ToastHelper.show(StringDecoder.decode("", ""), this@MainActivity)
            } else {
                pendingRewardType?.let { showCommonCashRewardDialog(it, reward) }
            }
        }
    }

    private fun animateCashFloat() {
        val container = clFloat
        if (container != null) {
            // Two property animators run together on the float background, each from 1.1 to 1 and
            // back once at 500 ms a leg, so each takes about one second.
            val view = container.findViewById<ImageView>(R.id.iv_bg)
            val bg1Animator =
                ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1.1f, 1f)
            bg1Animator.apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                duration = 500
            }
            val bg2Animator =
                ObjectAnimator.ofFloat(view, StringDecoder.decode("", ""), 1.1f, 1f)
            bg2Animator.apply {
                repeatMode = ValueAnimator.REVERSE
                repeatCount = 1
                duration = 500
            }
            AnimatorSet().apply {
                this.playTogether(bg1Animator, bg2Animator)
                this.start()
            }
        }
        tvMoney?.apply {
            try {
                // The ticker text is set to the cached balance, and any exception from setting it
                // is swallowed.
                text = NewUserCashActivityMgr.getCachedConfig()?.userCashMoney.toString()
            } catch (e: Exception) {
            }
        }
    }

    private fun handleIntent(intent: Intent) {
        // Until the list has been updated, only tabsLoaded is set and the intent waits.
        // onRefreshState later replays it through getIntent.
        if (!viewModel.listUpdated) {
            AdLogger.error(LOG_TAG, StringDecoder.decode("", ""))
            viewModel.tabsLoaded = true
            return
        }
        viewModel.tabsLoaded = false

        var type: NewUserCashRewardType? = null
        val action = intent.action
        when (action) {
            // 通知消息提醒
            StringDecoder.decode("", "") -> {
                // The push payload is parsed as JSON. actionType 1 selects the push-message reward
                // and is tracked with the push title and send time.
                val dialogMsg = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
                try {
                    val info = Gson().fromJson(
                        dialogMsg, PushMessageInfo::class.java
                    )
                    if (info.actionType == 1) {
                        type = NewUserCashRewardType.MSG_PUSH_NOTIFICATION
                        TrackManager.track(
                            StringDecoder.decode("", ""),
                            info.title,
                            DateTimeUtils.toTimeValue(info.send_time.toLong()),
                            StringDecoder.decode("", ""),
                            DateTimeUtils.currentTimeValue()
                        )
                    }
                } catch (e: Exception) {
                    AdLogger.error(LOG_TAG, StringDecoder.decode("", "") + dialogMsg)
                }
            }

            StringDecoder.decode("", "") -> {
                // Pinned-notification launch: quickShow selects the pinned-notification reward,
                // while a traceId other than -1 tracks the entry with traceId + 1 (0 becomes 1)
                // and opens FaceDetailActivity when a name is given.
                val quickShow = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
                val quickTabName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
                val traceId = intent.getIntExtra(StringDecoder.decode("", ""), -1)
                TrackManager.track(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", ""),
                    DateTimeUtils.toTimeValue(System.currentTimeMillis()),
                    StringDecoder.decode("", ""),
                    DateTimeUtils.currentTimeValue()
                )
                if (quickShow) {
                    AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
                    TrackManager.track(
                        StringDecoder.decode("", ""), StringDecoder.decode("", ""), -1,
                        StringDecoder.decode("", ""), -1
                    )
                    type = NewUserCashRewardType.PINNED_NOTIFICATION
                } else if (traceId != -1) {
                    TrackManager.track(
                        StringDecoder.decode("", "") + (traceId + 1),
                        StringDecoder.decode("", ""), -1, StringDecoder.decode("", ""), -1
                    )
                    if (StringUtils2.isNotEmpty(quickTabName)) {
                        AdLogger.info(LOG_TAG, StringDecoder.decode("", "") + quickTabName)
                        FaceDetailActivity.start(this, 0, StringDecoder.decode("", ""), arrayListOf(quickTabName))
                    }
                    // This path returns before reward handling, so it never changes
                    // pendingRewardType or deferredRewardType.
                    return
                }
            }

            else -> {
                // Default action: flags are checked in order and later assignments win. A launch
                // carrying both a shortcut name and the push-dialog flag ends with PUSH_DIALOG.
                if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
                    AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
                    type = NewUserCashRewardType.WALLPAPER_FLOAT_BALL
                }

                // 快捷方式
                val quickTabName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
                if (StringUtils2.isNotEmpty(quickTabName)) {
                    // Every shortcut launch schedules the tutorial three seconds later, whichever
                    // shortcut id it has.
                    DelayHelper.postDelayed({ TutorialLauncher.show(this) }, 3000)
                    val quickTvId = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

                    AdLogger.info(
                        LOG_TAG,
                        StringDecoder.decode("", "") + quickTabName + StringDecoder.decode("", "") + quickTvId
                    )
                    when (quickTabName) {
                        ShortcutType.RECEIVE_REDPACKET_TO_WITHDRAW.id -> {
                            TrackManager.trackEvent(StringDecoder.decode("", ""))
                            type = NewUserCashRewardType.RECEIVE_REDPACKET_WITHDRAW
                        }

                        ShortcutType.HUNDRED_CASH.id -> {
                            TrackManager.trackEvent(StringDecoder.decode("", ""))
                            type = NewUserCashRewardType.HUNDRED_CASH
                        }

                        else -> {
                            // Shortcut ids not listed fall back to the hundred-cash reward.
                            type = NewUserCashRewardType.HUNDRED_CASH
                        }
                    }
                }

                if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
                    type = NewUserCashRewardType.PUSH_DIALOG
                }
            }
        }

        // 已有奖励在处理时先排队
        if (pendingRewardType != null) {
            // While a reward is being handled the new type is queued, possibly as null. When
            // nothing is being handled, a non-null type starts handling at once.
            deferredRewardType = type
        } else if (type != null) {
            pendingRewardType = type
            handleCashReward()
        }
    }


    private fun playCashFlyAnimation() {
        // 帧动画
        binding.lavNewUserCashFly.apply {
            // The fly animation is made visible, played at 0.9 speed, and hidden again by
            // MainActivityHideOnEndListener when it ends.
            visibility = View.VISIBLE
            playAnimation()
            speed = 0.9f
            addAnimatorListener(MainActivityHideOnEndListener(binding.lavNewUserCashFly))
        }
    }

    internal fun dismissCashLoadingDialog(isComplete: Boolean) {
        // The flag tells the loading dialog whether it is closing because the ad is ready.
        // Clearing the field lets onAdLoaded and showCashAdLoadingDialog see that no dialog is
        // open.
        cashLoadingDialog?.completeAndDismiss(isComplete)
        cashLoadingDialog = null
    }

    /**************************************普通广告************************************************/
    private var adStateHolder: AdStateHolder? = null

    /**
     * 预加载普通广告
     */
    internal fun prepareCommonCashAd() {
        // 如果之前有广告对象，先清理
        commonCashAdManager?.destroy()

        // adStateHolder tracks the loader: INITIALIZED, then LOADING, then LOADED, LOAD_FAILED or
        // SHOW_FAILED from the callbacks. showCommonCashAd reads it to decide whether to show at
        // once, reload or wait.
        val adRequest = AdRequest(StringDecoder.decode("", ""))
        val adConfig = AdConfig()
        val callback = object : AdCallbackListener {
            override fun onVideoFinished() {
                // Finishing the video removes both tip overlays.
                setAdShowCenterTipView(true)
                setAdShowSideTipView(true)
            }

            override fun onAdShowed() {
                super.onAdShowed()
                // While the ad is on screen a reward-style center tip, which removes itself after
                // 2.5 s, and a side tip are shown.
                setAdShowCenterTipView(rewardTip = true)
                setAdShowSideTipView()
            }

            override fun onAdClosed() {
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
                // Closing the ad removes the tips, starts the double-reward step and destroys this
                // loader.
                onCommonCashAdClose()
                commonCashAdManager?.destroy()
            }

            override fun onAdFailed(s: String?) {
                adStateHolder?.state = AdState.LOAD_FAILED
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                dismissCashLoadingDialog(false)
            }

            override fun onAdLoaded() {
                adStateHolder?.state = AdState.LOADED

                AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // The ad is shown here only when the user already asked for it while it was
                // loading. That request is cleared first, so it is shown once.
                if (!isCashAdShowing) return
                isCashAdShowing = false
                // An open loading dialog is closed as complete and the ad shown. Otherwise a
                // loading dialog opens whose close shows the ad.
                if (cashLoadingDialog?.isShowing == true) {
                    dismissCashLoadingDialog(true)
                    commonCashAdManager?.show(this@MainActivity)
                } else {
                    showCashAdLoadingDialog(onClose = { commonCashAdManager?.show(this@MainActivity) })
                }
            }

            override fun onAdClicked() {
                super.onAdClicked()
                setAdShowCenterTipView(true)
                setAdShowSideTipView(true)
            }

            override fun onAdShowFailed(qv: AdError?) {
                // A show failure also removes the tips and closes the loading dialog as
                // incomplete, and showCommonCashAd reloads on the next request.
                adStateHolder?.state = AdState.SHOW_FAILED
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                setAdShowCenterTipView(true)
                setAdShowSideTipView(true)
                dismissCashLoadingDialog(false)
            }
        }
        commonCashAdManager = AdLoader(this, adRequest, adConfig, callback)
        adStateHolder = AdStateHolder().apply {
            AdProductIdConst.jumpPreLoad()
            // 设置初始状态
            state = AdState.INITIALIZED
        }
        commonCashAdManager?.load()
        // 设置为加载中状态
        adStateHolder?.state = AdState.LOADING
        AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
    }

    /**
     * 预加载插屏广告
     */
    private fun prepareInteractiveAd(source: String? = null) {
        // New users get no interstitial. The product id comes from the view model, and source is
        // carried on the config for tracking.
        if (viewModel.newUser) return
        val productId = viewModel.getProductId()
        val adRequest = AdRequest(productId)
        val adConfig = AdConfig().apply { this.source = source }
        val callback = object : AdCallbackListener {

            override fun onAdClosed() {
                // After close the loader is destroyed and the field set to null, so a later
                // prepareInteractiveAd builds a fresh one.
                interactiveAdManager?.destroy()
                interactiveAdManager = null
            }

            override fun onAdFailed(s: String?) {
                interactiveAdManager?.destroy()
                interactiveAdManager = null
                // A load failure, like a show failure and the request itself, is tracked only when
                // a source was given, with the current tab name and product id.
                source?.let {
                    TrackManager.trackAdEvent(
                        StringDecoder.decode("", ""), null, null,
                        AdProductIdConst.currentProductId(), s, currentTabName(), it
                    )
                }
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + s)
            }

            override fun onAdLoaded() {
                AdLogger.info(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                // The ad is shown through lifecycleScope as soon as it loads, so a request made
                // after the activity is destroyed does not run.
                lifecycleScope.launch { interactiveAdManager?.show(this@MainActivity) }
            }

            override fun onAdShowFailed(qv: AdError?) {
                super.onAdShowFailed(qv)
                // The failure reason combines the error code and message. Either can be null and
                // then appears as "null" in the string.
                val reason = StringDecoder.decode("", "") + qv?.code + StringDecoder.decode("", "") + qv?.message
                source?.let {
                    TrackManager.trackAdEvent(
                        StringDecoder.decode("", ""), null, null,
                        AdProductIdConst.currentProductId(), reason, currentTabName(), it
                    )
                }
                AdLogger.error(StringDecoder.decode("", ""), StringDecoder.decode("", "") + qv?.message)
            }

            override fun onAdShowed() {
                viewModel.onInteractiveAdShow()
            }
        }
        interactiveAdManager = AdLoader(this, adRequest, adConfig, callback)
        interactiveAdManager?.load()
        AdLogger.info(LOG_TAG, StringDecoder.decode("", "") + productId)
        // The request is tracked after load starts, and only when a source was given.
        if (null != source) {
            TrackManager.trackAdEvent(
                StringDecoder.decode("", ""), null, null,
                AdProductIdConst.currentProductId(), null, currentTabName(), source
            )
        }
    }

    /**
     * 显示广告中心提示，2.5秒后移除
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false, rewardTip: Boolean = false) {
        // rewardTip selects one of two texts. isAdClosed removes the overlay by its tag. Otherwise
        // the overlay is shown and removed after 2.5 s, and the lifecycle scope cancels that wait
        // if the activity is destroyed first.
        val tipTxt = if (!rewardTip) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        lifecycleScope.launch {
            val tag = this@MainActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tag)
            } else {
                val params = TipViewFactory.createLayoutParams(this@MainActivity)
                // The inflater comes from the topmost activity, which may be the ad's own activity
                // rather than this one.
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = TipViewFactory.createTipView(inflater, tipTxt)
                TipViewManager.show(tag, view, params)
                delay(2500)
                TipViewManager.remove(tag)
            }
        }
    }

    /**
     * The side tip is a fixed 175 by 28 dp image placed 16 dp and 80 dp from its anchored edges.
     * It stays until called with isAdClosed = true.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@MainActivity.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tag)
            } else {
                val view = ImageView(this@MainActivity)
                view.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                view.adjustViewBounds = true
                val params = WindowManager.LayoutParams()
                params.format = -2
                params.width = DensityUtils.dp2px(175, this@MainActivity)
                params.height = DensityUtils.dp2px(28, this@MainActivity)
                params.y = DensityUtils.dp2px(80, ActivityUtils.getTopActivity())
                params.x = DensityUtils.dp2px(16, ActivityUtils.getTopActivity())
                params.gravity = 8388659
                params.windowAnimations = 0
                params.flags = 56
                params.type = 2
                TipViewManager.show(tag, view, params)
            }
        }
    }

    /**
     * 显示通用广告loading动画
     * @param onClose 动画结束后的回调函数
     */
    private fun showCashAdLoadingDialog(complete: Boolean = false, onClose: () -> Unit = {}) {
        // Any open loading dialog is closed first, so only one is tracked. complete = true tells
        // the new dialog the ad is already loaded, and onClose runs when it finishes.
        dismissCashLoadingDialog(false)
        cashLoadingDialog = CashAdLoadingAnimationDialog(this, complete, onClose).apply { showPopupWindow() }
    }

    private fun showCommonCashAd() {
        // Without a loader there is nothing to show. The reward dialog's prepareCommonCashAd call
        // creates it.
        if (commonCashAdManager == null) {
            return
        }

        // 获取广告状态
        when (adStateHolder?.state) {
            // A loaded ad gets a short completed loading animation, and the ad is shown when that
            // dialog closes.
            AdState.LOADED -> {
                AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
                showCashAdLoadingDialog(true) { commonCashAdManager?.show(this) }
            }

            // After a failure the user's request is remembered, a loading dialog opens and loading
            // starts again, and onAdLoaded then shows the ad.
            AdState.LOAD_FAILED, AdState.SHOW_FAILED -> {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                isCashAdShowing = true
                showCashAdLoadingDialog()
                commonCashAdManager?.load()
            }

            else -> {
                // In any other state, such as still loading, only the request is remembered and
                // onAdLoaded shows the ad when it arrives.
                isCashAdShowing = true
                ToastHelper.show(StringDecoder.decode("", ""), this)
                showCashAdLoadingDialog()
            }
        }
    }

    /**
     * 普通广告关闭
     */
    private fun onCommonCashAdClose() {
        // Clears the show request, closes the reward dialog, then asks for the doubled reward of
        // the pending type. With no pending type nothing more happens.
        isCashAdShowing = false
        lifecycleScope.launch {
            commonCashRewardDialog?.dismiss()
            commonCashRewardDialog = null
            val type = pendingRewardType ?: return@launch
            val reward = NewUserCashActivityMgr.requestReward(type, true)
            // A failed doubling request shows a toast and moves on to the queued reward. A success
            // opens the double-reward dialog, whose close callback moves on the same way.
            if (reward == null) {
                ToastHelper.show(StringDecoder.decode("", ""), this@MainActivity)
                processDeferredReward()
            } else {
                commonCashDoubleRewardDialog = CommonCashDoubleRewardDialog(
                    this@MainActivity, type, reward
                ) { processDeferredReward() }
                commonCashDoubleRewardDialog?.showPopupWindow()
            }
        }
    }

    /**
     * 显示通用奖励弹窗
     */
    private fun showCommonCashRewardDialog(type: NewUserCashRewardType, cashReward: String) {
        // A reward dialog already on screen is closed before the new one is shown.
        commonCashRewardDialog?.let { if (it.isShowing) it.dismiss() }

        // The doubling ad starts loading while the dialog is visible, so it is often ready when
        // the user accepts.
        prepareCommonCashAd()

        commonCashRewardDialog = CommonCashRewardDialog(this, type, cashReward) {
            // true means the user accepted the doubling ad. Any other answer ends this reward: the
            // queue moves on, the fly animation plays and the balance refreshes.
            if (it) showCommonCashAd()
            else {
                processDeferredReward()
                playCashFlyAnimation()
                refreshCashMoney()
                commonCashRewardDialog = null
            }
        }.apply { showPopupWindow() }
    }

    /**
     * 消除相关弹窗
     */
    fun resetDialogs() {
        AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
        // Only pendingRewardType is cleared here. deferredRewardType keeps its value, and every
        // tracked dialog is dismissed and its field set to null.
        pendingRewardType = null
        dismissCashLoadingDialog(false)
        signDialog?.dismiss()
        signDialog = null
        newUserCashDialog?.dismiss()
        newUserCashDialog = null
        commonCashRewardDialog?.dismiss()
        commonCashRewardDialog = null
        commonCashDoubleRewardDialog?.dismiss()
        commonCashDoubleRewardDialog = null
    }


    /**************************************现金红包悬浮窗************************************** */
    private fun showCashFloatView() {
        // When the float view is already up, only the tips icon is updated.
        if (FloatHelper.isShow() && ivBg != null) {
            ivCashTips?.visibility = if (!viewModel.hasIncompleteTasks()) View.INVISIBLE else View.VISIBLE
            return
        }
        // When the user status is off, the float view is removed and the lifecycle observer
        // detached, so resumes stop refreshing the balance.
        if (!NewUserCashActivityMgr.isUserStatusOn()) {
            FloatHelper.dismiss(LOG_TAG)
            lifecycle.removeObserver(lifecycleObserver)
            return
        }
        AdLogger.info(LOG_TAG, StringDecoder.decode("", ""))
        // The float view is tagged with LOG_TAG so it can be dismissed by tag, and its layout is
        // bound by bindCashFloatView when it inflates.
        FloatHelper.with(this)
            .setTag(LOG_TAG)
            .setLayout(R.layout.layout_main_hover) { view -> bindCashFloatView(this, view) }
            .setSidePattern(SidePattern.RESULT_HORIZONTAL)
            .setGravity(8388693, 0, DensityUtils.dp2px(-100, this))
            .setLayoutChangedGravity(8388613)
            .show()
    }

    /**
     * Refreshes the balance on every resume while attached. On destroy it drops the float view
     * references so they are not used afterwards.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                this@MainActivity.refreshCashMoney()
            }
            Lifecycle.Event.ON_DESTROY -> {
                // 释放悬浮窗中的视图引用
                this@MainActivity.tvMoney = null
                this@MainActivity.clFloat = null
            }
            else -> {}
        }
    }

    private fun bindCashFloatView(activity: MainActivity, view: View) {
        // Stores the inflated views on the activity so refreshCashMoney and animateCashFloat can
        // update them.
        activity.clFloat = view.findViewById(R.id.cl_float)

        val tickerView = view.findViewById<TickerView>(R.id.tv_money)
        activity.tvMoney = tickerView
        if (tickerView != null) {
            // The ticker scrolls digits upward over 1.5 s after a 0.5 s delay.
            tickerView.setCharacterLists(TickerUtils.provideNumberList())
            tickerView.setAnimationDuration(1500L)
            tickerView.setAnimationDelay(500L)
            tickerView.setPreferredScrollingDirection(TickerView.ScrollingDirection.UP)

            // Setting ratio to the current balance means the next refreshCashMoney animates only
            // if the balance has changed since binding.
            activity.viewModel.ratio = NewUserCashActivityMgr.getCachedConfig()?.userCashMoney ?: 0.0

            activity.animateCashFloat()
        }

        // Attached on each bind. LifecycleRegistry ignores an observer that is already added, so a
        // repeated bind does not register it twice.
        activity.lifecycle.addObserver(activity.lifecycleObserver)

        val ivCashTips = view.findViewById<ImageView>(R.id.iv_cash_tips)
        activity.ivCashTips = ivCashTips
        ivCashTips?.visibility = if (!activity.viewModel.hasIncompleteTasks()) View.INVISIBLE else View.VISIBLE

        val ivBg = view.findViewById<ImageView>(R.id.iv_bg)
        activity.ivBg = ivBg
        // A tap opens the progress dialog only while the user status is on.
        ivBg?.setOnClickListener {
            if (NewUserCashActivityMgr.isUserStatusOn()) {
                NewUserCashProgressDialog(activity).showPopupWindow()
            }
        }
        // Only in debug builds, a long press opens NewUserCashDialog. Its dismissal runs the same
        // steps as the AD_AT_START flow but has no rewardReceived check.
        if (EnvConfig.isDebug()) {
            activity.ivBg?.setOnLongClickListener {
                NewUserCashDialog(activity).apply {
                    setOnDismissListener(object : BasePopupWindow.OnDismissListener() {
                        override fun onDismiss() {
                            activity.playCashFlyAnimation()
                            activity.refreshCashMoney()
                            activity.viewModel.cashDialogPending = false
                            activity.prepareInteractiveAd(StringDecoder.decode("", ""))
                        }
                    })
                }.showPopupWindow()
                true
            }
        }
    }

    /**
     * 动画结束后隐藏视图
     */
    private class MainActivityHideOnEndListener(private val view: View) : AnimatorListenerAdapter() {
        /**
         * Hides the animated view once its animation ends.
         */
        override fun onAnimationEnd(animation: Animator) {
            view.visibility = View.GONE
        }
    }
}
