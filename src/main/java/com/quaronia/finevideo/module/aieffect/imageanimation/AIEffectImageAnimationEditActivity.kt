/*
 * Drives a screen that shows a source image, lets the user pick an animation style from a
 * horizontal list, and previews the generated result either as a looping video in desPlayer or as
 * a Base64 bitmap in ivExhibit. initData gives the view model the source file as Base64 plus the
 * intent state. initListener then configures the player and subscribes the on… handlers to the
 * view model's LiveData, so changes flow from the view model into the UI. A list containing a
 * style with lockType 1 preloads a rewarded ad, and the view model's lock state then routes to
 * tryShowAd or a VIP plan dialog. Ad callbacks write a shared AdStateHolder that tryShowAd and
 * checkAdWatchedBeforeUse read before confirming a selection.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectImageAnimationEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonListAdapter
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager

class AIEffectImageAnimationEditActivity :
    BaseVBActivity<ActivityAiEffectImageAnimationEditBinding, AIEffectImageAnimationViewModel>() {
    /**
     * Replaced on every loadAd call after the previous instance is destroyed. It stays null until
     * a classify list with a locked item arrives.
     */
    private var adLoader: AdLoader? = null // 广告加载实例
    /**
     * Assigned in setupImageAnimationList, so onProgressChanged has no effect until the first
     * classify list has been shown.
     */
    private var adapter: AIEffectCommonListAdapter? = null
    /**
     * Created once in setupLoadingAnimator from initListener. showLoading starts and cancels it.
     */
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Ad callbacks write state and isSkipped here, while tryShowAd and checkAdWatchedBeforeUse
     * read them to decide whether to show, reload or grant.
     */
    private val adStateHolder = AdStateHolder()
    /**
     * Registered in initListener after the player is set up. On resume it restarts playback only
     * when isSameResult accepts the current result path, so an image preview does not restart the
     * hidden video.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                binding.desPlayer.apply {
                    val isPlaying =
                        viewModel.isSameResult(viewModel.resultImagePath.value ?: StringDecoder.decode("", ""))
                    if (isPlaying) {
                        start()
                    }
                }
            }

            Lifecycle.Event.ON_PAUSE -> {
                binding.desPlayer.pause()
            }

            Lifecycle.Event.ON_DESTROY -> {
                // The player is released on the lifecycle destroy event, while onDestroy itself
                // only destroys the ad loader.
                binding.desPlayer.release()
            }

            else -> {
                // Do nothing
            }
        }
    }

    override fun initData() {
        setupToolbar()
        // The extra must be a LocalFile, otherwise the cast throws. The whole file is read into
        // memory and handed to the view model as unwrapped Base64.
        val originalImgPath = intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        viewModel.setOriginImage(
            Base64.encodeToString(
                FileUtils.getFileByPath(originalImgPath.path).readBytes(), Base64.NO_WRAP
            )
        )
        // Intent state is restored only after the origin image is set, and the click event is
        // reported last.
        viewModel.restoreFromIntent(intent)
        viewModel.reportClickEvent()
    }

    override fun initListener() {
        binding.desPlayer.apply {
            EventBus.getDefault().dispatch(EventMessage<Any>(20001))
            attachTo(binding.clRoot)
            // The player loops and caches under the app's video cache directory, and autoPlay is
            // turned on only after this setup.
            setupPlayer(
                loop = true,
                cacheDir = com.quaronia.finevideo.utils.FileUtils.getVideoCacheDir(),
                ttlHours = 3600,
                readBufferSize = 50L
            )
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            autoPlay = true
        }
        // Added only after the player is attached and configured, so the resume, pause and destroy
        // handlers always act on a prepared player.
        lifecycle.addObserver(lifecycleObserver)
        setupLoadingAnimator()
        // Like the image extra, this must be an AIEffectTrackInfo or the cast throws.
        val info = intent.getSerializableExtra(StringDecoder.decode("", "")) as AIEffectTrackInfo
        viewModel.updateTrackInfo(info)
        // 观察LiveData状态
        viewModel.loading.observe(this) { onLoadingChanged(it) }
        viewModel.toastMessage.observe(this) { onErrorMessage(it) }
        viewModel.resultImagePath.observe(this) { onPreviewChanged(it) }
        viewModel.classifyList.observe(this) { onClassifyListChanged(it) }
        viewModel.lockTypeLiveData.observe(this) { onVipStateChanged(it) }
        viewModel.saveStateLiveData.observe(this) { onSaveStateChanged(it) }
        viewModel.selectedIndexLiveData.observe(this) { onProgressChanged(it) }
        binding.tvSaveBtn.setOnClickListener { onSaveClick(it) }
    }

    private fun onLoadingChanged(loading: Boolean) {
        showLoading(loading)
    }

    private fun onErrorMessage(message: String) {
        ToastHelper.show(message, this)
    }

    private fun onPreviewChanged(path: String) {
        // A path that matches the generated result shows the player and plays the view model's
        // resultBase64. Any other path is treated as unwrapped Base64 image bytes, which Glide
        // decodes into ivExhibit after the player is paused and hidden.
        if (viewModel.isSameResult(path)) {
            binding.desPlayer.apply {
                setVisibility(View.VISIBLE)
                playBase64(viewModel.resultBase64)
            }
        } else {
            hidePreview()
            Glide.with(this@AIEffectImageAnimationEditActivity).asBitmap()
                .load(Base64.decode(path, Base64.NO_WRAP))
                .into(binding.ivExhibit)
        }
    }

    private fun hidePreview() {
        binding.desPlayer.apply {
            pause()
            setVisibility(View.GONE)
        }
    }

    private fun onClassifyListChanged(items: List<AIEffectClassifyInfoItem>) {
        setupImageAnimationList(items)
        // An ad is preloaded only if at least one item has lockType 1, so it can be ready before a
        // locked style is tapped. An empty list loads no ad.
        val lockType = items.any { it.lockType == 1 }
        if (lockType) {
            loadAd()
        }
    }

    /**
     * State 1 takes the rewarded ad path, and every other value becomes the dialog key. In the
     * callback, a purchase or an ad reward confirms the pending item, and any other result reverts
     * to the current item through reapplyCurrent. After a purchase, LoginActivity opens only when
     * isVipActive returns true.
     */
    private fun onVipStateChanged(state: Int) {
        when (state) {
            1 -> tryShowAd()
            else -> {
                VipSubscribePlanDialog.create(
                    key = state,
                    trackInfo = TrackManager.trackInfo,
                    entryTag = "${viewModel.pendingItem.actionType}-${viewModel.pendingItem.name}" + StringDecoder.decode("", ""),
                    sourcePage = "${viewModel.pendingItem.actionType}-${viewModel.pendingItem.name}",
                    callback = { result ->
                        when {
                            result.isPurchased() -> {
                                viewModel.confirmSelection()
                                if (UserVipManager.isVipActive()) {
                                    LoginActivity.startFromActivity(this@AIEffectImageAnimationEditActivity)
                                }
                            }

                            result.isAdRewarded() -> viewModel.confirmSelection()
                            else -> viewModel.reapplyCurrent()
                        }
                    },
                ).show(supportFragmentManager, StringDecoder.decode("", ""))
            }
        }
    }

    private fun onSaveStateChanged(state: VolcEngineSaveState?) {
        // Null and any state other than these three show nothing.
        when (state) {
            VolcEngineSaveState.SUCCESS ->
                ToastHelper.show(StringDecoder.decode("", ""), this)

            VolcEngineSaveState.FAILED ->
                ToastHelper.show(StringDecoder.decode("", ""), this)

            VolcEngineSaveState.SAVED ->
                ToastHelper.show(StringDecoder.decode("", ""), this)

            else -> Unit
        }
    }

    private fun onProgressChanged(index: Int) {
        // Negative indexes are ignored, which leaves the highlighted item unchanged.
        if (index >= 0) adapter?.updateSelection(index)
    }

    /**
     * The show event is reported on every tap before branching. The order of the checks matters: a
     * running generation blocks saving even when needsSaving would be true. Saving runs only when
     * needsSaving is true, and in the other two cases trackSaveResult records a failed save.
     */
    private fun onSaveClick(view: View) {
        viewModel.reportShowEvent()
        when {
            viewModel.isLoading -> {
                showGeneratingToast()
                viewModel.trackSaveResult(false, StringDecoder.decode("", ""))
            }

            viewModel.needsSaving() -> {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                viewModel.saveCurrentResult()
            }

            else -> {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                viewModel.trackSaveResult(false, StringDecoder.decode("", ""))
            }
        }
    }

    private fun showGeneratingToast() {
        ToastHelper.show(getString(R.string.toast_ai_generating_plz_wait), this)
    }

    private fun setupLoadingAnimator() {
        loadingAnimator =
            ObjectAnimator.ofInt(binding.pbLoading, StringDecoder.decode("", ""), 0, 9900).apply {
                addUpdateListener { animation -> updateLoadingProgress(animation) }
                duration = 5000
                interpolator = AccelerateDecelerateInterpolator()
            }
    }

    private fun updateLoadingProgress(animation: ValueAnimator) {
        val value = animation.animatedValue as Int
        // Integer division truncates, so an animated value of 4950 shows 49%. The end value of
        // 9900 shows 99%, so the label never reaches 100%.
        val percentage = value / 100
        binding.tvLoadingProgress.text = "${percentage}%"
    }

    private fun setupToolbar() {
        binding.tbTitle.apply {
            tbToolbar.setBackgroundColor(Color.BLACK)
            tbToolbar.navigationIcon =
                AppCompatResources.getDrawable(this@AIEffectImageAnimationEditActivity, R.mipmap.ic_back_white)
            tbToolbar.setNavigationOnClickListener {
                onBackClick()
            }
            tvToolbarTitle.apply {
                setTextColor(Color.WHITE)
                text = StringDecoder.decode("", "")
            }
        }
    }

    private fun onBackClick() {
        // Any running request is cancelled through the view model before the activity finishes.
        if (viewModel.isLoading) {
            viewModel.cancelRequest()
        }
        finish()
    }

    /**
     * start restarts the animator from 0, so the percentage resets each time loading begins.
     * Cancelling stops it before the overlay is hidden.
     */
    private fun showLoading(value: Boolean) {
        if (value) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * Items are spaced 12 dp on the right. Each call creates a new adapter and stores it in the
     * field, and the click listener hands that adapter to onClassifyItemClick.
     */
    private fun setupImageAnimationList(items: List<AIEffectClassifyInfoItem>) {
        binding.rvCartoonType.apply {
            layoutManager = LinearLayoutManager(
                context, LinearLayoutManager.HORIZONTAL, false
            )
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = DensityUtils.dp2px(12, context)
                }
            })
            this@AIEffectImageAnimationEditActivity.adapter = AIEffectCommonListAdapter().apply {
                bindToRecyclerView(binding.rvCartoonType)
                setOnItemClickListener { baseAdapter, view, position ->
                    onClassifyItemClick(this, baseAdapter, view, position)
                }
                setNewData(items)
            }
        }
    }

    private fun onClassifyItemClick(
        adapter: AIEffectCommonListAdapter,
        _adapter: BaseQuickAdapter<*, *>,
        _view: View,
        position: Int
    ) {
        // Positions without an item are ignored. Tapping the item that is already pending does
        // nothing, so it is neither re-recorded nor reselected.
        val item = adapter.getItem(position) ?: return
        if (viewModel.isPendingItem(item)) return
        val actionType = AIEffectCommonViewModel.getActionLabel(item.actionType)
        // The selection is recorded with its action label, name and lockType before selectItem
        // runs.
        viewModel.recordTemplateSelection(actionType, item.name, item.lockType)
        viewModel.selectItem(item)
    }

    private fun loadAd() {
        // Destroying the previous loader first means only one loader's callbacks update
        // adStateHolder.
        adLoader?.destroy()
        trackEvent(StringDecoder.decode("", ""))
        // The state is PREPARING while the loader is built and becomes LOADING just before load().
        // The callbacks then move it to LOADED, LOAD_FAILED, SHOWED and so on.
        adStateHolder.state = AdState.PREPARING
        adLoader = AdLoader(
            this, AdRequest(AdProductIdConst.AD_INCENTIVE_AI_EFFECT_IMAGE_VIDEO.productId),
            AdConfig(),
            object : AdCallbackListener {
                override fun onAdLoaded() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.LOADED
                }

                override fun onAdFailed(error: String?) {
                    trackEvent(StringDecoder.decode("", ""), error)
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", "") + error)
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                // Both tips appear when the ad shows. The center tip also removes itself after its
                // delay.
                override fun onAdShowed() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOWED
                    setAdShowSideTipView()
                    setAdShowCenterTipView()
                }

                override fun onAdShowFailed() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.SHOW_FAILED
                }

                // Closing removes both tips and leaves it to checkAdWatchedBeforeUse to decide
                // whether the selection is granted.
                override fun onAdClosed() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.CLOSED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    checkAdWatchedBeforeUse()
                }

                // This overload receives an AdError. It tracks the error code and message and
                // clears the tips, but unlike the no-argument overload it leaves the state
                // untouched.
                override fun onAdShowFailed(error: AdError?) {
                    trackEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                    )
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                override fun onSkippedVideo() {
                    // Only the skip flag is recorded here; the state keeps its previous value.
                    adStateHolder.isSkipped = true
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                }

                override fun onVideoFinished() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // A verified reward sets the same VIDEO_FINISHED state as a finished video and
                // clears the tips.
                override fun onRewardVerified() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
            })
        adStateHolder.state = AdState.LOADING
        adLoader?.load()
    }

    private fun tryShowAd() {
        // prepareShow runs before the state is checked.
        adLoader?.prepareShow()
        // LOADED and CLOSED both call show. Every other state reverts the pending item with
        // reapplyCurrent. LOADING only asks the user to wait, while any other state, such as
        // LOAD_FAILED, starts a new load and shows the reloading message.
        when (adStateHolder.state) {
            AdState.LOADED -> {
                adLoader?.show(this)
                AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
            }

            AdState.CLOSED -> {
                adLoader?.show(this)
            }

            else -> {
                viewModel.reapplyCurrent()
                val message = if (adStateHolder.state == AdState.LOADING)
                    getString(R.string.loading_plz_wait)
                else {
                    val text = getString(R.string.ad_load_failed_reloading_plz_wait)
                    loadAd()
                    text
                }
                ToastUtils.showShort(message)
            }
        }
    }

    private fun checkAdWatchedBeforeUse() {
        // The selection is granted when the loader reports a verified reward, or when
        // isAdInProgress returns false. Otherwise a toast says the ad was not finished and a fresh
        // ad is loaded, so a closed ad whose reward was never verified cannot be reused.
        val adWatched = adLoader?.getAdInfo()?.isRewardVerified() == true
        if (!adWatched && adStateHolder.isAdInProgress()) {
            ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), this)
            loadAd()
            return
        }
        viewModel.confirmSelection()
    }

    /**
     * Every ad event carries the template type from the view model's track info and the incentive
     * ad product id. extraInfo defaults to null.
     */
    private fun trackEvent(event: String, extraInfo: String? = null) {
        TrackManager.trackAdEvent(
            event,
            viewModel.trackInfo.templateType,
            null,
            AdProductIdConst.AD_INCENTIVE_AI_EFFECT_IMAGE_VIDEO.productId,
            extraInfo
        )
    }

    override fun getBarColor(): Int {
        return R.color.black
    }

    override fun onDestroy() {
        // The ad loader is destroyed after super.onDestroy, while lifecycleObserver handles
        // releasing the player.
        super.onDestroy()
        adLoader?.destroy()
    }

    override fun onPageResume() {
        binding.desPlayer.resume()
    }

    /**
     * Runs in lifecycleScope, which ties the tip work to the activity's lifetime. Showing and
     * removing build the same tag from the class's simple name, so a removal targets the tip shown
     * here.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AIEffectImageAnimationEditActivity.javaClass.simpleName + StringDecoder.decode("", "")
            when {
                isAdClosed -> TipViewManager.remove(tag)
                else -> TipViewManager.showSideTip(StringDecoder.decode("", ""), tag)
            }
        }
    }

    /**
     * Layout params come from this activity, but the view is inflated from the top activity.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AIEffectImageAnimationEditActivity.javaClass.simpleName + StringDecoder.decode("", "")
            when {
                isAdClosed -> TipViewManager.remove(tag)
                else -> {
                    val layoutParams = TipViewFactory.createLayoutParams(this@AIEffectImageAnimationEditActivity)
                    val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                    val view = TipViewFactory.createTipView(inflater)
                    TipViewManager.show(tag, view, layoutParams)
                    // After 2500 ms the center tip removes itself, even if the ad is still
                    // running. A finish, verify or close callback removes it sooner by the same
                    // tag.
                    delay(2500)
                    TipViewManager.remove(tag)
                }
            }
        }
    }
}
