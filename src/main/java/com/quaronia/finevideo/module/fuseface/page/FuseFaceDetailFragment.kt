/*
 * Shows one face-fuse template's detail and decides how the user reaches the editor from it. The
 * detail arrives either through setVideoDetailOrId before the view exists or from the view model's
 * detail LiveData. It then flows through bindVideoDetail into the views, the shared
 * TrackManager.trackInfo and handleLockType, which may preload a rewarded ad. The ad callbacks
 * write adState, and the select-picture click path and proceedAfterAd read it. goToEdit snapshots
 * the detail into a VideoDetailModel and, after a permission request, opens FuseFaceEditActivity.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.AnimatorSet
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.FragmentFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailFragmentVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdStateHolder
import unnamed.AdConfig
import unnamed.AdRequest
import unnamed.AdCallbackListener
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdLoader
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.StringDecoder
import unnamed.StringUtils2

class FuseFaceDetailFragment : BaseVBFragment<FragmentFuseFaceDetailBinding, FuseFaceDetailFragmentVM>() {

    companion object {
        /**
         * Stores the three values in the arguments bundle under the same keys that initView reads
         * back, so the two places must stay in step.
         */
        fun newInstance(categoryName: String?, templateSource: Int, templateIndex: Int): FuseFaceDetailFragment {
            val args = Bundle()
            args.putInt(StringDecoder.decode("", ""), templateSource)
            args.putString(StringDecoder.decode("", ""), categoryName)
            args.putInt(StringDecoder.decode("", ""), templateIndex)
            val fragment = FuseFaceDetailFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Tag passed to every AdLogger call made by this fragment and its ad callback object.
     */
    private val logTag = StringDecoder.decode("", "")

    /**
     * Set before the view exists by setVideoDetailOrId, replaced on every view-model emission and
     * cleared in onDestroyView, so every reader must handle null.
     */
    private var videoDetail: VideoDetailResponse? = null
    private var tipShowAnimator: AnimatorSet? = null
    private var tipHideAnimator: AnimatorSet? = null
    /**
     * At most one loader is kept: loadRewardAd destroys the previous one before creating a new
     * one, so an old loader's callbacks do not keep running beside the new one's.
     */
    private var rewardAd: AdLoader? = null
    /**
     * Written by the ad callbacks and read by showRewardAdOrRetry, proceedAfterAd and the
     * lock-type-1 click branch; the same holder is kept across reloads.
     */
    private var adState = AdStateHolder()

    private var templateSource = -1
    private var categoryName: String? = null
    private var templateIndex: Int = 0
    /**
     * Cleared only in the non-VIP branch of handleLockType, so repeated detail emissions preload
     * the rewarded ad at most once per fragment instance.
     */
    private var isFirstSelect = true
    /**
     * Used by initView to load the detail when no ready detail was handed in.
     */
    private var pendingId: String? = null

    private fun onCollectClick(it: View?) {
        videoDetail?.let {
            // Sends the current flag (collected gives 1, not collected gives 0); the local flag is
            // flipped later, in onCollectChanged, when collectState emits.
            viewModel.collectVideo(it.videoTemplateId.orEmpty(), if (it.isCollect) 1 else 0)
        }
        // Tracked even when videoDetail is null, using whatever trackInfo was last assigned.
        TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it, null) }
    }

    private fun onSelectPicClick(it: View?) {
        TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it) }
        onDownloadMaterialBtnClick()
    }

    private fun onVipTipClick(it: View?) {
        // Taps from active VIP users are ignored.
        if (UserVipManager.isVipActive()) {
            return
        }
        VipActivity.start(requireActivity(), getString(R.string.title_upgrade_vip), 1009, videoDetail?.name, 0, null, StringDecoder.decode("", ""))
    }

    /**
     * 处理锁定视频
     */
    private fun handleLockType(type: Int) {
        // Acts only for lock type 1 and only until the first non-VIP preload; every other lock
        // type is ignored here and handled at click time instead.
        if (type == 1 && isFirstSelect) {
            //会员不加载激励广告
            if (UserVipManager.isVipActive()) {
                trackEvent(StringDecoder.decode("", ""))
            } else {
                isFirstSelect = false
                // Changes the button label as the ad preload starts, so a non-VIP user sees the
                // ad-unlock wording before tapping.
                binding.btnSelectPic.text = StringDecoder.decode("", "")
                //加载激励广告
                loadRewardAd()
            }
        }
    }

    private fun onVideoDetailChanged(videoDetailResponse: VideoDetailResponse?) {
        this.videoDetail = videoDetailResponse
        bindVideoDetail()
    }

    private fun bindVideoDetail() {
        //加载视频基本信息
        handleLockType(videoDetail?.templateLockType ?: 2)
        binding.ivHead.visibility = View.VISIBLE
        if (StringUtils2.isNotEmpty(videoDetail?.userAvatarUrl)) {
            ImageLoader.loadImage(
                requireContext(), videoDetail?.userAvatarUrl, binding.ivHead,
                R.mipmap.ic_mine_default_avatar, R.mipmap.ic_mine_default_avatar
            )
        } else {
            ImageLoader.loadDefaultImage(requireActivity(), binding.ivHead)
        }
        binding.tvUsername.text =
            if (StringUtils2.isNotEmpty(videoDetail?.userNickname)) videoDetail?.userNickname else getString(R.string.app_name)
        //是否收藏资源
        val isCollected = videoDetail?.isCollect == true
        binding.ivCollect.setImageResource(
            if (isCollected) R.mipmap.ic_detail_collected else R.mipmap.ic_detail_collect
        )
        //封面
        ImageLoader.loadWithWebpCheck(
            requireContext(), 0,
            videoDetail?.coverUrl,
            videoDetail?.coverGifUrl,
            binding.ivCover
        )
        //上报埋点
        val info = VideoEffectTrackInfo(
            lockType = videoDetail?.templateLockType ?: 2,
            templateType = StringDecoder.decode("", ""),
            templateId = categoryName.toString(),
            template = videoDetail?.name.toString(),
            templateName = "$categoryName-${videoDetail?.name}",
            templateSource = videoDetail?.id.toString()
        )
        // TrackManager.trackInfo is global, so the collect, select and subscribe events use the
        // info from the latest bind. Example: categoryName "Fun" and name "Smile" give
        // templateName "Fun-Smile", while a null name gives "Fun-null", because string templates
        // and toString print null as "null".
        TrackManager.trackInfo = info
        TrackManager.trackInfo?.let { TrackManager.trackEvent(StringDecoder.decode("", ""), it) }
    }

    private fun loadRewardAd() {
        //广告位配置
        rewardAd?.destroy()
        trackEvent(StringDecoder.decode("", ""))
        // The state is PREPARING while the loader is built and becomes LOADING just before load()
        // runs.
        adState.state = AdState.PREPARING
        val adConfig = AdConfig()
        // The source depends on isTemplateVideo at load time, so it is evaluated against whatever
        // videoDetail holds at that moment.
        adConfig.source = if (isTemplateVideo()) StringDecoder.decode("", "") else StringDecoder.decode("", "")
        rewardAd = AdLoader(context, AdRequest(AdProductIdConst.rewardAdProductId()), adConfig, object : AdCallbackListener {
            override fun onAdLoaded() {
                AdLogger.log(logTag, StringDecoder.decode("", ""))
                adState.state = AdState.LOADED
            }

            override fun onAdShowed() {
                AdLogger.log(logTag, StringDecoder.decode("", ""))
                // Shows the side tip and the center tip; the center tip also removes itself after
                // 2500 ms.
                adState.state = AdState.SHOWED
                //显示提示
                setAdShowSideTipView()
                setAdShowCenterTipView()
            }

            // Tracks the error code and message, then hides both tips; this overload leaves
            // adState unchanged.
            override fun onAdShowFailed(error: AdError?) {
                trackEvent(
                    StringDecoder.decode("", ""),
                    StringDecoder.decode("", "") + error?.code + StringDecoder.decode("", "") + error?.message
                )
                // 广告播放失败
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
            }

            override fun onAdFailed(message: String?) {
                trackEvent(StringDecoder.decode("", ""), message)
                AdLogger.log(logTag, StringDecoder.decode("", "") + message)
                // LOAD_FAILED makes the next showRewardAdOrRetry call toast and reload.
                adState.state = AdState.LOAD_FAILED
                //隐藏提示
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
            }

            override fun onSkippedVideo() {
                // proceedAfterAd and the lock-type-1 click branch both read this flag.
                adState.isSkipped = true
                AdLogger.log(logTag, StringDecoder.decode("", ""))
            }

            override fun onAdClosed() {
                AdLogger.log(logTag, StringDecoder.decode("", ""))
                adState.state = AdState.CLOSED
                //关闭广告,若是没有观看完广告，不给应用视频
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
                // Closing is the only callback that moves on to editing or to a retry.
                proceedAfterAd()
            }

            override fun onAdShowFailed() {
                AdLogger.log(logTag, StringDecoder.decode("", ""))
                ToastUtils.showShort(StringDecoder.decode("", ""))
                adState.state = AdState.SHOW_FAILED
            }

            override fun onRewardVerified() {
                AdLogger.log(logTag, StringDecoder.decode("", ""))
                // Both reward verification and video completion mark the video as finished, so
                // either one lets a later tap skip the ad.
                adState.state = AdState.VIDEO_FINISHED
                //隐藏提示
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
            }

            override fun onVideoFinished() {
                AdLogger.log(logTag, StringDecoder.decode("", ""))
                adState.state = AdState.VIDEO_FINISHED
                //隐藏提示
                setAdShowSideTipView(true)
                setAdShowCenterTipView(true)
            }
        })
        adState.state = AdState.LOADING
        rewardAd?.load()
    }

    /**
     * prepareShow runs before the state check on every branch. Only LOADED shows the ad and
     * LOADING only asks the user to wait. Every other state (PREPARING, LOAD_FAILED, SHOW_FAILED,
     * CLOSED, SHOWED, VIDEO_FINISHED) toasts and starts a fresh load.
     */
    private fun showRewardAdOrRetry() {
        rewardAd?.prepareShow()
        if (adState.state == AdState.LOADED) {
            rewardAd?.show(requireActivity())
            AdLogger.log(logTag, StringDecoder.decode("", ""))
        } else if (adState.state == AdState.LOADING) {
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
        } else {
            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
            loadRewardAd()
        }
    }

    /**
     * A non-null detail wins over the id. If both are missing, nothing changes. It must be called
     * before initView, because later calls do not rebind the views.
     */
    fun setVideoDetailOrId(id: String?, videoDetail: VideoDetailResponse?) {
        if (videoDetail != null) {
            this.videoDetail = videoDetail
        } else if (StringUtils2.isNotEmpty(id)) {
            this.pendingId = id
        }
    }

    private fun showSubscribeVipDialog() {
        // A null detail counts as lock type 0; only lock type 2 passes a non-empty from value.
        val lockType = videoDetail?.templateLockType ?: 0
        val from = if (lockType == 2) StringDecoder.decode("", "") else ""
        VipSubscribePlanDialog.newInstance(lockType, TrackManager.trackInfo, from,
            StringDecoder.decode("", ""),
            { result ->
            if (result.isSubscribeClicked()) {
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                }
                if (UserVipManager.needLogin(true)) {
                    LoginActivity.start(this@FuseFaceDetailFragment)
                }
            } else if (result.isSubscribed()) {
                goToEdit()
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                }
            }
        }, false, false, 10).show(childFragmentManager, StringDecoder.decode("", ""))
    }

    private fun getTrackType(): Int {
        // Video types 2 and 3 map to 3; anything else, including a null detail, maps to 1.
        return if (isTemplateVideo()) 3 else 1
    }

    private fun trackEvent(event: String, result: String? = null) {
        // Reads the global trackInfo at call time, so ad events sent before the first bind carry
        // whatever info was last assigned.
        TrackManager.trackAdEvent(event, TrackManager.trackInfo?.templateType, TrackManager.trackInfo?.template, AdProductIdConst.rewardAdProductId(), result)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // getInt returns 0 for a missing key; the -1 and 0 fallbacks apply only when arguments
        // itself is null.
        templateSource = arguments?.getInt(StringDecoder.decode("", "")) ?: -1
        categoryName = arguments?.getString(StringDecoder.decode("", "")) ?: ""
        templateIndex = arguments?.getInt(StringDecoder.decode("", "")) ?: 0
        viewModel.onCreate(arguments)
        // The observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
        // and are added again in the next initView.
        viewModel.detail.observe(viewLifecycleOwner) {
            onVideoDetailChanged(it)
        }
        viewModel.collectState.observe(viewLifecycleOwner) {
            onCollectChanged(it)
        }
        // A detail handed in through setVideoDetailOrId is bound at once; otherwise loading by
        // pendingId is requested, and pendingId may be null.
        if (videoDetail != null) {
            bindVideoDetail()
        } else {
            viewModel.loadDetail(pendingId)
        }
        //收藏
        binding.ivCollect.setOnClickListener { onCollectClick(it) }
        //使用
        binding.btnSelectPic.setOnClickListener { onSelectPicClick(it) }
        binding.tvVipTips.setOnClickListener {
            onVipTipClick(it)
        }
    }

    private fun onCollectChanged(aBoolean: Boolean?) {
        videoDetail?.let {
            // The local flag is flipped on each emission, so the toast and the icon follow the
            // value sent by onCollectClick.
            it.isCollect = !it.isCollect
            //显示收藏或者已收藏提示
            ToastHelper.show(
                if (it.isCollect) StringDecoder.decode("", "") else StringDecoder.decode("", ""),
                requireContext()
            )
            EventBus.getDefault().dispatch(EventMessage<Any>(10017))
            val isCollected = it.isCollect
            binding.ivCollect.setImageResource(
                if (isCollected) R.mipmap.ic_detail_collected else R.mipmap.ic_detail_collect
            )
        }
    }

    override fun onDestroyView() {
        tipShowAnimator?.cancel()
        tipHideAnimator?.cancel()
        //停止并释放广告资源
        rewardAd?.destroy()
        // Because the detail is cleared, a recreated view takes the loadDetail(pendingId) path in
        // initView.
        videoDetail = null
        super.onDestroyView()
    }

    /**
     * A null detail is never treated as a template video.
     */
    private fun isTemplateVideo():Boolean {
        videoDetail?.let {
            return it.videoType == 2 || it.videoType == 3
        }
        return false
    }

    /**
     * 广告处理完毕后逻辑
     */
    private fun proceedAfterAd() {
        // Editing goes ahead if the reward was verified or the ad was not skipped. Example:
        // skipped but verified goes to edit; skipped and unverified toasts and reloads; not
        // skipped goes to edit even without verification.
        if (rewardAd?.getAdInfo()?.isRewardVerified() == true || !adState.isSkipped) {
            goToEdit()
        } else {
            ToastHelper.show(getString(R.string.ad_has_not_watch_finished_cannot_use), requireContext())
            loadRewardAd()
        }
    }

    /**
     * Suspends until the helper calls one of the two callbacks; if it calls neither, the launching
     * coroutine in onDownloadMaterialBtnClick stays suspended.
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        //权限申请
        PermissionHelper.requestPermissions(
            requireActivity(),
            listOf(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            { continuation.resume(true) },
            { continuation.resume(false) },
            true
        )
    }

    private fun goToEdit() {
        // Every value is read from this one snapshot of videoDetail, so the model is built from a
        // single state.
        val detail = videoDetail
        val configUrl = detail?.configJsonUrl
        val uiUrl = detail?.uiJsonUrl
        val extraUrl = detail?.extraJsonUrl
        val videoTemplateId = detail?.videoTemplateId
        val templateName = detail?.name
        val type = this.getTrackType()
        val source = detail?.description ?: ""
        val source2 = this.templateSource
        val coverUrl = detail?.coverUrl
        val coverUrlShort = detail?.coverUrlShort
        val coverGifUrl = detail?.coverGifUrl
        val sharePath = detail?.sharePath
        val originalId = detail?.originalId
        val categoryName = this.categoryName
        // Despite its name, this holds the lock type, with 0 when there is no detail.
        val directDownUrl = detail?.templateLockType ?: 0
        val position = templateIndex
        val replaceSeconds = detail?.replaceSeconds
        val captureYCoordinate = detail?.captureYCoordinate
        val picNums = detail?.picNums ?: 0
        val textNums = detail?.textNums ?: 0
        // Enabled only when backgroundPicMode is exactly 0; a null mode or a null detail gives
        // false.
        val isBackgroundPicEnable = detail?.backgroundPicMode == 0
        val totalTime = 0L
        val vipTryTimes = detail?.vipTryTimes ?: 0
        val videoDetailModel = VideoDetailModel(
            videoTemplateId = videoTemplateId,
            templateName = templateName,
            templateType = type,
            templateTitle = source,
            templateSource = source2,
            coverUrl = coverUrl,
            coverUrlShort = coverUrlShort,
            coverGifUrl = coverGifUrl,
            tag = "",
            sharePath = sharePath,
            originalId = originalId,
            category = categoryName,
            fileDownPath = "",
            coverPath = "",
            templateLockType = directDownUrl,
            position = position,
            totalTime = totalTime,
            replaceSeconds = replaceSeconds,
            captureYCoordinate = captureYCoordinate,
            picNums = picNums,
            textNums = textNums,
            isBackgroundPicEnable = isBackgroundPicEnable,
            elementAlpha = -1,
            vipTryTimes = vipTryTimes
        ).apply {
            this.configJsonUrl = configUrl
            this.uiJsonUrl = uiUrl
            this.extraJsonUrl = extraUrl
            // This reads videoDetail again rather than the snapshot; a null detail defaults the
            // type to 3.
            this.videoType = videoDetail?.videoType ?: 3
        }
        // All four values must be non-empty, otherwise the user only sees a toast. If the
        // permission is denied here, the denial callback does nothing.
        if (StringUtils2.isNotEmpty(videoTemplateId) && StringUtils2.isNotEmpty(configUrl) && StringUtils2.isNotEmpty(uiUrl) && StringUtils2.isNotEmpty(extraUrl)) {
            //请求权限
            PermissionHelper.requestPermissions(
                requireActivity(),
                listOf(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                {
                    //正式开跳转编辑页面
                    FuseFaceEditActivity.start(requireContext(), videoDetailModel)
                },
                {},
                true
            )
        } else {
            val string = getString(R.string.toast_get_template_detail_faild)
            showToast(string)
        }
    }

    /**
     * 下载素材
     */
    private fun onDownloadMaterialBtnClick() {
        // The permission check runs first, then the VIP check, then the lock type. A null lock
        // type or any value other than 0, 1, 2 or 4 does nothing.
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            if (UserVipManager.isVipActive()) {
                //VIP直接进编辑模块
                goToEdit()
            } else {
                //非VIP处理
                when (videoDetail?.templateLockType) {
                    //不锁定
                    0 -> goToEdit()
                    //激励广告解锁
                    1 -> {
                        AdLogger.log(logTag, StringDecoder.decode("", "") + adState.isVideoFinished() + StringDecoder.decode("", "") + adState.isSkipped)
                        // The ad is skipped only when the video finished and was not skipped.
                        // Example: finished and not skipped goes to edit; finished but skipped
                        // shows or reloads the ad again.
                        if (!adState.isVideoFinished() || adState.isSkipped) {
                            //展示广告
                            showRewardAdOrRetry()
                        } else {
                            //不展示广告
                            goToEdit()
                        }
                    }
                    //会员限时免费和会员免费
                    2, 4 -> {
                        showSubscribeVipDialog()
                    }
                }
            }
        }
    }

    /**
     * 显示/隐藏屏幕中央广告提示
     * @param isAdClosed 用于判断是否隐藏，true为隐藏
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            // The tag is built from the class name, so show and remove calls from this class
            // address the same tip.
            val tag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(tag)
            } else {
                val layoutParams = TipViewFactory.createLayoutParams(requireContext())
                val layoutInflater =
                    LayoutInflater.from(ActivityUtils.getTopActivity())
                val tipView = TipViewFactory.createTipView(layoutInflater)
                TipViewManager.show(tag, tipView, layoutParams)
                // The tip stays for 2500 ms unless a close, fail or finish callback removes it
                // earlier.
                delay(2500)
                TipViewManager.remove(tag)
            }
        }
    }

    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = this@FuseFaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            //显示提示
            if (isAdClosed) {
                TipViewManager.remove(tag)
            } else {
                // Unlike the center tip, the side tip stays until a later callback calls this
                // method with true.
                TipViewManager.showSideTip(StringDecoder.decode("", ""), tag)
            }
        }
    }

    /**
     * 页面绑定
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentFuseFaceDetailBinding {
        // Inflates without a parent container, so the root's layout_ attributes are not resolved
        // against a container here.
        return FragmentFuseFaceDetailBinding.inflate(inflater)
    }
}
