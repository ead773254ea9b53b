/*
 * Runs the launch screen, which goes one of two ways. In ad-only mode it plays a full-screen video
 * ad and then exits the app. Otherwise it loads a splash ad, plays a muted looping local video
 * with a simulated progress bar, logs in, and finally opens MainActivity. Control enters through
 * initData, passes the privacy dialog (or skips it once consent and a channel are known), and
 * reaches initAndLaunch, optionally via fetchInitConfig. The ad callbacks, the LiveData observers,
 * onResume/onPause and a 10-second RxJava timer all coordinate through flags on the view model
 * (hasLoggedIn, guestLogin, configLoaded, firstLaunch, setupDone) to decide when the ad is shown
 * and when to leave.
 */
package com.quaronia.finevideo.module.splash

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.MediaItem
import com.gyf.barlibrary.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.launch.LaunchHandler
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AccountManager
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdCounter
import unnamed.AdError
import unnamed.AdLoader
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdSdkInitializer
import unnamed.AdTimeStore
import unnamed.AppState
import unnamed.EnvConfig
import unnamed.EventTracker2
import unnamed.ExitManager
import unnamed.Logger
import unnamed.NotificationHelper
import unnamed.PackageInfoUtils
import unnamed.PreferenceStore
import unnamed.PrivacyCallback
import unnamed.ProcessManager
import unnamed.SessionManager
import unnamed.SpecialEffectNotifier
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * 应用启动页
 */
