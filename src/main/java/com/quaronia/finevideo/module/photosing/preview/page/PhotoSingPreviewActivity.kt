/*
 * Shows a finished photo-sing result for confirmation and routes the user's save, share and
 * set-wallpaper choices. initData loads the intent into the view model, and its LiveData then
 * drive the screen: privatePath picks an auto-playing video (draft) or a still image, saveResult
 * fans out by exportType, and errorMessage toasts and closes. When ads are on and the user is not
 * VIP, saving goes through a rewarded ad whose close callback triggers the real save, and back
 * press shows a retain dialog. Shares that leave the app set a jump-out flag and pendingRefresh,
 * which onResume consumes to run saveVideo once the public output file exists.
 */
package com.quaronia.finevideo.module.photosing.preview.page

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
import com.quaronia.finevideo.databinding.ActivityPhotoSingPreviewBinding
import com.quaronia.finevideo.module.adhelper.NiceAdHelper
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.newuser.NewUserCashMakeRewardDialog
import com.quaronia.finevideo.module.photosing.preview.vm.PhotoSingPreviewVM
import com.quaronia.finevideo.module.photosing.preview.vm.saveFile
import com.quaronia.finevideo.module.preview.TemplatePreviewRetainDialog
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.FileUtils
import unnamed.AdSwitch
import unnamed.AdTimeStore
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.WallpaperHelper
import unnamed.WallpaperCallback

/**
 * 照片唱歌视频预览确认页。
 */
