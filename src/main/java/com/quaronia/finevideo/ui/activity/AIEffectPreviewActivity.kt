/*
 * Shows a preview of one AI effect, either a classify item's image, a default drawable or a
 * bundled local video, and then gates the bottom button behind VIP status, a rewarded ad, a
 * subscription dialog or a VIP page according to the lock type. initData fills the view model from
 * the intent, then builds the preview and, for ad-locked items, preloads an ad. A click tracks the
 * event, waits for a permission result and runs the gate. The ad callbacks write adStateHolder,
 * which the click path later reads. A returned LocalFile result (request code 1028) is handed to
 * the effect launcher.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.AIEffectPreviewVM
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdStateHolder
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AIEffectLauncher
import unnamed.AdLoader
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.ToastHelper

/**
 * Holds three pieces of mutable state shared across callbacks: the current ad loader, a flag that
 * the tryout has begun, and the ad state written by the ad callbacks and read by the click path.
 * The view model supplies category, lockType, actionType and the classify data.
 */
class AIEffectPreviewActivity : BaseVBActivity<ActivityAiEffectPreviewBinding, AIEffectPreviewVM>() {
    /**
     * Replaced on every loadAd call after the previous loader is destroyed; it is destroyed again
     * in onDestroy.
     */
    private var adController: AdLoader? = null
    /**
     * Once true, later clicks skip every lock check in handleVipOrTryout. It is set by startTryout
     * and by the ad-rewarded branch of the subscription dialog.
     */
    private var isTryoutStarted: Boolean = false
    private var adStateHolder = AdStateHolder()
    /**
     * Keeps the video player in step with the activity lifecycle. It is registered only on the
     * actionType 5 path after playback starts, so it never acts on an unused player.
     */
    private val lifecycleObserver =
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> binding.viewPlayer.resumePlay()
                Lifecycle.Event.ON_PAUSE -> binding.viewPlayer.pausePlay()
                Lifecycle.Event.ON_DESTROY -> binding.viewPlayer.releasePlayer()
                else -> {
                }
            }
        }

    /**
     * The view model must be filled from the intent first, because every later step reads
     * category, lockType, actionType or classify data from it. The title set here is a fallback
     * that setPreviewView may replace with the classify item's name.
     */
    override fun initData() {
        viewModel.initFromIntent(intent)
        viewModel.reportTrack()
        binding.tbTitle.tvToolbarTitle.text = viewModel.category
        setPreviewView()
        updateBottomButton()
        // The page event name depends on whether classify data is present.
        TrackManager.trackEvent(
            if (viewModel.hasClassifyData()) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(viewModel.trackInfo),
            null
        )
    }

    override fun initListener() {
        // Gating runs inside a coroutine because the permission check suspends. Only a granted
        // result reaches handleVipOrTryout; a denial ends the click silently.
        binding.flBottomBtn.setOnClickListener {
            trackPageEvent()
            lifecycleScope.launch {
                if (checkPermission()) {
                    handleVipOrTryout()
                }
            }
        }
        binding.tbTitle.tbToolbar.setNavigationOnClickListener {
            finish()
            TrackManager.trackEvent(
                StringDecoder.decode("", ""),
                VideoEffectTrackInfo.from(viewModel.trackInfo),
                null
            )
        }
    }

    /**
     * Suspends until the permission helper calls one of its two callbacks: the grant callback
     * resumes with true and the denial callback with false. Exactly one callback must run, and
     * only once. With none, the coroutine stays suspended; resuming twice throws
     * IllegalStateException.
     */
    private suspend fun checkPermission(): Boolean =
        suspendCoroutine {
            PermissionHelper.requestPermissions(
                this@AIEffectPreviewActivity, listOf(StringDecoder.decode("", "")), StringDecoder.decode("", ""), {
                    it.resume(true)
                }, { _ ->
                    it.resume(false)
                }, true)
        }

    /**
     * VIP users, a tryout already started, or missing classify data all bypass lockType. Otherwise
     * the lock type decides: 0 is free, 1 needs an ad, 2 opens the subscription dialog, 4 opens
     * the VIP page, and any other value does nothing. For example, a non-VIP user with lockType 1
     * and no finished ad is routed to showAdOrReloadToast.
     */
    private fun handleVipOrTryout() {
        if (UserVipManager.isVipActive() || isTryoutStarted || !viewModel.hasClassifyData()) {
            startTryout()
            return
        }
        when (viewModel.lockType) {
            0 -> startTryout()
            1 -> {
                // Both conditions are required: a finished ad video recorded in adStateHolder, and
                // no skip reported by onSkippedVideo.
                if (adStateHolder.isVideoFinished() && !adStateHolder.isSkipped) {
                    startTryout()
                } else {
                    showAdOrReloadToast()
                }
            }

            2 -> showSubscribeVipDialog()
            4 -> {
                // Passes the category, a true flag and the actionType to VipActivity. Nothing
                // waits for a result, so the user returns to this screen unchanged.
                val bundle = Intent()
                bundle.putExtra(StringDecoder.decode("", ""), viewModel.category)
                bundle.putExtra(StringDecoder.decode("", ""), viewModel.category)
                bundle.putExtra(StringDecoder.decode("", ""), true)
                bundle.putExtra(StringDecoder.decode("", ""), viewModel.actionType)
                bundle.setClass(this@AIEffectPreviewActivity, VipActivity::class.java)
                startActivity(bundle)
            }

            else -> {
            }
        }
    }

    /**
     * Acts only for classify data with lockType 1. A VIP user gets only a tracked event. Anyone
     * else gets the ad label and icon, and an ad preload so it may already be loaded when the
     * button is tapped.
     */
    private fun updateBottomButton() {
        if (!viewModel.hasClassifyData()) return
        when (viewModel.lockType) {
            1 -> {
                if (UserVipManager.isVipActive()) {
                    trackAdEvent(StringDecoder.decode("", ""))
                } else {
                    binding.tvBottomBtn.apply {
                        text = StringDecoder.decode("", "")
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourceUtils.getDrawable(
                                R.drawable.drawable_ic_ai_effect_preview_bottom_btn_ad
                            ), null, null, null
                        )
                        // 6 dp is converted to pixels for the current screen density.
                        compoundDrawablePadding = DensityUtils.dp2px(6, context)
                    }
                    loadAd()
                }
            }

            else -> {
            }
        }
    }

    /**
     * The tag is built from the class's simple name, so the same call with true removes the view
     * it added. The call runs in lifecycleScope, on the main thread.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val viewTag = this@AIEffectPreviewActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(viewTag)
            } else {
                TipViewManager.showSideTip(
                    StringDecoder.decode("", ""),
                    viewTag
                )
            }
        }
    }

    /**
     * Shows a centred tip for 2500 ms and then removes it. The delayed removal runs even if an ad
     * close has already removed the tip through the true branch. The tip view is inflated from the
     * top activity's inflater.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val viewTag = this@AIEffectPreviewActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(viewTag)
            } else {
                val tipViewLayParams = TipViewFactory.createLayoutParams(this@AIEffectPreviewActivity)
                val tipView = TipViewFactory.createTipView(
                    LayoutInflater.from(
                        ActivityUtils.getTopActivity()
                    )
                )
                TipViewManager.show(viewTag, tipView, tipViewLayParams)
                delay(2500)
                TipViewManager.remove(viewTag)
            }
        }
    }

    /**
     * Each call starts from a fresh loader and marks the state PREPARING. State is set to LOADING
     * before load() is called, so a callback that fires during load() sets the final state instead
     * of being overwritten afterwards.
     */
    private fun loadAd() {
        adController?.destroy()
        trackAdEvent(StringDecoder.decode("", ""))
        adStateHolder.state = AdState.PREPARING
        adController = AdLoader(
            this,
            AdRequest(AdProductIdConst.AI_EFFECT_PREVIEW.productId),
            AdConfig(),
            object : AdCallbackListener {
                /**
                 * 广告加载失败
                 * @param errorCode String?
                 */
                override fun onAdFailed(errorCode: String?) {
                    // LOAD_FAILED makes the next click fall into the reload branch of
                    // showAdOrReloadToast.
                    trackAdEvent(StringDecoder.decode("", ""), errorCode)
                    AdLogger.log(
                        viewModel.tag,
                        StringDecoder.decode("", "") + errorCode
                    )
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                /**
                 * 广告加载成功
                 */
                override fun onAdLoaded() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    // LOADED lets the next click show the ad immediately.
                    adStateHolder.state = AdState.LOADED
                }

                /**
                 * 广告展示失败
                 */
                override fun onAdShowFailed() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    // SHOW_FAILED is not LOADED, LOADING or CLOSED, so the next click reloads the
                    // ad.
                    adStateHolder.state = AdState.SHOW_FAILED
                }

                /**
                 * 广告位即将展示广告素材
                 */
                override fun onAdShowed() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    // Both tip views appear while the ad is on screen and are cleared by the
                    // completion, reward, close or show-error callbacks.
                    adStateHolder.state = AdState.SHOWED
                    setAdShowSideTipView(false)
                    setAdShowCenterTipView(false)
                }

                /**
                 * 视频广告播放完成
                 */
                override fun onVideoComplete() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // Reward verification sets the same state as video completion, so either callback
                // alone marks the ad as finished.
                override fun onRewardVerified() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                /**
                 * 跳过了视频的播放
                 */
                override fun onSkippedVideo() {
                    // This flag is read by checkAdRewardAndTryout and by the lockType 1 check in
                    // handleVipOrTryout.
                    adStateHolder.isSkipped = true
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                }

                /**
                 * 广告位即将关闭
                 */
                override fun onAdClosed() {
                    AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.CLOSED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    // Decides on close whether the ad earned the tryout.
                    checkAdRewardAndTryout()
                }

                // This overload tracks the error code and message and clears the tips, but leaves
                // adStateHolder.state unchanged.
                override fun onAdShowFailed(adError: AdError?) {
                    trackAdEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${adError?.code}${StringDecoder.decode("", "")}${adError?.message}"
                    )
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
            }
        )
        adStateHolder.state = AdState.LOADING
        adController?.load()
    }

    // 广告关闭后：未看完且跳过则提示并重新加载，否则开始试用
    private fun checkAdRewardAndTryout() {
        // A missing loader or missing ad info counts as not verified. A skipped, unverified ad
        // gets a toast and a retry. An ad that was not skipped starts the tryout even without
        // verification.
        val isRewardVerified = adController?.getAdInfo()?.isRewardVerified() == true
        if (!isRewardVerified && adStateHolder.isSkipped) {
            val tips = getString(R.string.ad_has_not_watch_finished_cannot_use)
            ToastHelper.show(tips, this)
            retryAdOrFinish()
        } else {
            startTryout()
        }
    }

    /**
     * When canReload is false, the method only logs and destroys the loader, and the activity
     * stays open. When it is true, loadAd destroys the loader again before building a new one.
     */
    private fun retryAdOrFinish() {
        AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
        adController?.destroy()
        if (adController?.canReload() == true) {
            loadAd()
            AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
        }
    }

    /**
     * prepareShow is called first in every case. LOADED and CLOSED show the ad. LOADING only asks
     * the user to wait. Every other state (PREPARING, LOAD_FAILED, SHOW_FAILED, SHOWED,
     * VIDEO_FINISHED) shows the reload toast and starts a new load.
     */
    private fun showAdOrReloadToast() {
        adController?.prepareShow()
        if (adStateHolder.state == AdState.LOADED) {
            AdLogger.log(viewModel.tag, StringDecoder.decode("", ""))
            adController?.show(this)
            return
        }
        if (adStateHolder.state == AdState.CLOSED) {
            adController?.show(this)
            return
        }
        val tips: String
        if (adStateHolder.state == AdState.LOADING) {
            tips = getString(R.string.loading_plz_wait)
        } else {
            tips = getString(R.string.ad_load_failed_reloading_plz_wait)
            loadAd()
        }
        ToastUtils.showShort(tips)
    }

    /**
     * Setting the flag first means later clicks on this screen skip the gate. Material selection
     * opens with the current actionType.
     */
    private fun startTryout() {
        isTryoutStarted = true
        ToastHelper.show(R.string.toast_start_tryout_vip_template, this@AIEffectPreviewActivity)
        SelectMaterialActivity.start(this@AIEffectPreviewActivity, viewModel.actionType)
    }

    /**
     * A purchase only prompts login when UserVipManager reports it is needed. An ad reward starts
     * the tryout. Any other result leaves the screen as it is.
     */
    private fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.create(
            viewModel.lockType,
            TrackManager.trackInfo,
            viewModel.category + StringDecoder.decode("", ""),
            viewModel.category,
            callback = {
                if (it.isPurchased()) {
                    if (UserVipManager.needLogin(true)) {
                        LoginActivity.startFromActivity(this@AIEffectPreviewActivity)
                    }
                } else if (it.isAdRewarded()) {
                    isTryoutStarted = true
                    startTryout()
                }
            },
        ).show(supportFragmentManager, StringDecoder.decode(
            "", ""))
    }

    /**
     * Every ad event carries the category and the AI effect preview product id; errorMessage is
     * null unless a failure passes one.
     */
    private fun trackAdEvent(eventType: String, errorMessage: String? = null) {
        TrackManager.trackAdEvent(
            eventType,
            viewModel.category,
            null,
            AdProductIdConst.AI_EFFECT_PREVIEW.productId,
            errorMessage
        )
    }

    private fun trackPageEvent() {
        TrackManager.trackEvent(
            StringDecoder.decode("", ""),
            VideoEffectTrackInfo.from(viewModel.trackInfo),
            null
        )
    }

    /**
     * actionType 7 uses the hairstyle launcher with two empty extra arguments. Every other type
     * goes to the generic launcher along with the classify list and the selected classify URL.
     */
    private fun useLocalFile(localFile: LocalFile) {
        if (viewModel.actionType == 7) {
            AIEffectLauncher.startHairStyle(
                this@AIEffectPreviewActivity,
                localFile,
                viewModel.trackInfo,
                "",
                ""
            )
        } else {
            AIEffectLauncher.start(
                this, viewModel.actionType, localFile,
                viewModel.trackInfo,
                viewModel.classifyItems,
                viewModel.specifyClassifyUrl
            )
        }
    }

    /**
     * With classify data, the item whose classifyUrl matches specifyClassifyUrl supplies the image
     * and title. The non-null assertion relies on hasClassifyData implying that classifyItems is
     * set. With no match, no image is loaded and the category becomes the title.
     */
    private fun setPreviewView() {
        if (viewModel.hasClassifyData()) {
            val classifyItem =
                viewModel.classifyItems!!.find { it.classifyUrl == viewModel.specifyClassifyUrl }
            val imgUrl = classifyItem?.bgUrlSmall
            if (imgUrl?.isNotEmpty() == true) {
                ImageLoader.loadRoundedWithWebpCheck(
                    this,
                    imgUrl,
                    binding.ivImagePreview,
                    10
                )
            }
            binding.tbTitle.tvToolbarTitle.text = classifyItem?.name ?: viewModel.category
        } else {
            // Copies the bundled video to the cache on the IO dispatcher only when it is not
            // already there. If the copy fails, the player stays hidden and no lifecycle observer
            // is added.
            if (viewModel.actionType == 5) {
                lifecycleScope.launch {
                    val videoPath =
                        "${FileUtils.getAiEffectCacheDir()}${File.separator}${StringDecoder.decode("", "")}"
                    val file = File(videoPath)
                    val hasCopied =
                        if (file.exists()) {
                            true
                        } else {
                            withContext(Dispatchers.IO) {
                                ResourceUtils.copyFileFromAssets(
                                    StringDecoder.decode("", ""),
                                    FileUtils.getAiEffectCacheDir()
                                )
                            }
                        }
                    if (!hasCopied) return@launch
                    // Player setup and observer registration must run on the main thread.
                    withContext(Dispatchers.Main) {
                        binding.viewPlayer.run {
                            visibility = View.VISIBLE
                            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
                            playLocal("${FileUtils.getAiEffectCacheDir()}${File.separator}${StringDecoder.decode("", "")}")
                            autoPlay = true
                        }
                        // A newly added observer receives catch-up events up to the current state,
                        // so an already resumed activity immediately triggers resumePlay.
                        lifecycle.addObserver(lifecycleObserver)
                    }
                }
            }
            // Types with no entry, such as 5 and 8, map to 0, and the image view is left
            // untouched. Type 5 shows the video instead.
            val defaultPreviewResId =
                when (viewModel.actionType) {
                    1 -> R.drawable.img_volcengine_cartoon_preview
                    2 -> R.drawable.img_volcengine_face_pretty_preview
                    3 -> R.drawable.img_volcengine_all_age_generation_preview
                    4 -> R.drawable.img_volcengine_convert_photo_preview
                    7 -> R.drawable.img_volcengine_hair_style_preview
                    6 -> R.drawable.img_swap_gender_preview
                    9 -> R.drawable.img_style_trans_preview
                    else -> 0
                }
            if (defaultPreviewResId != 0) {
                binding.ivImagePreview.setImageResource(defaultPreviewResId)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All three checks must pass. The cast assumes the extra is a LocalFile; any other
        // serializable type throws ClassCastException.
        if (requestCode == 1028
            && resultCode == RESULT_OK
            && data != null && data.hasExtra(StringDecoder.decode("", ""))
        ) {
            val localFile =
                data.getSerializableExtra(StringDecoder.decode("", ""))
            useLocalFile(localFile as LocalFile)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad loader after the activity is torn down, which also covers a load still
        // in flight.
        adController?.destroy()
    }

    companion object {
        private val TAG = StringDecoder.decode("", "")
        /**
         * lockType defaults to 0, which handleVipOrTryout treats as free. Without classify data
         * the gate is bypassed anyway. For example, start(ctx, 5) shows the local video and a
         * click goes straight to the tryout.
         */
        fun start(context: Context, bgfaceType: Int, lockType: Int = 0) {
            val bundle = Intent()
            bundle.putExtra(StringDecoder.decode("", ""), bgfaceType)
            bundle.putExtra(StringDecoder.decode("", ""), lockType)
            bundle.setClass(context, AIEffectPreviewActivity::class.java)
            context.startActivity(bundle)
        }

        /**
         * The list is copied into an ArrayList because the parcelable-list extra requires one. The
         * category also becomes the toolbar fallback title.
         */
        fun startWithClassifyList(
            activity: Context,
            classifyItemData: List<AIEffectClassifyInfoItem>,
            category: String,
            lockType: Int = 0
        ) {
            val bundle = Intent()
            bundle.putParcelableArrayListExtra(
                StringDecoder.decode("", ""),
                ArrayList(classifyItemData)
            )
            bundle.putExtra(StringDecoder.decode("", ""), category)
            bundle.putExtra(StringDecoder.decode("", ""), lockType)
            bundle.setClass(activity, AIEffectPreviewActivity::class.java)
            activity.startActivity(bundle)
        }
    }
}