@SensorsDataIgnoreTrackAppViewScreen
@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(), CancelAdapt {

    private val tag = StringDecoder.decode("", "")

    /** 超时时间 */
    private val timeoutMs = SPLASH_TIMEOUT_MS

    /**
     * Holds the single pending timeout; scheduleTimeout disposes the previous one before replacing
     * it, and adListener.onAdLoaded disposes it so a loaded ad is not cut off by the timer.
     */
    var timerDisposable: Disposable? = null
    /**
     * Each of the three loaders is created lazily by its own load path and destroyed in onDestroy.
     */
    private var splashAdLoader: AdLoader? = null
    private var videoAdLoader: AdLoader? = null

    private var progressAnimator: ValueAnimator? = null

    private var preloadAdLoader: AdLoader? = null

    private var player: ExoPlayer? = null
    /**
     * Makes trackSplashVideo fire at most once, reporting whichever comes first: the first
     * rendered frame (success) or a playback error (failure).
     */
    private var videoFinished = false
    /**
     * Set when playback is requested before the asset copy in prepareSplashVideo has finished; the
     * copy coroutine checks it and starts the video itself.
     */
    private var startVideoPending = false

    companion object {
        /**
         * Used both as the timeout delay and as the progress animation duration, so the bar
         * reaches its end value about when the timer fires.
         */
        const val SPLASH_TIMEOUT_MS = 10000L
    }

    override fun initListeners() {
    }

    override fun initData() {
        if (!PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) {
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
        }
        showPrivacyDialog()
        // Runs after showPrivacyDialog, which may already have called initAndLaunch synchronously;
        // in that case playVideoWhenReady has set startVideoPending, and the copy coroutine picks
        // it up when the copy completes.
        prepareSplashVideo()
        // Chooses which launch event to record from the intent: a matching action takes priority
        // over the boolean extra, and at most one of the two is tracked.
        if (intent.action == StringDecoder.decode("", "")) {
            TrackManager.trackAppLaunch(StringDecoder.decode("", ""))
        } else if (intent.getBooleanExtra(StringDecoder.decode("", ""), false)) {
            TrackManager.trackEvent(StringDecoder.decode("", ""))
        }
    }

    override fun observeViewModel() {
        // Fires when a login result arrives. In normal mode it loads the one-time preload ad and
        // runs setup; in ad-only mode it does nothing.
        viewModel.loginLiveData.observe(this){
            if(!AppState.isAdOnlyMode()){
                loadPreloadAd()
                viewModel.setup()
            }
        }
        viewModel.bannerLiveData.observe(this){
            // Snapshot of the counter before requesting. For example, if count is 0 and becomes 1
            // within 500 ms, the delayed check reports the second event and stores the flag; if it
            // stays 0, only the first event is sent.
            val count = AdCounter.getCount()
            if (count > 0) {
                AdCounter.update()
            } else {
                AdCounter.request()
                TrackManager.trackEvent(StringDecoder.decode("", ""))
                binding.flStartAdContainer.postDelayed({
                    // 延时后数量增加才上报
                    if (AdCounter.getCount() > count) {
                        TrackManager.trackEvent(StringDecoder.decode("", ""))
                        PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
                    }
                }, 500L)
            }
        }
        // Stops the fake progress bar (jumping it to full). If adListener.onAdLoaded has already
        // set hasLoggedIn, the splash ad is shown now. Otherwise guestLogin is raised so the ad is
        // shown on load or on the next resume.
        viewModel.splashPath.observe(this){
            cancelProgressAnimation()
            if (viewModel.hasLoggedIn) {
                splashAdLoader?.show(this)
            } else {
                viewModel.guestLogin = true
            }
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(false)
            .transparentBar().init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // When another task root exists, this launch is a re-entry into a running app. A non-empty
        // deeplink extra forwards the same intent to MainActivity, the intent goes to the view
        // model, and the splash finishes before super.onCreate runs.
        if (!isTaskRoot) {
            val deeplinkUri = intent?.getStringExtra(StringDecoder.decode("", "")) ?: ""
            val url = intent?.getStringExtra(StringDecoder.decode("", "")) ?: ""
            AdLogger.log(tag, StringDecoder.decode("", "") + deeplinkUri +
                StringDecoder.decode("", "") + url)
            if (StringUtils2.isNotEmpty(deeplinkUri)) {
                intent?.setClass(this, MainActivity::class.java)
                startActivity(intent)
            }
            viewModel.handleLaunchIntent(intent)
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        // Tears down all three ad loaders, the timeout and the player; each may be null depending
        // on which launch path ran.
        super.onDestroy()
        splashAdLoader?.  destroy()
        videoAdLoader?.  destroy()
        preloadAdLoader?.  destroy()
        timerDisposable?.dispose()
        player?.release()
    }

    override fun onPause() {
        super.onPause()
        // configLoaded is true only between onResume and onPause, so ad callbacks can tell whether
        // the screen is in the foreground before showing an ad or navigating.
        viewModel.configLoaded = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.configLoaded = true
        // Three cases. An ad that loaded while paused with guestLogin set is shown now. If the
        // timeout fired or the ad already showed or failed (firstLaunch), the app moves on to
        // main. Otherwise, on the very first resume, guestLogin is raised so onAdLoaded may show
        // the ad as soon as it arrives.
        if (viewModel.guestLogin && viewModel.hasLoggedIn) {
            viewModel.guestLogin = false
            splashAdLoader?.show(this)
        } else if (viewModel.firstLaunch) {
            navigateToMain()
        } else {
            viewModel.guestLogin = true
        }
    }

    /// ========== 隐私协议 ==========
    private fun showPrivacyDialog() {
        // Consent and a known channel together skip both the dialog and fetchInitConfig and go
        // straight to initAndLaunch.
        if (StringUtils2.isNotEmpty(AppState.channel) && AccountManager.getInstance().hasAgreedPrivacy()) {
            initAndLaunch()
            return
        }

        Logger.log(Log.DEBUG, tag, StringDecoder.decode("", ""), null)

        EnvConfig.showPrivacyDialog(this, object :PrivacyCallback {
            // Maps the dialog's action codes to tracking only: 0 is agree, and 1 and 2 are the two
            // disagree variants, told apart by the boolean argument. Navigation is driven by
            // onAgree.
            override fun onAction(action: Int) {
                when (action) {
                    0 -> {
                        TrackManager.trackPrivacyAgree()
                    }

                    1 -> {
                        TrackManager.trackPrivacyDisagree(true)
                    }

                    2 -> {
                        TrackManager.trackPrivacyDisagree(false)
                    }
                }
            }

            override fun onAgree() {
                Logger.log(Log.DEBUG, tag, StringDecoder.decode("", ""),  null)
                // Clears the pending-dialog flag and notifies LaunchHandler before fetching
                // config, so the rest of the launch sees consent as already given.
                EnvConfig.setPrivacyDialogPending(application, false)
                LaunchHandler.onPrivacyAgreed()
                fetchInitConfig()
            }
        })
    }

    /**
     * 等待视频文件准备好再播放视频
     */
    private fun playVideoWhenReady() {
        // If the asset is already on disk, it plays at once; otherwise playback waits for the copy
        // started in prepareSplashVideo.
        if (viewModel.hasSplashFile()) {
            playSplashVideo()
        } else {
            startVideoPending = true
        }
    }

    /**
     * 开始加载初始化配置
     */
    private fun fetchInitConfig() {
        Logger.log(Log.INFO, tag, StringDecoder.decode("", ""), null)
        EnvConfig.fetchConfig(1) { config ->
            if (config == null || config.channel.isNullOrEmpty()) {
                AppState.channel = AppState.getDefaultChannel(this)
                AdLogger.error(tag, StringDecoder.decode("", "") + config +
                    StringDecoder.decode("", "") + AppState.channel+StringDecoder.decode("", ""))
            } else {
                AdLogger.info(tag, StringDecoder.decode("", "") + config.channel +
                    StringDecoder.decode("", "") + PackageInfoUtils.getVersionName(this) +
                    StringDecoder.decode("", "") + config.subChannel)
                Logger.log(Log.DEBUG, tag, StringDecoder.decode("", "") + config.subChannel, null)
                AppState.channel = config.channel?: ""
                EventTracker2.registerSuperProperty(config.channel?: "")
                AppState.subChannel = config.subChannel
                AdSdkInitializer.preInit(application, AppState.isAuditMode())
                AdSdkInitializer.init(application)
                SpecialEffectNotifier.refreshBanners()
                SessionManager.start()
            }
            initAndLaunch()
            TrackManager.trackAppLaunch(StringDecoder.decode("", "") )
        }
    }

    /**
     * 取消动画
     */
    private fun cancelProgressAnimation() {
        progressAnimator?.cancel()
        progressAnimator = null
        // 10000 is the animator's end value, so cancelling always leaves the bar shown as
        // complete.
        binding.pbProgress.progress = 10000
    }

    /**
     * 加载预加载广告
     */
    private fun loadPreloadAd() {
        // Once the stored flag is true, the preload ad is never loaded again. The flag is written
        // only after the eCPM profile value is set without an exception, so a failed report leaves
        // it false and the load is retried on a later launch.
        if (PreferenceStore.getBoolean(StringDecoder.decode("", ""), false)) return
        preloadAdLoader = AdLoader(this,
            AdRequest(AdProductIdConst.getPreloadAdId()),
            AdConfig(),
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    preloadAdLoader?.getAdInfo()
                        ?.let {
                            try {
                                SensorsDataAPI.sharedInstance()
                                    .profileSetOnce(StringDecoder.decode("", ""), it.getEcpm())
                                PreferenceStore.putBoolean(StringDecoder.decode("", ""), true)
                            } catch (ignore: Exception) {
                            }
                        }
                }
            }).apply { load() }
    }

    /**
     * 开始模拟动画
     */
    private fun startProgressAnimation() {
        // Animates from 500 to 10000 over the same 10 s as the timeout, easing in and out, so the
        // bar starts partly filled and slows near the end.
        progressAnimator = ValueAnimator.ofInt(500, 10000).apply {
            duration = SPLASH_TIMEOUT_MS
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { a -> binding.pbProgress.progress = a.animatedValue as Int }
        }
        progressAnimator?.start()
    }

    private fun createNotificationChannel() {
        // Android 8.0（API 26）及以上版本必须创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only on API 26+ and only when the push service reports that
            // it is supported; otherwise the method returns without creating it.
            if(!HeytapPushManager.isSupportPush(this)){
                return
            }
            val channelId = StringDecoder.decode("", "")
            val channelName = AppContext.instance.getString(R.string.app_name) + StringDecoder.decode("", "")
            NotificationHelper(this).createChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        }

    }


    private fun initAndLaunch() {
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "")+ AppState.getDefaultChannel(this))
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppState.channel)
        Log.d(StringDecoder.decode("", ""), StringDecoder.decode("", "") + AppState.isAuditMode())
        // Ad-only mode runs only the video ad. The normal path starts the splash ad and its
        // timeout first, then the notification channel, banner list, intent handling and video,
        // and finally setup for an existing login or a guest login.
        if (AppState.isAdOnlyMode()) {
            loadVideoAd()
        } else {
            loadSplashAd()
            createNotificationChannel()
            viewModel.getAppWidgetBannerList()
            viewModel.handleLaunchIntent(intent)
            playVideoWhenReady()
            if (UserVipManager.isLogin()) {
                viewModel.setup()
            } else {
                viewModel.loginForGuest()
            }
        }

    }
    /**
     * 加载广告
     */
    private fun loadSplashAd() {
        // The ad renders into flStartAdContainer. load and prepareShow are called back to back,
        // and the 10 s timeout is armed with finish=true, so the app goes to main if nothing else
        // happens first.
        splashAdLoader = AdLoader(this, AdRequest(AdProductIdConst.getSplashAdId()), AdConfig().apply { container = binding.flStartAdContainer }, adListener)
        splashAdLoader?.load()
        splashAdLoader?.prepareShow()
        reportAdEvent(StringDecoder.decode("", ""))
        scheduleTimeout(timeoutMs, true)
    }

    private fun prepareSplashVideo(){
       // Skips the copy when the file already exists; playVideoWhenReady then plays it directly.
       if(viewModel.hasSplashFile()){
           return
       }
        lifecycleScope.launch(Dispatchers.IO){
            val folder= File(FileUtils.getCacheDirPath()+File.separator+StringDecoder.decode("", "") )
            if(!folder.exists()){
                folder.mkdir()
            }
            val copyFileFromAssets = ResourceUtils.copyFileFromAssets(StringDecoder.decode("", ""), folder.absolutePath)
            // On a failed copy the coroutine ends, so a pending video never starts and the splash
            // relies on the ad or the timeout.
            if (!copyFileFromAssets){
                return@launch
            }
            // Switches back to the main thread because playSplashVideo touches views and the
            // window.
            withContext(Dispatchers.Main){
                if(startVideoPending){
                    playSplashVideo()
                }
            }
        }
    }

    private fun loadVideoAd(){
        if(!SubstituteAdUtils.isAvailable(StringDecoder.decode("", ""))){
            exitApp()
        }
        // Every terminal callback (finished, skipped, failed, closed) exits the app. A loaded ad
        // is shown immediately, and the surface view is hidden once the ad is on screen.
        videoAdLoader = AdLoader(this, AdRequest(StringDecoder.decode("", "")), AdConfig().apply { container = binding.flStartAdContainer }, object : AdCallbackListener {
            override fun onAdShowed() {
                binding.surfaceView.visibility=View.GONE
            }

            override fun onVideoFinished() {
                exitApp()
            }

            override fun onSkippedVideo() {
                exitApp()
            }

            override fun onAdLoaded() {
                videoAdLoader?.show(this@SplashActivity)
            }

            override fun onAdFailed(reason: String?) {
               exitApp()
            }

            override fun onAdClosed() {
                exitApp()
            }
        })
        videoAdLoader?.load()
        videoAdLoader?. prepareShow()
    }


    //默认启动页
    private fun playSplashVideo(){
        // The black window background and visible video group are set before the player exists,
        // and the progress animation starts alongside playback.
        window.setBackgroundDrawable(AppCompatResources.getDrawable(this,R.drawable.bg_black))
        binding.groupVideo.visibility=View.VISIBLE
        startProgressAnimation()
        try {
            // Releases any earlier player so that a second call does not leave two players
            // attached to the same surface.
            player?.release()
            val exoPlayer=   ExoPlayer.Builder(this).build()
            player=exoPlayer
            exoPlayer?.addListener(videoListener)
            exoPlayer?.setVideoSurfaceView(binding.surfaceView)
            val item: MediaItem = MediaItem.fromUri(Uri.parse(viewModel.splashFilePath()))
            exoPlayer?.setMediaItem(item)
            // 1 is ExoPlayer's REPEAT_MODE_ONE, so the clip loops. Volume is 0, so it plays muted.
            exoPlayer?.setRepeatMode(1)
            exoPlayer?.setVolume(0f)
            exoPlayer?.prepare()
            exoPlayer?.setPlayWhenReady(true)
        }catch (ignore:Exception){
        }
    }


    private val videoListener = object : Player.Listener{
        // Re-shows the video group whenever playback is requested, whatever the playback state.
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playWhenReady) {
                binding.groupVideo.visibility=View.VISIBLE
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            if(!videoFinished){
                TrackManager.trackSplashVideo(false)
                videoFinished=true
            }
        }
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
           if(!videoFinished){
                TrackManager.trackSplashVideo(true)
                videoFinished=true
            }
        }
    }




    /**
     * 加载倒计时
     */
    private fun scheduleTimeout(delayMs: Long, finish: Boolean = false) {
        // Disposes any earlier timer so only one timeout is pending. When it fires it sets
        // firstLaunch, so a later onResume navigates, and with finish=true it navigates at once.
        timerDisposable?.dispose()
        timerDisposable = Observable.timer(delayMs, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe {
            viewModel.firstLaunch = true
            if (finish) {
                navigateToMain()
            }
        }
    }

    private fun navigateToMain() {
        cancelProgressAnimation()
        val mainIntent = Intent().apply {
            // Copies every extra from the launch intent into the new intent and, when the action
            // matches, adds a boolean marker so MainActivity receives the same data.
            putExtras(intent)
            if (intent.action == StringDecoder.decode("", "")) {
                putExtra(StringDecoder.decode("", ""), true)
            }
            setClass(this@SplashActivity, MainActivity::class.java)
        }
        startActivity(mainIntent)
        finish()
    }

    private fun exitApp() {
        // Used only by the ad-only path: ends the current process via ExitManager and finishes
        // this activity.
        ExitManager.exit(
            ProcessManager.currentProcess()
        )
        finish()
    }

    /**
     * 开屏广告回调
     */
    private val adListener = object : AdCallbackListener {
        override fun onAdLoaded() {
            // Cancels the timeout and progress, and marks the ad as ready through hasLoggedIn. It
            // shows now only if guestLogin is set, no ad has been shown (setupDone false) and the
            // screen is resumed; otherwise the splashPath observer or onResume shows it later.
            timerDisposable?.dispose()
            cancelProgressAnimation()
            viewModel.hasLoggedIn = true
            if (viewModel.guestLogin && !viewModel.setupDone && viewModel.configLoaded) {
                splashAdLoader?.show(this@SplashActivity)
            }
        }

        override fun onAdShowed() {
            // Records the show time and resets the flags so the ad is not shown twice (setupDone)
            // and a later onResume goes to main (firstLaunch).
            AdTimeStore.setAdShowTime(System.currentTimeMillis())
            viewModel.firstLaunch = true
            viewModel.guestLogin = false
            viewModel.hasLoggedIn = false
            viewModel.setupDone = true
            binding.ivBackground.visibility = View.GONE
        }
        override fun onAdShowFailed(error: AdError?) {
            reportAdEvent(StringDecoder.decode("", ""), StringDecoder.decode("", "") +error?.code + StringDecoder.decode("", "") +error?.message)
            viewModel.firstLaunch = true
            viewModel.hasLoggedIn = false
            // Navigates at once unless guestLogin is set while paused. For example, guestLogin
            // true and configLoaded false gives false, so the move to main waits for onResume,
            // which sees firstLaunch.
            if (!viewModel.guestLogin || viewModel.configLoaded) {
                navigateToMain()
            }
        }

        override fun onSkippedVideo() {
            navigateToMain()
        }

        override fun onAdClosed() {
             navigateToMain()
        }

        override fun onAdFailed(reason: String?) {
            // Same outcome as a show failure, but the report carries the loader's reason string
            // instead of an error code and message.
            reportAdEvent(StringDecoder.decode("", "")
                , reason)
            viewModel.firstLaunch = true
            viewModel.hasLoggedIn = false
            if (!viewModel.guestLogin || viewModel.configLoaded) {
                navigateToMain()
            }
        }

    }


    /**
     * 跟踪事件
     */
    private fun reportAdEvent(event: String, msg: String? = null) {
        // Every event is attributed to the splash ad id; the two null arguments are passed as they
        // stand.
        TrackManager.trackAdEvent(event, null, null, AdProductIdConst.getSplashAdId(), msg)
    }

}