class PhotoSingPreviewActivity :
    BaseVBActivity<ActivityPhotoSingPreviewBinding, PhotoSingPreviewVM>(),
    View.OnClickListener,
    TemplatePreviewShareDialog.ShareCallback {

    /**
     * Lazy, so it is built on first use: initData resets it, initListener wires its close and
     * failed callbacks, and onSaveClicked shows it.
     */
    private val saveAdHelper: NiceAdHelper by lazy {
        NiceAdHelper(this, StringDecoder.decode("", ""))
    }
    /**
     * Cancelled in onDestroy; the safe call makes that a no-op while it is null.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set by onShareItemClick for every share type except 2008. onResume clears it and calls
     * saveVideo only once the public output file exists, so a return before the file is written
     * leaves it set for the next resume.
     */
    private var pendingRefresh: Boolean = false

    /**
     * Registered only from the privatePath observer in draft mode. Because of lazy it is a single
     * instance, so every registration passes the same observer object.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> binding.cvvVideo.release()
                // Playback follows the lifecycle only while faceMakingInfo is set; with null,
                // resume and pause leave the player alone.
                Lifecycle.Event.ON_RESUME -> if (viewModel.faceMakingInfo != null) {
                    binding.cvvVideo.play()
                    binding.cvvVideo.canPlay = true
                }

                Lifecycle.Event.ON_PAUSE -> if (viewModel.faceMakingInfo != null) {
                    // pause is called only if the player is playing, but canPlay is cleared either
                    // way.
                    if (binding.cvvVideo.isPlaying) {
                        binding.cvvVideo.pause()
                    }
                    binding.cvvVideo.canPlay = false
                }

                else -> Unit
            }
        }
    }

    /**
     * loadFromIntent runs before any other view-model state is read here, and the save label is
     * then chosen by fromDraft.
     */
    override fun initData() {
        viewModel.loadFromIntent(intent)
        viewModel.addExposureNum()
        viewModel.clearSession()
        binding.tvSave.text = if (viewModel.fromDraft) StringDecoder.decode("", "")
        else StringDecoder.decode("", "")
        TrackManager.trackPageShow(viewModel.eventName, "", TrackManager.trackInfo)
        TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it) }
        // This ad gate (ads enabled and not VIP) recurs in initListener, onBackPressedSupport and
        // onSaveClicked. Here it resets the ad helper, shows the limited tip and puts the watch-ad
        // icon 2dp to the left of the save text.
        if (AdSwitch.isAdEnabled() && UserVipManager.isVipActive().not()) {
            saveAdHelper.resetState()
            binding.tvSaveLimitedTip.visibility = View.VISIBLE
            binding.tvSave.compoundDrawablePadding = DensityUtils.dp2px(2, binding.tvSave.context)
            binding.tvSave.setCompoundDrawablesWithIntrinsicBounds(
                R.mipmap.ic_dialog_template_preview_retain_watch_ad_save, 0, 0, 0
            )
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)
        // Draft results load the path into the video player and hide the cover; others load it as
        // an image into the cover and hide the player.
        viewModel.privatePath.observe(this) { path ->
            if (viewModel.fromDraft) {
                lifecycle.addObserver(playerLifecycleObserver)
                binding.cvvVideo.setMuteMode(false)
                binding.cvvVideo.setVideoPath(path)
                binding.cvvVideo.setAutoPlay(true)
                binding.ivCover.visibility = View.GONE
                binding.cvvVideo.visibility = View.VISIBLE
            } else {
                ImageLoader.loadPlaceholderImage(this, path, binding.ivCover)
                binding.ivCover.visibility = View.VISIBLE
                binding.cvvVideo.visibility = View.GONE
            }
        }
        // Any error message ends the screen. The toast uses the application context, so it is not
        // tied to this finishing activity.
        viewModel.errorMessage.observe(this) { message ->
            ToastHelper.show(message, AppContext.instance)
            finish()
        }
        // false values are ignored; true dispatches by exportType. For example, STORE_TO_DCIM
        // toasts and then calls saveVideo, which calls saveFile, while SHARE opens the share
        // dialog, whose item taps come back through onShareItemClick.
        viewModel.saveResult.observe(this) { isActionAllowed ->
            if (!isActionAllowed) {
                return@observe
            }
            when (viewModel.exportType) {
                FaceMakingExportType.STORE_TO_DCIM -> {
                    ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
                    saveVideo()
                }

                FaceMakingExportType.SHARE -> {
                    TemplatePreviewShareDialog(this, this).show()
                }

                FaceMakingExportType.SET_WALLPAPER -> {
                    // With permission it also navigates to a route carrying the wallpaper ad
                    // product id; without it, it marks a jump-out in AdTimeStore. Either way
                    // setWallpaper gets the private output path and reports to
                    // onWallpaperSetResult.
                    if (WallpaperHelper.hasPermission(this)) {
                        ARouter.getInstance().build(StringDecoder.decode("", ""))
                            .withString(StringDecoder.decode("", ""), AdProductIdConst.setAsWallpaper())
                            .navigation()
                    } else {
                        AdTimeStore.setJumpOut(true)
                    }
                    WallpaperHelper.setWallpaper(
                        viewModel.getPrivateOutputPath(),
                        isVideo = true,
                        activity = this,
                        callback = object : WallpaperCallback {
                            override fun onResult(success: Boolean) {
                                onWallpaperSetResult(success)
                            }
                        }
                    )
                }

                FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                    // Treated as a successful wallpaper set without calling WallpaperHelper.
                    onWallpaperSetResult(true)
                }

                else -> Unit
            }
        }
        if (AdSwitch.isAdEnabled() && UserVipManager.isVipActive().not()) {
            // If a reward was earned the save goes ahead; if not, tips are dismissed and state is
            // reset so the next tap shows the ad again. A failed ad is routed to onAdDismissed.
            saveAdHelper.setCloseCallback { userEarnedReward ->
                if (userEarnedReward) {
                    saveWithoutAd()
                } else {
                    saveAdHelper.dismissTips()
                    saveAdHelper.resetState()
                }
            }
            saveAdHelper.setFailedCallback { saveAdHelper.onAdDismissed() }
        }
        viewModel.reward.observe(this) { message ->
            NewUserCashMakeRewardDialog(this, message).show()
        }
        // Called last, after the reward observer is attached.
        viewModel.checkNewUserCashMakeReward()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any returned intent carrying the paid extra updates viewModel.paid before dispatch,
        // whatever the request code.
        if (data?.hasExtra(StringDecoder.decode("", "")) == true) {
            viewModel.paid = data.getBooleanExtra(StringDecoder.decode("", ""), false)
        }
        when {
            requestCode == 1003 -> if (resultCode == android.app.Activity.RESULT_OK) {
                viewModel.setWallpaperWithPreview()
            }

            requestCode == 1037 -> if (resultCode == android.app.Activity.RESULT_OK) {
                viewModel.saveToDcim()
            }

            requestCode == 1038 -> if (resultCode == android.app.Activity.RESULT_OK) {
                viewModel.share()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {
                // May show the retain dialog instead of leaving; the event is still sent and
                // tracked afterwards.
                onBackPressedSupport()
                viewModel.sendEvent(StringDecoder.decode("", ""))
                TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it, null) }
            }

            binding.tvSave.id -> {
                // Once saveResult already holds true, a tap only shows a toast and does not save
                // again.
                if (viewModel.saveResult.value == true) {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                } else {
                    onSaveClicked()
                }
            }

            binding.tvSetWallpaper.id -> {
                viewModel.setAsWallpaper()
                viewModel.sendEvent(StringDecoder.decode("", ""))
                TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it, null) }
            }

            R.id.tv_share -> {
                viewModel.sendEvent(StringDecoder.decode("", ""))
                TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it, null) }
                viewModel.share()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    override fun onPause() {
        super.onPause()
        // Kept false while paused and set back to true in onResume.
        viewModel.showPreview = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.showPreview = true
        // Consumes the flag set by onShareItemClick. Example: after share id 2001, returning with
        // the public file present clears the flag and the jump-out, then saves; with id 2008
        // nothing runs.
        if (pendingRefresh && FileUtils.isFileExists(viewModel.getPublicOutputPath())) {
            pendingRefresh = false
            AdTimeStore.setJumpOut(false)
            saveVideo()
        }
    }

    override fun onBackPressedSupport() {
        // Give up returns RESULT_CANCELED with a boolean extra set to true, then leaves; save
        // reuses onSaveClicked. Users outside the ad gate leave at once.
        if (AdSwitch.isAdEnabled() && UserVipManager.isVipActive().not()) {
            TemplatePreviewRetainDialog(
                context = this,
                onGiveUpClicked = {
                    val data = Intent()
                    data.putExtra(StringDecoder.decode("", ""), true)
                    setResult(RESULT_CANCELED, data)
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

    override fun onShareItemClick(id: Int) {
        AdTimeStore.setJumpOut(true)
        shareToPlatform(id, viewModel.getPublicOutputPath())
        // Example: id 2001 sets pendingRefresh to true; id 2008 sets it to false.
        pendingRefresh = id != 2008
    }

    /**
     * Reached directly by users outside the ad gate, or from the ad close callback once a reward
     * is earned; it logs the save and then asks the view model to save to DCIM.
     */
    private fun saveWithoutAd() {
        viewModel.sendEvent(StringDecoder.decode("", ""))
        TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it, null) }
        viewModel.saveToDcim()
    }

    private fun onSaveClicked() {
        if (AdSwitch.isAdEnabled() && UserVipManager.isVipActive().not()) {
            // The showAd callback only shows one of two toasts, chosen by its flag, and returns
            // true; the save itself happens only in the close callback.
            saveAdHelper.showAd {
                if (it) {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                true
            }
        } else {
            saveWithoutAd()
        }
    }

    private fun onWallpaperSetResult(success: Boolean) {
        // Success toasts, tracks, clears the jump-out flag and calls saveVideo; failure only
        // toasts.
        if (success) {
            ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
            TrackManager.trackWallpaperSuccess(viewModel.eventName)
            AdTimeStore.setJumpOut(false)
            saveVideo()
        } else {
            ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
        }
    }

    private fun saveVideo() {
        // STORE_TO_DCIM saves directly and SHARE toasts before saving; the two wallpaper types and
        // any other type do nothing here.
        when (viewModel.exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> viewModel.saveFile(StringDecoder.decode("", ""))
            FaceMakingExportType.SHARE -> {
                ToastHelper.show(StringDecoder.decode("", ""), AppContext.instance)
                viewModel.saveFile(StringDecoder.decode("", ""))
            }
            FaceMakingExportType.SET_WALLPAPER -> {
            }
            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
            }
            else -> Unit

        }
    }

    private fun shareToPlatform(type: Int, path: String) {
        // Most codes pick a video or an image call by fromDraft. 2004 always uses the video call,
        // and 2002 in draft mode only launches the app without passing the path. Every code except
        // 2008 records an export, and unknown codes do nothing.
        when (type) {
            2001 -> {
                if (viewModel.fromDraft) {
                    ShareUtils.shareVideoToWeChat(this, path, getString(R.string.text_share_video))
                } else {
                    ShareUtils.shareImageToWeChat(this, path, getString(R.string.text_share_video))
                }
                viewModel.recordExport(StringDecoder.decode("", ""))
            }

            2002 -> {
                if (viewModel.fromDraft) {
                    ShareUtils.launchWeChatApp(this)
                } else {
                    ShareUtils.shareImageToWeChatTimeline(this, path, getString(R.string.text_share_video))
                }
                viewModel.recordExport(StringDecoder.decode("", ""))
            }

            2003 -> {
                if (viewModel.fromDraft) {
                    ShareUtils.shareVideoToOtherApp(this, path, getString(R.string.text_share_video))
                } else {
                    ShareUtils.shareImageToOtherApp(this, path, getString(R.string.text_share_video))
                }
                viewModel.recordExport(StringDecoder.decode("", ""))
            }

            2004 -> {
                ShareUtils.shareVideoToThirdAppA(this, path, getString(R.string.text_share_video))
                viewModel.recordExport(StringDecoder.decode("", ""))
            }

            2005 -> {
                if (viewModel.fromDraft) {
                    ShareUtils.shareVideoToWeibo(this, path, getString(R.string.text_share_video))
                } else {
                    ShareUtils.shareImageToWeibo(this, path, getString(R.string.text_share_video))
                }
                viewModel.recordExport(StringDecoder.decode("", ""))
            }

            2008 -> {
                if (viewModel.fromDraft) {
                    ShareUtils.shareFileToAllTargets(this, path, getString(R.string.text_share_video))
                } else {
                    ShareUtils.shareFileChooser(this, path, getString(R.string.text_share_video))
                }
            }
        }
    }

    /**
     * Public extra keys for callers of this screen.
     */
    companion object {
        @JvmField
        val FACE_MAKING_OUTPUT_PATH: String = StringDecoder.decode("", "")

        @JvmField
        val PHOTO_MAKING_CAN_SHARE: String = StringDecoder.decode("", "")

        @JvmField
        val PHOTO_MAKING_SHOW_WALLPAPER_FIRST: String = StringDecoder.decode("", "")

        /**
         * Uses startActivityForResult, so the caller's onActivityResult receives the data set on
         * back press. requestCode follows the defaulted showWallpaperFirst, so calls that skip the
         * default must pass requestCode by name.
         */
        fun start(
            activity: android.app.Activity,
            filePath: String,
            canShare: Boolean,
            showWallpaperFirst: Boolean = false,
            requestCode: Int
        ) {
            val intent: Intent = Intent(activity, PhotoSingPreviewActivity::class.java).apply {
                putExtra(StringDecoder.decode("", ""), filePath)
                putExtra(StringDecoder.decode("", ""), canShare)
                putExtra(StringDecoder.decode("", ""), showWallpaperFirst)
            }
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
