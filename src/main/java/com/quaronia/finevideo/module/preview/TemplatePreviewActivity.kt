/*
 * Shows a finished template result, as a still image or, when opened from the editor, as a playing
 * video, and lets the user save it, share it or set it as wallpaper. The view model drives the
 * screen through LiveData: a private path triggers showPreview, an error string is shown as a
 * toast before the screen closes, and a success flag goes to handleExportType, which branches on
 * the chosen export type. Completed exports end in exportAndFinish, which opens CompletedActivity
 * and closes this screen. While ads are on and the user has no active VIP, saving goes through a
 * rewarded ad, and the save runs only from the ad's close callback once the reward is earned. A
 * share sets savePending, so that onResume can finish the export when the user comes back and the
 * public output file exists.
 */
package com.quaronia.finevideo.module.preview

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityTemplatePreviewBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.newuser.NewUserCashMakeRewardDialog
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.FileUtils
import unnamed.AdConfig
import unnamed.AdTimeStore
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.WallpaperCallback
import unnamed.WallpaperHelper
import unnamed.AdSwitch

/**
 * Serves as the click listener for the four buttons and as the share dialog's listener, so the
 * user's share choice comes back through onShareClick.
 */
class TemplatePreviewActivity :
    BaseVBActivity<ActivityTemplatePreviewBinding, TemplatePreviewVM>(),
    View.OnClickListener, TemplatePreviewShareDialog.OnShareClickListener {

    private var countDownTimer: CountDownTimer? = null
    /** 分享并跳回后是否需要执行导出 */
    private var savePending = false

    /**
     * Lazy, so the ad helper is built on first use; every use is inside an ads-enabled, non-VIP
     * check.
     */
    private val saveAdHelper by lazy { NiceAdHelper(this, StringDecoder.decode("", "")) }

    // 预览页播放视频时的生命周期监听器
    private val playerLifecycleObserver by lazy {
        // Added only in showPreview's video branch. If it is added after the activity has resumed,
        // LifecycleRegistry replays ON_CREATE through ON_RESUME, so playback resumes at once.
        // Adding the same lazy instance again on a later path emission is ignored.
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    binding.cvvVideo.release()
                }

                Lifecycle.Event.ON_RESUME -> {
                    binding.cvvVideo.apply {
                        // Resume and pause only touch the player once faceMakingInfo is loaded, so
                        // before that the player is left as it is.
                        if (viewModel.faceMakingInfo != null) {
                            resume()
                            canPlay = true
                        }
                    }
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.cvvVideo.apply {
                        if (viewModel.faceMakingInfo != null) {
                            // Pauses only if still playing, but clears canPlay in either case so
                            // playback does not restart while the activity is in the background.
                            if (!isPaused()) pause()
                            canPlay = false
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * fromEdit picks the view: the editor's output is a video played with sound, anything else is
     * an image loaded into ivCover. The other view is hidden.
     */
    private fun showPreview(path: String) {
        // 编辑页导出后显示视频预览
        if (viewModel.fromEdit) {
            lifecycle.addObserver(playerLifecycleObserver)
            binding.apply {
                cvvVideo.setMuteMode(false)
                cvvVideo.setVideoPath(path)
                cvvVideo.setAutoPlay(true)
                ivCover.visibility = View.GONE
                cvvVideo.visibility = View.VISIBLE
            }
        } else {
            binding.apply {
                ImageLoader.loadImage(this@TemplatePreviewActivity, path, ivCover)
                ivCover.visibility = View.VISIBLE
                cvvVideo.visibility = View.GONE
            }
        }
    }

    /**
     * Despite the parameter name, this receives the error message from errorLiveData, shows it as
     * a toast and closes the screen.
     */
    private fun finishWithPath(path: String) {
        ToastHelper.show(path, AppContext.instance)
        finish()
    }

    /**
     * A false success flag is ignored. STORE_TO_DCIM finishes at once. SHARE waits for the dialog
     * and for the user's return in onResume. SET_WALLPAPER finishes through the wallpaper
     * callback. SET_WALLPAPER_THOUGH_PREVIEW is treated as an already successful wallpaper.
     */
    private fun handleExportType(success: Boolean) {
        if (!success) return
        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
                exportAndFinish()
            }

            FaceMakingExportType.SHARE -> {
                TemplatePreviewShareDialog(
                    this@TemplatePreviewActivity,
                    this@TemplatePreviewActivity
                ).show()
            }

            FaceMakingExportType.SET_WALLPAPER -> {
                // When the guide is due, a route is opened with the current product id. Otherwise
                // the jump-out flag is set before leaving, and onWallpaperResult clears it again
                // on success.
                if (WallpaperHelper.shouldShowGuide(this@TemplatePreviewActivity))
                    ARouter.getInstance()
                        .build(StringDecoder.decode("", ""))
                        .withString(
                            StringDecoder.decode("", ""), AdProductIdConst.currentProductId()
                        ).navigation()
                else AdTimeStore.setJumpOut(true)

                // Uses the private output path, while sharing uses the public one.
                WallpaperHelper.setWallpaper(
                    viewModel.privateOutputFilePath,
                    true,
                    this@TemplatePreviewActivity,
                    object : WallpaperCallback {
                        override fun onResult(success: Boolean) {
                            onWallpaperResult(success)
                        }
                    })
            }

            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                onWallpaperResult(true)
            }

            else -> {}
        }
    }

    /**
     * Code 2008 is the generic chooser, so it leaves savePending false and returning from it does
     * not export. For example, 2001 sets savePending to true, and onResume then calls
     * exportAndFinish once the public file exists.
     */
    override fun onShareClick(result: Int) {
        AdTimeStore.setJumpOut(true)
        shareToChannel(result, viewModel.publicOutputFilePath)
        savePending = result != 2008
    }

    /**
     * Codes 2001 to 2005 and 2008 are handled, and any other code does nothing. Most codes send a
     * video when fromEdit is set and an image otherwise. 2004 always sends a video. Every handled
     * code except 2008 also tracks an event.
     */
    private fun shareToChannel(result: Int, outputFile: String) {
        when (result) {
            2001 -> {
                if (viewModel.fromEdit)
                    ShareUtils.shareVideoToWeChat(
                        this@TemplatePreviewActivity,
                        outputFile,
                        getString(R.string.text_share_video)
                    )
                else ShareUtils.shareImageToWeChat(
                    this@TemplatePreviewActivity,
                    outputFile,
                    getString(R.string.text_share_video)
                )
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }

            2002 -> {
                // From the editor this only opens WeChat and passes no file.
                if (viewModel.fromEdit) {
                    ShareUtils.launchWeChatApp(this@TemplatePreviewActivity)
                } else ShareUtils.shareImageToWeChatTimeline(
                    this@TemplatePreviewActivity,
                    outputFile,
                    getString(R.string.text_share_video)
                )
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }

            2003 -> {
                if (viewModel.fromEdit)
                    ShareUtils.shareVideoToOtherApp(
                        this@TemplatePreviewActivity,
                        outputFile,
                        getString(R.string.text_share_video)
                    )
                else ShareUtils.shareImageToOtherApp(
                    this@TemplatePreviewActivity,
                    outputFile,
                    getString(R.string.text_share_video)
                )
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }

            2004 -> {
                ShareUtils.shareVideoToThirdAppA(this@TemplatePreviewActivity, outputFile,
                    getString(R.string.text_share_video))
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }

            2005 -> {
                if (viewModel.fromEdit)
                    ShareUtils.shareVideoToWeibo(
                        this@TemplatePreviewActivity,
                        outputFile,
                        getString(R.string.text_share_video)
                    )
                else ShareUtils.shareImageToWeibo(
                    this@TemplatePreviewActivity,
                    outputFile,
                    getString(R.string.text_share_video)
                )
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }

            2008 -> {
                if (viewModel.fromEdit)
                    ShareUtils.shareFileToAllTargets(this@TemplatePreviewActivity, outputFile,
                        getString(R.string.text_share_video))
                else ShareUtils.shareFileChooser(this@TemplatePreviewActivity, outputFile,
                    getString(R.string.text_share_video))
            }
        }
    }

    /**
     * The info JSON is built before the view model is asked for anything else. Only the DCIM and
     * share types report an event, and the wallpaper types report none. The processing flag passed
     * on may have been updated by onActivityResult.
     */
    private fun exportAndFinish() {
        val resultInfoJson = viewModel.buildInfoJson()
        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                viewModel.reportEvent(StringDecoder.decode("", ""))
            }

            FaceMakingExportType.SHARE -> {
                viewModel.reportEvent(StringDecoder.decode("", ""))
            }

            else -> {}
        }
        CompletedActivity.start(
            this@TemplatePreviewActivity,
            resultInfoJson,
            viewModel.fromEdit,
            videoFrame = viewModel.hasFreeUse(), isProcessing = viewModel.processing
        )
        finish()
    }

    /**
     * Ads-enabled, non-VIP users get a retain dialog. Giving up returns RESULT_CANCELED with a
     * boolean extra and then does the normal back. Saving from the dialog goes through the same ad
     * flow as the save button.
     */
    override fun onBackPressedSupport() {
        if (AdSwitch.isAdEnabled() && !UserVipManager.isVipActive()) {
            TemplatePreviewRetainDialog(
                this@TemplatePreviewActivity,
                onGiveUpClicked = {
                    setResult(RESULT_CANCELED, Intent().apply {
                        putExtra(StringDecoder.decode("", ""), true)
                    })
                    super.onBackPressedSupport()
                },
                onSaveClicked = {
                    onSaveClicked()
                }
            ).showPopupWindow()
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun initData() {
        // Must run first, because fromEdit and eventName read below come from the intent.
        viewModel.loadFromIntent(intent)
        viewModel.reportExposure()
        viewModel.clearCache()
        binding.tvSave.text = if (viewModel.fromEdit)
            StringDecoder.decode("", "") else StringDecoder.decode("", "")

        // 取出缓存的视频埋点信息用于上报
        TrackManager.trackPageShow(viewModel.eventName, "", TrackManager.trackInfo)
        // When no cached track info exists, the event is skipped.
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }

        // Preloads the ad so that the first tap on save can show it, and marks the save button
        // with the watch-ad icon and the limited tip.
        if (AdSwitch.isAdEnabled() && !UserVipManager.isVipActive()) {
            saveAdHelper.preloadAd()
            binding.apply {
                tvSaveLimitedTip.visibility = View.VISIBLE
                tvSave.compoundDrawablePadding = DensityUtils.dp2px(2, tvSave.context)
                tvSave.setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.ic_dialog_template_preview_retain_watch_ad_save, 0, 0, 0
                )
            }
        }
    }

    override fun initListener() {
        binding.apply {
            ivBack.setOnClickListener(this@TemplatePreviewActivity)
            tvSave.setOnClickListener(this@TemplatePreviewActivity)
            tvSetWallpaper.setOnClickListener(this@TemplatePreviewActivity)
            tvShare.setOnClickListener(this@TemplatePreviewActivity)
        }
        // All observers are bound to this activity's lifecycle, so updates arrive only while it is
        // at least started.
        viewModel.privatePathLiveData.observe(
            this@TemplatePreviewActivity
        ) { showPreview(it) }
        viewModel.errorLiveData.observe(
            this@TemplatePreviewActivity
        ) { finishWithPath(it) }
        viewModel.successLiveData.observe(
            this@TemplatePreviewActivity
        ) { handleExportType(it) }

        if (AdSwitch.isAdEnabled() && !UserVipManager.isVipActive()) {
            // Only a close with an earned reward saves. A close without the reward drops the used
            // ad and loads a new one for the next tap.
            saveAdHelper.setCloseCallback { hadEarnedReward ->
                if (hadEarnedReward) {
                    saveDirectly()
                } else {
                    saveAdHelper.releaseAd()
                    saveAdHelper.preloadAd()
                }
            }
            saveAdHelper.setFailedCallback {
                saveAdHelper.handleLoadFailed()
            }
        }
        // The observer is registered before checkNewUserCashReward runs, so its result is
        // received.
        viewModel.pathLiveData.observe(this) { path -> showRewardDialog(path) }
        viewModel.checkNewUserCashReward()
    }

    override fun initImmersionBar() {
        // 设置共同沉浸式样式
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The processing extra is read from any returning result, whatever the request code or
        // result code.
        if (data != null && data.hasExtra(StringDecoder.decode("", ""))) {
            viewModel.processing = data.getBooleanExtra(StringDecoder.decode("", ""), false)
        }
        // Each request code acts only on RESULT_OK: 1003 sets the wallpaper through the preview,
        // 1037 exports to DCIM and 1038 shares. For example, 1037 with RESULT_CANCELED only
        // updates processing, if the extra is present.
        if (requestCode == 1003
            && resultCode == Activity.RESULT_OK
        ) {
            viewModel.setWallpaperThroughPreview()
        } else if (requestCode == 1037
            && resultCode == Activity.RESULT_OK
        ) {
            viewModel.exportToDcim()
        } else if (requestCode == 1038
            && resultCode == Activity.RESULT_OK
        ) {
            viewModel.share()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The back button's id comes from another module's R class. The events below are still
            // reported after onBackPressedSupport, because finishing does not stop this method.
            com.bralerel.effect.R.id.iv_back -> {
                onBackPressedSupport()
                viewModel.reportEvent(StringDecoder.decode("", ""))
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
                }
            }

            binding.tvSave.id -> {
                onSaveClicked()
            }

            R.id.tv_set_wallpaper -> {
                viewModel.setWallpaper()
                viewModel.reportEvent(StringDecoder.decode("", ""))
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
                }
            }

            R.id.tv_share -> {
                viewModel.reportEvent(StringDecoder.decode("", ""))

                // 预览页面点击分享上报
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
                }

                viewModel.share()
            }

            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Saving is marked unavailable while the activity is paused and allowed again in onResume.
        viewModel.saveEnabled = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.saveEnabled = true
        // Finishes a share once the user is back and the public file exists. The jump-out flag set
        // in onShareClick is cleared first.
        if (savePending && FileUtils.isFileExists(viewModel.publicOutputFilePath)) {
            AdTimeStore.setJumpOut(false)
            exportAndFinish()
        }
    }

    /**
     * Skips the ad. It reports the download events and then asks the view model to export to DCIM.
     */
    private fun saveDirectly() {
        viewModel.reportEvent(StringDecoder.decode("", ""))

        // 预览页面点击下载上报
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it, null)
        }

        viewModel.exportToDcim()
    }

    private fun onSaveClicked() {
        if (AdSwitch.isAdEnabled() && !UserVipManager.isVipActive()) {
            // This callback only shows a toast. The save itself is done by the close callback
            // registered in initListener.
            saveAdHelper.showAd { hadEarnedReward ->
                if (hadEarnedReward) {
                    ToastHelper.show(StringDecoder.decode("", ""),
                        this@TemplatePreviewActivity)
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""),
                        this@TemplatePreviewActivity)
                }
                true
            }
        } else {
            saveDirectly()
        }
    }

    /**
     * On success it shows a toast, tracks the wallpaper, clears the jump-out flag and finishes
     * through exportAndFinish. On failure it only shows a toast and keeps the screen open.
     */
    private fun onWallpaperResult(success: Boolean) {
        if (success) {
            ToastHelper.show(StringDecoder.decode("", ""),
                AppContext.instance)
            TrackManager.trackWallpaperSuccess(viewModel.eventName)
            AdTimeStore.setJumpOut(false)
            exportAndFinish()
        } else {
            ToastHelper.show(StringDecoder.decode("", ""),
                AppContext.instance)
        }
    }

    private fun showRewardDialog(path: String) {
        NewUserCashMakeRewardDialog(this@TemplatePreviewActivity, path).show()
    }

    companion object {

        @JvmField
        val EXTRA_KEY_ONE = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_TWO = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_KEY_THREE = StringDecoder.decode("", "")

        /**
         * The caller picks the request code. Passes the compound info, the from-editor flag and
         * the processing flag, which defaults to false.
         */
        fun start(
            activity: Activity, compoundInfo: String, fromEidt: Boolean,
            fromProcessing: Boolean = false,
            request: Int
        ) {
            Intent(
                activity,
                TemplatePreviewActivity::class.java
            ).apply {
                putExtra(StringDecoder.decode("", ""), compoundInfo)
                putExtra(StringDecoder.decode("", ""), fromEidt)
                putExtra(StringDecoder.decode("", ""), fromProcessing)
                activity.startActivityForResult(this, request)
            }
        }
    }
}
