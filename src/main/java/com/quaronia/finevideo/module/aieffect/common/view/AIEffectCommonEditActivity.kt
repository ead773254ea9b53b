package com.quaronia.finevideo.module.aieffect.common.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.VipActivity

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
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * 特效编辑基础页
 */
abstract class AIEffectCommonEditActivity<VB : ViewBinding, VM : AIEffectCommonViewModel> :
    BaseVBActivity<VB, VM>() {

    /** 激励广告管理器 */
    private var rewardAdManager: AdLoader? = null

    /**
     * Reward-ad lifecycle state; the AdLoader callbacks write it, and showRewardAd and
     * checkAdAndProceed read it to pick their branch.
     */
    private var adState = AdStateHolder()

    /**
     * Subclasses supply these views from their own binding; they are first read in initData and
     * observeViewModel.
     */
    abstract val toolbarBinding: LayoutToolbarBinding

    abstract val coverImageView: ImageView

    abstract val saveButton: TextView

    abstract val classifyRecyclerView: RecyclerView

    abstract val loadingContainer: ViewGroup

    abstract val progressBar: ProgressBar

    abstract val progressText: TextView

    /**
     * 加载动画
     */
    private var progressAnimator: ObjectAnimator? = null

    /**
     * Null until the first classifyList emission builds it, so selection updates that arrive
     * earlier are dropped by the safe call at 157.
     */
    private var adapter: AIEffectCommonListAdapter? = null

    /**
     * Loads the source image for the view model as a Base64 string before restoring the intent
     * state and reporting the click; the cast fails if the LocalFile extra is absent.
     */
    override fun initData() {
        setupToolbar()
        val localFile = intent.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
        // The whole file is read into memory in one call.
        val bitmapBytes = FileUtils.getFileByPath(localFile.path).readBytes()
        // NO_WRAP yields one unbroken line, the same flag used to decode results at 115.
        val base64Image = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP)
        viewModel.setOriginImage(base64Image)
        viewModel.restoreFromIntent(intent)
        viewModel.reportClickEvent()
    }

    /**
     * The animator is built first so the loading observer below always has one to start or cancel.
     */
    override fun observeViewModel() {
        setupProgressAnimator()
        val initialTrackInfo =
            intent.getSerializableExtra(StringDecoder.decode("", "")) as AIEffectTrackInfo
        viewModel.updateTrackInfo(initialTrackInfo)
        viewModel.loading.observe(this) { isLoading ->
            setLoadingVisible(isLoading)
        }
        viewModel.toastMessage.observe(this) { message ->
            ToastHelper.show(message, this)
        }
        // The result arrives as Base64 text; it is decoded back to bytes and Glide turns them into
        // a bitmap for the cover.
        viewModel.resultImagePath.observe(this) { base64Image ->
            Glide.with(this)
                .asBitmap()
                .load(Base64.decode(base64Image, Base64.NO_WRAP))
                .into(coverImageView)
        }
        // Each emission rebuilds the list; a reward ad is preloaded only when some item has
        // lockType 1, the same value that routes to showRewardAd below.
        viewModel.classifyList.observe(this) { classifyList ->
            setupAgeInfoList(classifyList)
            if (classifyList.any { it.lockType == 1 }) {
                loadRewardAd()
            }
        }
        // Unlock routing for the pending item: 1 plays a reward ad, 4 opens the VIP page with
        // request code 1035 (handled in onActivityResult), and any other value opens the unlock
        // page.
        viewModel.lockTypeLiveData.observe(this) { lockType ->
            when (lockType) {
                1 -> showRewardAd()
                4 -> VipActivity.launch(
                    this,
                    "${viewModel.pendingItem.actionType}-${viewModel.pendingItem.name}",
                    position = viewModel.pendingItem.actionType.toString(),
                    requestCode = 1035
                )
                else -> VipOrAdUnLockPageActivity.start(
                    this,
                    viewModel.pendingItem.bgUrl,
                    viewModel.pendingItem.actionType,
                    VideoEffectTrackInfo.from(viewModel.trackInfo)
                )
            }
        }
        // Only these three save states show a toast; any other state is ignored.
        viewModel.saveStateLiveData.observe(this) { state ->
            when (state) {
                VolcEngineSaveState.SUCCESS -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                VolcEngineSaveState.FAILED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                VolcEngineSaveState.SAVED -> {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }
                else -> Unit
            }
        }
        // A negative index means nothing is selected, so the list highlight is left as is.
        viewModel.selectedIndexLiveData.observe(this) { index ->
            if (index >= 0) {
                adapter?.updateSelection(index)
            }
        }
        // The show event is reported on every tap; while a generation is running the save is
        // refused and logged as a failure, otherwise needsSaving decides between saving and a
        // toast plus a failure record.
        saveButton.setOnClickListener {
            viewModel.reportShowEvent()
            if (viewModel.isLoading) {
                viewModel.trackSaveResult(false, StringDecoder.decode("", ""))
                showGeneratingToast()
                return@setOnClickListener
            }
            if (viewModel.needsSaving()) {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                viewModel.saveCurrentResult()
            } else {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                viewModel.trackSaveResult(false, StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Animates a progress-bar property from 0 to 9900 over 5 seconds; the label shows value/100
     * with integer division, so 4950 reads "49%". The label tops out at "99%" and stays there
     * until loading ends.
     */
    private fun setupProgressAnimator() {
        progressAnimator = ObjectAnimator.ofInt(progressBar, StringDecoder.decode("", ""), 0, 9900).apply {
            addUpdateListener { animator ->
                val progress = (animator.animatedValue as Int) / 100
                progressText.text = "$progress%"
            }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Starting again restarts from 0 because ofInt was given an explicit start value; hiding
     * cancels the animation where it stands.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            loadingContainer.visibility = View.VISIBLE
            progressAnimator?.start()
        } else if (!visible) {
            progressAnimator?.cancel()
            loadingContainer.visibility = View.GONE
        }
    }

    /**
     * Styles the toolbar black and white; the back action cancels any in-flight request before
     * finishing, so no result arrives after the page closes.
     */
    private fun setupToolbar() {
        toolbarBinding.run {
            tbToolbar.setBackgroundColor(Color.BLACK)
            tbToolbar.navigationIcon =
                AppCompatResources.getDrawable(tbToolbar.context, R.mipmap.ic_back_white)
            tbToolbar.setNavigationOnClickListener {
                if (viewModel.isLoading) {
                    viewModel.cancelRequest()
                }
                finish()
            }
            tvToolbarTitle.setTextColor(Color.WHITE)
            // The title label is chosen from viewModel.pageSize.
            tvToolbarTitle.text = AIEffectCommonViewModel.getActionLabel(viewModel.pageSize)
        }
    }

    /**
     * Lays out the classify items in a horizontal row with a 12dp gap on the right of each item,
     * and attaches a fresh adapter.
     */
    private fun setupAgeInfoList(classifyItems: List<AIEffectClassifyInfoItem>) {
        val recyclerView = classifyRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = DensityUtils.dp2px(12, recyclerView.context)
            }
        })
        // Clicks on a missing item or on the item already pending are ignored; otherwise the
        // choice is recorded for tracking and then handed to selectItem.
        adapter = AIEffectCommonListAdapter().apply {
            bindToRecyclerView(classifyRecyclerView)
            setOnItemClickListener { _, _, position ->
                val item = getItem(position) ?: return@setOnItemClickListener
                if (viewModel.isPendingItem(item)) {
                    return@setOnItemClickListener
                }
                viewModel.recordTemplateSelection(
                    AIEffectCommonViewModel.getActionLabel(item.actionType),
                    item.name,
                    item.lockType
                )
                viewModel.selectItem(item)
            }
            setNewData(classifyItems)
        }
    }

    /**
     * Plays the reward ad once its state allows it. LOADED or CLOSED shows the current loader; any
     * other state reverts the selection with reapplyCurrent. LOADING then only asks the user to
     * wait, while every remaining state starts a new load first.
     */
    fun showRewardAd() {
        val manager = rewardAdManager
        // prepareShow is called whatever the state, even when the ad is not shown afterwards.
        manager?.prepareShow()
        if (adState.state == AdState.LOADED) {
            AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
            manager?.show(this)
            return
        }
        if (adState.state == AdState.CLOSED) {
            manager?.show(this)
        } else {
            viewModel.reapplyCurrent()
            val message = if (adState.state == AdState.LOADING) {
                getString(R.string.loading_plz_wait)
            } else {
                loadRewardAd()
                getString(R.string.ad_load_failed_reloading_plz_wait)
            }
            ToastUtils.showShort(message)
        }
    }

    /**
     * Replaces any previous loader, tracks the load start, and moves the state through PREPARING
     * to LOADING; load() runs last so its callbacks overwrite LOADING and are not overwritten by
     * it.
     */
    private fun loadRewardAd() {
        rewardAdManager?.destroy()
        trackAdError(StringDecoder.decode("", ""))
        adState.state = AdState.PREPARING
        rewardAdManager = AdLoader(
            this, AdRequest(AdProductIdConst.TEMPLATE_REWARD.productId), AdConfig(),
            object : AdCallbackListener {
                // onVideoFinished and onVideoComplete both mark the video finished and remove both
                // tips.
                override fun onVideoFinished() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // Showing the ad puts up the side tip and a center tip that removes itself after
                // 2.5 seconds.
                override fun onAdShowed() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.SHOWED
                    setAdShowSideTipView()
                    setAdShowCenterTipView()
                }

                override fun onAdShowFailed() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    ToastUtils.showShort(StringDecoder.decode("", ""))
                    adState.state = AdState.SHOW_FAILED
                }

                // Closing removes the tips and then lets checkAdAndProceed decide whether the
                // reward counts.
                override fun onAdClosed() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.CLOSED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    checkAdAndProceed()
                }

                // The load failure is tracked and logged with the SDK message appended; the state
                // becomes LOAD_FAILED, so the next showRewardAd reloads.
                override fun onAdFailed(errorMsg: String?) {
                    trackAdError(StringDecoder.decode("", ""), errorMsg)
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", "") + errorMsg)
                    adState.state = AdState.LOAD_FAILED
                }

                override fun onAdLoaded() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.LOADED
                }

                // Only the skip flag is recorded here; the state is left unchanged.
                override fun onSkippedVideo() {
                    adState.isSkipped = true
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                }

                override fun onVideoComplete() {
                    AdLogger.log(viewModel.logTag, StringDecoder.decode("", ""))
                    adState.state = AdState.VIDEO_FINISHED
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // This overload tracks the error code and message joined into one string and
                // removes the tips, without changing adState.
                override fun onAdShowFailed(error: AdError?) {
                    trackAdError(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                    )
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }
            })
        adState.state = AdState.LOADING
        rewardAdManager?.load()
    }

    /**
     * Sends an ad event with the template type and the reward product id; errorMsg defaults to
     * null for non-error events.
     */
    private fun trackAdError(event : String , errorMsg : String? = null) {
        TrackManager.trackAdEvent(
            event , viewModel.trackInfo.templateType , null ,
            AdProductIdConst.TEMPLATE_REWARD.productId , errorMsg)
    }

    /**
     * A reward verified by the loader confirms the selection. Without it, an ad still counted as
     * in progress shows a toast, reloads the ad and returns. When neither holds, the selection is
     * still confirmed.
     */
    private fun checkAdAndProceed() {
        val isVideoFinish = rewardAdManager?.getAdInfo()?.isRewardVerified() == true
        if (!isVideoFinish && adState.isAdInProgress()) {
            ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), this)
            loadRewardAd()
            return
        }
        viewModel.confirmSelection()
    }

    /**
     * Request 1041 confirms the selection only on RESULT_OK with a VIP or ad flag set, and tracks
     * an event named after the flag; any other outcome reverts with reapplyCurrent. Request 1035
     * reverts on cancel, and on RESULT_OK confirms only if VIP is now active, doing nothing
     * otherwise.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1041 -> {
                if (resultCode == RESULT_OK) {
                    // The elvis fallback covers a null data intent; getBooleanExtra already
                    // defaults a missing key to false.
                    val isVipPurchase =
                        data?.getBooleanExtra(StringDecoder.decode("", ""), false)
                            ?: false
                    val isAdPurchase =
                        data?.getBooleanExtra(StringDecoder.decode("", ""), false)
                            ?: false
                    if (isVipPurchase || isAdPurchase) {
                        viewModel.confirmSelection()
                        // When both flags are set, the VIP event name wins.
                        val eventName = if (isVipPurchase) {
                            StringDecoder.decode("", "")
                        } else {
                            StringDecoder.decode("", "")
                        }
                        TrackManager.trackEvent(
                            eventName,
                            VideoEffectTrackInfo.from(viewModel.trackInfo),
                            null
                        )
                    } else {
                        viewModel.reapplyCurrent()
                    }
                    return
                }
                viewModel.reapplyCurrent()
            }
            1035 -> {
                if (resultCode != RESULT_OK) {
                    viewModel.reapplyCurrent()
                    return
                }
                if (UserVipManager.isVipActive()) {
                    viewModel.confirmSelection()
                }
            }
        }
    }

    private fun showGeneratingToast() {
        ToastHelper.show(getString(R.string.toast_ai_generating_plz_wait), this)
    }

    override fun initListener() {

    }

    /**
     * The ad loader is released here so no callback reaches the finished page.
     */
    override fun onDestroy() {
        super.onDestroy()
        rewardAdManager?.destroy()
    }

    override fun getBarColor(): Int {
        return R.color.black
    }

    /**
     * Tips are keyed by the concrete subclass name plus a suffix, so each page removes only its
     * own tip. The view is inflated from the top activity, and removal after the 2.5 second delay
     * runs in lifecycleScope, which is cancelled when the activity is destroyed.
     */
    private fun setAdShowCenterTipView(isAdClosed : Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AIEffectCommonEditActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tag)
            } else {
                val params = TipViewFactory.createLayoutParams(this@AIEffectCommonEditActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = TipViewFactory.createTipView(inflater)
                TipViewManager.show(tag, view, params)
                delay(2500L)
                TipViewManager.remove(tag)
            }
        }
    }

    /**
     * The side tip uses its own tag, so removing it leaves the center tip untouched.
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@AIEffectCommonEditActivity::class.java.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tag)
            } else {
                TipViewManager.showSideTip(StringDecoder.decode("", ""), tag)
            }
        }
    }
}
