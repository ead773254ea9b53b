/*
 * Shows the detail screen of a face template. It loads the detail through FaceDetailVM and renders
 * the cover, author, collect state and preview video. It also keeps either a list of the user's
 * local face photos or two face slots for dual-face templates, and feeds the chosen faces into the
 * view model. Input arrives through LiveData observers and an EventBus subscription registered in
 * onFirstUserVisible, and through onActivityResult request codes that add faces, record unlocks or
 * start making. The make button runs through handleLockedAction, which calls gotoMakingPage, shows
 * a rewarded ad through showAd, or opens an unlock or VIP page. The ad lives in rewardVideoAd,
 * with its progress kept in adStateHolder and the isAdLoaded flag, both shared with the AdLoader
 * callbacks.
 */
package com.quaronia.finevideo.module.detail.face

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.databinding.FragmentFaceDetailBinding
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.adloading.TemplateAdLoadingAnimationDialog
import com.quaronia.finevideo.module.detail.face.adapter.SelectedLocalFaceAdapter
import com.quaronia.finevideo.module.detail.face.remain.FaceDetailRemainDialog
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.making.VipOrAdUnLockPageActivity
import com.quaronia.finevideo.module.newuser.NewUserCashActivityMgr
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.FileUtils

import io.reactivex.disposables.Disposable

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import unnamed.AdStateHolder
import unnamed.AdLoader
import unnamed.getAdResult
import unnamed.isReady
import unnamed.AdCallbackListener
import unnamed.AdError
import unnamed.AdConfig
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AdFocusedUserManager
import unnamed.ClickFilter
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.FaceItem
import unnamed.ImageLoader
import unnamed.ImageTransition
import unnamed.LockManager
import unnamed.PermissionHelper
import unnamed.RequestOptionsFactory
import unnamed.LoadTarget
import unnamed.RoundedCornersTransform
import unnamed.SchedulerTransformer
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TipViewFactory
import unnamed.TipViewManager
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.VideoSizeListener
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.quaronia.finevideo.AppContext

/**
 * Owns the preview player, the face list adapter, the reward ad and the open dialogs. It also acts
 * as the click and item listener for its own views and for mSelectedAdapter, so every tap is
 * routed through onClick or the three adapter callbacks below.
 */
class FaceDetailFragment :
    BaseVBFragment<FragmentFaceDetailBinding, FaceDetailVM>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        /**
         * Log tag passed to AdLogger in checkAdAndGoMaking and loadRewardAd.
         */
        val TAG: String = StringDecoder.decode(
            "",
            ""
        )

        /**
         * Builds the fragment with templateId and categoryName stored under two argument keys.
         * Both values are only read back from arguments in onFirstUserVisible and onUserVisible,
         * so the fragment must be created through here for those reads to find anything.
         */
        fun createInstance(categoryName: String?, templateId: String): FaceDetailFragment {
            val fragment = FaceDetailFragment()
            val args = Bundle()
            args.putString(
                StringDecoder.decode(
                    "",
                    ""
                ), templateId
            )
            args.putString(
                StringDecoder.decode(
                    "",
                    ""
                ), categoryName
            )
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Lazily created so it exists before onFirstUserVisible attaches it to rvSelectedMaterial.
     * Position 0 of its data is always the upload placeholder added in onFaceListChanged.
     */
    val mSelectedAdapter: SelectedLocalFaceAdapter by lazy { SelectedLocalFaceAdapter() }
    /**
     * EventBus subscription held so onDestroyView can dispose it once the view is gone.
     */
    private var subscription: Disposable? = null
    /**
     * Replaced on every loadRewardAd call, with the previous loader destroyed first.
     */
    private var rewardVideoAd: AdLoader? = null
    /**
     * Non-null only while the add-portrait dialog is open; its onClose resets it to null.
     */
    private var addPortraitDialog: FaceDetailAddPortraitDialog? = null
    /**
     * Non-null while the upload dialog is open. onFaceListChanged treats a non-null value as a
     * sign that the new face came from this dialog, and then continues into handleLockedAction.
     */
    private var uploadPhotoDialog: FaceDetailUploadPhotoDialog? = null
    private var adLoadingDialog: TemplateAdLoadingAnimationDialog? = null
    /**
     * Set by showAd when the ad is not loaded yet. onAdLoaded then shows the ad as soon as it
     * arrives and clears the flag, so a load that nobody asked to show stays silent.
     */
    private var isAdLoaded = false
    /**
     * Tracks where the reward ad is in its lifecycle; showAd and checkAdAndGoMaking both decide
     * from its state.
     */
    private var adStateHolder = AdStateHolder()

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentFaceDetailBinding = FragmentFaceDetailBinding.inflate(inflater)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        // Runs once, the first time the user sees the page. It reads the arguments into the view
        // model and starts loading the detail. It then wires clicks and the adapter, and registers
        // every LiveData observer, so observers are set up exactly once per fragment.
        UserVipManager.markNewUserFlagSet()
        viewModel.detailId =
            arguments?.getString(StringDecoder.decode("", ""))
        viewModel.selectedFaceId =
            arguments?.getString(StringDecoder.decode("", ""))
        // Only a request; the result arrives later through detailLiveData, which calls
        // onVideoDetailChanged and then bindVideoDetail.
        viewModel.loadDetail()
        viewModel.addPreviewNum()

        mSelectedAdapter.setOnItemClickListener(this)
        mSelectedAdapter.setOnItemLongClickListener(this)
        mSelectedAdapter.setOnItemChildClickListener(this)
        binding.rvSelectedMaterial.adapter = mSelectedAdapter

        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.flBtnMake.setOnClickListener(this)
        binding.llFaceListManage.setOnClickListener(this)
        binding.ivBtnMake.setOnClickListener(this)

        // SchedulerTransformer is applied before subscribe, so onFaceEventReceived touches the
        // player on the scheduler that transformer chooses.
        subscription = EventBus.getDefault()
            .observe(EventMessage::class.java)
            .compose(SchedulerTransformer())
            .subscribe { onFaceEventReceived(it) }

        viewModel.detailLiveData.observe(this) { onVideoDetailChanged(it) }
        viewModel.playLiveData.observe(this) { onPlayAuthReceived(it) }
        viewModel.loadingLiveData.observe(this) { onCollectStateChanged(it) }
        viewModel.localFacesLiveData.observe(this) { onFaceListChanged(it) }
        viewModel.mustWatchAdLiveData.observe(this) { onDualFaceStateChanged(it) }
        viewModel.faceImageUrlsLiveData.observe(this) { onDualFaceExamplesChanged(it) }
        // The Boolean value is ignored; any emission opens the remain dialog.
        viewModel.rewardAdLiveData.observe(this) { request ->
            onRemainDialogRequested(request)
        }
    }

    override fun onUserVisible() {
        // On later visits there are two cases. If the detail never arrived, the load is retried
        // from the arguments. Otherwise the reward ad is reloaded when the lock type allows an ad
        // unlock, and the guide animation is replayed.
        super.onUserVisible()
        if (viewModel.videoDetail == null) {
            viewModel.detailId = arguments?.getString(StringDecoder.decode("", ""))
            viewModel.selectedFaceId =
                arguments?.getString(StringDecoder.decode("", ""))
            viewModel.loadDetail()
        } else {
            // The !! relies on the null check just above in the same branch.
            if (viewModel.canUnlockWithLockType(viewModel.videoDetail!!.lockType)) {
                loadRewardAd()
            }
            playMakeGuideAnimation()
        }
    }

    private fun onVideoDetailChanged(response: VideoDetailResponse?) {
        // A null emission leaves the current screen untouched.
        if (response != null) {
            bindVideoDetail()
        }
    }

    fun bindVideoDetail() {
        // Does nothing until viewModel.videoDetail is set. Order matters here: track info is built
        // first, because the track calls further down and the click handlers all read
        // TrackManager.trackInfo.
        viewModel.videoDetail?.let { detail ->
            val scene = if (detail.templateType == 1) StringDecoder.decode(
                "",
                ""
            ) else StringDecoder.decode("", "")
            TrackManager.trackInfo = VideoEffectTrackInfo(
                detail.templateLockType,
                scene,
                viewModel.selectedFaceId ?: "",
                detail.name,
                viewModel.selectedFaceId + "-" + detail.name,
                detail.id,
                viewModel.lockMessage
            )
            TrackManager.trackInfo?.let {
                TrackManager.trackEvent(
                    StringDecoder.decode("", ""),
                    it
                )
            }
            if (StringUtils2.isNotEmpty(detail.userAvatarUrl)) {
                ImageLoader.loadCircleWithPlaceholders(
                    requireContext(),
                    detail.userAvatarUrl,
                    binding.ivAvatar,
                    R.mipmap.ic_mine_default_avatar,
                    R.mipmap.ic_mine_default_avatar
                )
            } else {
                ImageLoader.loadLauncherIcon(requireContext(), binding.ivAvatar)
            }
            // Falls back to the app name when the author has no nickname, just as the avatar falls
            // back to the launcher icon.
            binding.tvNickname.text = if (StringUtils2.isNotEmpty(detail.userNickname)) {
                detail.userNickname
            } else {
                getString(R.string.app_name)
            }
            val collectIcon = if (viewModel.collected) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
            binding.ivCollect.setImageResource(collectIcon)
            ImageLoader.loadWithWebpCheck(
                requireContext(),
                0,
                detail.coverUrl,
                detail.coverGifUrl,
                binding.ivCover
            )
            loadCoverBlur()
            // A valid video type sets up the player and asks for a play auth. The auth comes back
            // through playLiveData into onPlayAuthReceived, which hands it to cvvVideo. The cover
            // stays visible until the first frame starts.
            if (viewModel.isVideoTypeValid()) {
                binding.cvvVideo.apply {
                    setMuteMode(false)
                    setMVideoSizeListener(object : VideoSizeListener {
                        override fun onVideoSizeChanged(width: Int, height: Int) {
                            // The video's size and the cover bitmap size from loadCoverBlur both
                            // feed viewModel.setFaceSize, so whichever arrives later wins.
                            viewModel.setFaceSize(Pair(width, height))
                        }
                    })
                    prepare(true, FileUtils.getVideoCachePath(), 60 * 60, 50L)
                    setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)
                    setOnFirstFrameStartListener { binding.ivCover.visibility = View.GONE }
                }
                viewModel.requestAliyunPlayAuth()
            } else {
                val isFaceDetailActivity = requireActivity() is FaceDetailActivity
            }
            binding.ivCollect.visibility = View.VISIBLE
            binding.llUserInfo.visibility = View.VISIBLE
            // The ad badge appears only for lockType 1, and lockType 1 always preloads the reward
            // ad here so handleLockedAction can show it at once.
            binding.ivIconAd.visibility = if (detail.lockType == 1) View.VISIBLE else View.GONE
            if (viewModel.canUnlockWithLockType(detail.lockType) || detail.lockType == 1) {
                loadRewardAd()
            }
            playMakeGuideAnimation()
            // Lock types 1 and 2 get their own button text and the free button animation; every
            // other lock type keeps the default text and the other animation.
            val animRes = when (detail.lockType) {
                1, 2 -> {
                    binding.tvBtnMake.text = StringDecoder.decode("", "")
                    R.mipmap.anim_bg_fragment_face_detail_btn_make_text_free
                }

                else -> R.mipmap.anim_bg_fragment_face_detail_btn_make_text_same
            }
            val transform = RoundedCornersTransform(requireContext(), 0)
            // Glide loads the animated button background with the same rounded-corner transform
            // for still images and WebP frames, so an animated WebP is shaped like a static one.
            Glide.with(requireContext())
                .load(animRes)
                .override(RequestOptionsFactory.of(300))
                .placeholder(R.mipmap.img_placeholder)
                .transform(transform)
                .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(transform))
                .into(binding.ivBtnMake)
        }
    }

    /**
     * The Boolean is ignored; every emission switches the page to the two-slot dual-face layout.
     */
    private fun onDualFaceStateChanged(activeRequest: Boolean?) {
        showDualFaceContainer()
    }

    private fun onDualFaceExamplesChanged(urls: List<String>) {
        // Needs at least two example URLs. With fewer, nothing is shown; with more, only the first
        // two are used.
        if (urls.size < 2) {
            return
        }
        ImageLoader.loadCircleWithBorder(
            requireContext(),
            urls[0],
            binding.ivDualFaceExample0,
            2f,
            Color.parseColor(StringDecoder.decode("", ""))
        )
        ImageLoader.loadCircleWithBorder(
            requireContext(),
            urls[1],
            binding.ivDualFaceExample1,
            2f,
            Color.parseColor(StringDecoder.decode("", ""))
        )
    }

    /**
     * Builds the remain dialog. Unlock shows the reward ad only when the view model still needs a
     * watched ad. Closing destroys the ad and finishes the activity.
     */
    private fun onRemainDialogRequested(request: Boolean?) {
        val realActivity = requireActivity()
        val listener = object : FaceDetailRemainDialog.FaceDetailRemainDialogListener {
            override fun onUnlock() {
                if (viewModel.needsWatchAdUnlock()) {
                    showAd()
                    TrackManager.trackInfo?.let {
                        TrackManager.trackEvent(
                            StringDecoder.decode("", ""),
                            it
                        )
                    }
                }
            }

            override fun onRealClose() {
                rewardVideoAd?.destroy()
                requireActivity().finish()
            }
        }
        FaceDetailRemainDialog(realActivity, listener).showPopupWindow()
    }

    /**
     * Builds the Aliyun play auth from the detail's videoId and the server's auth string. videoId
     * must be non-null here, otherwise !! throws. Auto play is set before the auth so it applies
     * to the playback the auth starts.
     */
    private fun onPlayAuthReceived(response: PlayResponse) {
        val auth = AliyunPlayAuth.AliyunPlayAuthBuilder()
        auth.setVid(viewModel.videoDetail?.videoId!!)
        auth.setPlayAuth(response.playAuth)
        binding.cvvVideo.setAutoPlay(viewModel.shouldAutoPlay())
        binding.cvvVideo.setPlayAuth(auth.build())
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    /**
     * Acts only on true; false emissions are ignored. On true it redraws the collect icon, shows
     * the toast matching the new state, tracks only a collect, and broadcasts event 10017 on the
     * EventBus.
     */
    private fun onCollectStateChanged(loading: Boolean) {
        if (loading) {
            val collectIcon = if (viewModel.collected) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
            binding.ivCollect.setImageResource(collectIcon)
            if (viewModel.collected) {
                ToastHelper.show(
                    StringDecoder.decode("", ""),
                    requireContext()
                )
                viewModel.trackEvent(
                    StringDecoder.decode("", "")
                )
            } else {
                ToastHelper.show(
                    StringDecoder.decode("", ""),
                    requireContext()
                )
            }
            EventBus.getDefault().dispatch(
                EventMessage<Any?>(
                    10017
                )
            )
        }
    }

    private fun onFaceEventReceived(fq: EventMessage<*>) {
        // Code 20001 pauses playback and blocks it, but only after the detail exists. Code 20002
        // resumes playback only when its data is a String equal to this page's detailId, so events
        // meant for other detail pages are ignored.
        if (fq.code == 20001 && viewModel.videoDetail != null) {
            binding.cvvVideo.pause()
            binding.cvvVideo.canPlay = false
        } else if (fq.code == 20002) {
            if (fq.data != null && fq.data is String && fq.data == viewModel.detailId) {
                binding.cvvVideo.play()
                binding.cvvVideo.canPlay = true
            }
        }
    }

    /**
     * An empty list clears the local face, hides the list and its manage control, and puts the
     * adapter back into removable mode.
     */
    private fun onFaceListChanged(paths: List<FaceItem>) {
        val displayList = mutableListOf<FaceItem>()
        if (paths.isEmpty()) {
            viewModel.setLocalFace(null)
            binding.nsvSelectedFaceContainer.visibility = View.INVISIBLE
            binding.llFaceListManage.visibility = View.GONE
            mSelectedAdapter.toggleRemovable(true)
            return
        }
        // Adds a placeholder in front of the real faces. onItemClick treats position 0 as the
        // upload entry, so the real faces start at position 1. For example, two stored faces give
        // three adapter items, and paths[0] becomes the default local face.
        displayList.add(FaceItem(-1L, "", 0L))
        displayList.addAll(paths)
        mSelectedAdapter.setNewData(displayList)
        viewModel.setLocalFace(paths[0])
        binding.nsvSelectedFaceContainer.visibility = View.VISIBLE
        binding.llFaceListManage.visibility = View.VISIBLE
        // When the upload dialog is still open, the new face came from it. Both dialogs are closed
        // and the flow continues straight into handleLockedAction instead of waiting for another
        // make tap.
        if (uploadPhotoDialog != null) {
            addPortraitDialog?.dismiss()
            uploadPhotoDialog?.dismiss()
            addPortraitDialog = null
            uploadPhotoDialog = null
            handleLockedAction()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Disposes the EventBus stream and releases the player together with the view, so no later
        // event reaches a released player.
        subscription?.dispose()
        binding.cvvVideo.release()
    }

    override fun onClick(v: View?) {
        // Every click is ignored until the detail has loaded and while ClickFilter reports a fast
        // repeat, so the handlers below can rely on videoDetail.
        if (viewModel.videoDetail == null || ClickFilter.isFastClick()) {
            return
        }
        when (v?.id) {
            com.bralerel.effect.R.id.iv_back -> {
                viewModel.trackEvent(
                    StringDecoder.decode("", "")
                )
                // tryShowRewardAd returning true means the view model took over, and the page
                // stays open; interceptBackPressed follows the same rule.
                if (!viewModel.tryShowRewardAd()) {
                    requireActivity().finish()
                }
            }

            R.id.iv_collect -> {
                viewModel.updateCollectStatus()
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(
                        StringDecoder.decode("", ""),
                        it,
                        null
                    )
                }
            }

            binding.flBtnMake.id,
            binding.ivBtnMake.id -> {
                // Both make views share this branch. With valid face files the lock check runs
                // directly. Without them, a dual-face template only shows a toast. Otherwise free
                // use or an unneeded ad opens the add-portrait dialog, while a needed ad opens the
                // unlock page.
                viewModel.setBlocked(true)
                viewModel.addClickMakeNum()
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(
                        StringDecoder.decode("", ""),
                        it,
                        null
                    )
                }
                if (viewModel.hasValidFaceFiles()) {
                    handleLockedAction()
                } else {
                    if (viewModel.isDualFaceTemplate()) {
                        ToastHelper.show(
                            StringDecoder.decode("", ""),
                            requireContext()
                        )
                        return
                    }
                    if (LockManager.isFreeUse()) {
                        showAddPortraitDialog()
                    } else if (viewModel.needsWatchAdUnlock()) {
                        VipOrAdUnLockPageActivity.startWithDetail(
                            requireActivity(),
                            viewModel.videoDetail!!,
                            TrackManager.trackInfo,
                            true
                        )
                    } else {
                        showAddPortraitDialog()
                    }
                    TrackManager.trackInfo?.let {
                        TrackManager.trackEvent(
                            StringDecoder.decode("", ""),
                            it,
                            null
                        )
                    }
                }
            }

            binding.llFaceListManage.id -> {
                mSelectedAdapter.toggleRemovable()
            }
        }
    }

    /**
     * Only the remove icon inside an item deletes a face; other child views do nothing.
     */
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        if (view?.id == R.id.iv_remove) {
            val item = adapter?.getItem(position)
            if (item != null && item is FaceItem) {
                viewModel.deleteLocalFace(item)
            }
        }
    }

    override fun onItemClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Position 0 is the placeholder from onFaceListChanged and opens the upload dialog. Any
        // other position selects that face and makes it the view model's local face.
        if (position == 0) {
            showUploadPhotoDialog()
            TrackManager.trackInfo?.let {
                TrackManager.trackEvent(
                    StringDecoder.decode("", ""),
                    it,
                    null
                )
            }
        } else {
            mSelectedAdapter.setSelectedPosition(position)
            viewModel.setLocalFace(mSelectedAdapter.getSelectedItem())
        }
    }

    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ): Boolean {
        // Asks for confirmation before deleting the pressed face. Returning true marks the long
        // press as handled.
        AIFacePreviewRemoveImgDialog(requireContext(), View.OnClickListener {
            val item = adapter?.getItem(position)
            if (item != null && item is FaceItem) {
                viewModel.deleteLocalFace(item)
            }
        }).showPopupWindow()
        return true
    }

    /**
     * Hides the single-face list and shows the two slots. Slot 0 asks for a photo with request
     * code 1032 and slot 1 with 1033, and onActivityResult uses those codes to fill the first or
     * second path.
     */
    fun showDualFaceContainer() {
        binding.rvSelectedMaterial.visibility = View.GONE
        binding.llFaceListManage.visibility = View.GONE
        binding.clDualFaceContainer.visibility = View.VISIBLE
        binding.ivDualFaceUser0.setOnClickListener {
            selectMaterial(1032)
        }
        binding.ivDualFaceUser1.setOnClickListener {
            selectMaterial(1033)
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops previews and playback while the page is hidden. Only an EventBus 20002 event for
        // this detail sets canPlay back to true; onResume re-enables previews only.
        viewModel.setAllowPreview(false)
        if (viewModel.videoDetail != null) {
            if (binding.cvvVideo.isPlaying) {
                binding.cvvVideo.pause()
            }
            binding.cvvVideo.canPlay = false
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.setAllowPreview(true)
    }

    /**
     * Called when the ad closes. Making starts if the ad result is ready or the holder reports no
     * ad in progress. Otherwise the user is told the ad was not finished and a new ad is loaded
     * for another try.
     */
    private fun checkAdAndGoMaking() {
        val ad = rewardVideoAd
        val ready = ad?.getAdResult()?.isReady() == true
        if (ready || !adStateHolder.isAdInProgress()) {
            gotoMakingPage()
        } else {
            AdLogger.log(TAG, StringDecoder.decode("", ""))
            ToastHelper.show(
                getString(R.string.ad_has_not_watch_finished_cannot_use),
                requireContext()
            )
            loadRewardAd()
        }
    }

    /**
     * fromTakePhoto is passed straight to the dialog. The dialog reference is kept so
     * onFaceListChanged can tell a face was added from it.
     */
    private fun showUploadPhotoDialog(fromTakePhoto: Boolean = false) {
        viewModel.trackEvent(
            StringDecoder.decode("", "")
        )
        uploadPhotoDialog = FaceDetailUploadPhotoDialog(
            requireContext(),
            object : FaceDetailUploadPhotoDialog.UploadPhotoListener {
                override fun onClose() {
                    viewModel.trackEvent(
                        StringDecoder.decode("", "")
                    )
                    uploadPhotoDialog = null
                }

                override fun onSelectFromAlbum() {
                    viewModel.trackEvent(
                        StringDecoder.decode("", "")
                    )
                    selectMaterial()
                }

                override fun onTakePhoto() {
                    // Runs in lifecycleScope so the take-photo handling may suspend and is
                    // cancelled with the lifecycle.
                    lifecycleScope.launch {
                        onTakePhotoClicked()
                    }
                }
            },
            fromTakePhoto
        )
        uploadPhotoDialog?.showPopupWindow()
    }

    internal fun gotoMakingPage() {
        // Launched in lifecycleScope before the template id is read. An empty id shows a toast
        // instead of opening TemplateMakingActivity.
        lifecycleScope.launch {
            val templateId = viewModel.getMakingTemplateId()
            if (StringUtils2.isNotEmpty(templateId)) {
                TemplateMakingActivity.start(
                    requireActivity(),
                    templateId,
                    viewModel.isVideoTypeValid(),
                    viewModel.isUnlockConsumed(),
                    !viewModel.isUnlockConsumed() && viewModel.playAuthPending
                )
            } else {
                ToastHelper.show(
                    StringDecoder.decode("", ""),
                    requireContext()
                )
            }
            // Cleared whether or not the making page opened, so a pending state is used at most
            // once.
            viewModel.setPlayAuthPending(false)
            TrackManager.trackInfo?.let {
                TrackManager.trackEvent(
                    StringDecoder.decode("", ""),
                    it,
                    null
                )
            }
        }
    }

    override fun interceptBackPressed(): Boolean =
        viewModel.tryShowRewardAd()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that arrive after the view is gone are dropped, because each branch touches
        // binding.
        if (!isViewReady()) {
            return
        }
        when (requestCode) {
            1028 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // A face picked for the list needs RESULT_OK and a LocalFile extra. It is stored
                // in the database and position 1, the first item after the placeholder, is
                // selected.
                val file = data?.getSerializableExtra(StringDecoder.decode("", "")) as? LocalFile ?: return
                NiceDatabase.getInstance().faceItemDao().addFace(file.path)
                mSelectedAdapter.setSelectedPosition(1)
            }

            1032 -> {
                // The dual-face slots do not check resultCode; they only need the extra and a
                // non-empty path. The chosen photo replaces the slot's animation and fills the
                // first element of localFacePaths, while the second element is kept.
                val file = data?.let {
                    if (it.hasExtra(StringDecoder.decode("", ""))) {
                        it.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                    } else {
                        null
                    }
                } ?: return
                if (StringUtils2.isEmpty(file.path)) {
                    return
                }
                binding.ivDualFaceReplaceIcon0.visibility = View.VISIBLE
                if (binding.lavDualFaceUser0.visibility == View.VISIBLE) {
                    binding.lavDualFaceUser0.cancelAnimation()
                    binding.lavDualFaceUser0.visibility = View.GONE
                }
                ImageLoader.loadCircleWithBorder(
                    requireContext(),
                    file.path,
                    binding.ivDualFaceUser0,
                    2f,
                    Color.parseColor(StringDecoder.decode("", ""))
                )
                viewModel.setLocalFacePaths(
                    Pair(
                        file.path,
                        viewModel.localFacePaths.second
                    )
                )
            }

            1033 -> {
                // Same as slot 0, but fills the second element of localFacePaths and keeps the
                // first.
                val file = data?.let {
                    if (it.hasExtra(StringDecoder.decode("", ""))) {
                        it.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
                    } else {
                        null
                    }
                } ?: return
                if (StringUtils2.isEmpty(file.path)) {
                    return
                }
                binding.ivDualFaceReplaceIcon1.visibility = View.VISIBLE
                if (binding.lavDualFaceUser1.visibility == View.VISIBLE) {
                    binding.lavDualFaceUser1.cancelAnimation()
                    binding.lavDualFaceUser1.visibility = View.GONE
                }
                ImageLoader.loadCircleWithBorder(
                    requireContext(),
                    file.path,
                    binding.ivDualFaceUser1,
                    2f,
                    Color.parseColor(StringDecoder.decode("", ""))
                )
                viewModel.setLocalFacePaths(
                    Pair(
                        viewModel.localFacePaths.first,
                        file.path
                    )
                )
            }

            // Result of the VIP page opened from handleLockedAction with code 1039; only RESULT_OK
            // goes on to making.
            1039 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                gotoMakingPage()
            }

            1040 -> {
                // A true flag in the extras finishes the activity. playAuthPending is set whenever
                // the result is not RESULT_OK, and cleared otherwise.
                var needCheckAd = false
                data?.let {
                    needCheckAd = it.getBooleanExtra(StringDecoder.decode("", ""), false)
                }
                if (needCheckAd) {
                    requireActivity().finish()
                }
                viewModel.setPlayAuthPending(resultCode != Activity.RESULT_OK)
            }

            1041 -> {
                if (resultCode != Activity.RESULT_OK) {
                    return
                }
                // Needs RESULT_OK and at least one of the two unlock flags. If either is set, the
                // unlock is tracked, an ad unlock also stores the ad lock type, and the page
                // either goes to making or asks for a portrait.
                var isAdUnlock = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                var isSubscribeUnlock = data?.getBooleanExtra(StringDecoder.decode("", ""), false) ?: false
                if (!isAdUnlock && !isSubscribeUnlock) {
                    return
                } else {
                    if (isAdUnlock) {
                        TrackManager.trackInfo?.setVideoAdLockType(StringDecoder.decode("", ""))
                    }
                    TrackManager.trackInfo?.let {
                        TrackManager.trackEvent(
                            if (isAdUnlock) StringDecoder.decode("", "") else StringDecoder.decode(
                                "",
                                ""
                            ), it, null
                        )
                    }
                    if (viewModel.hasValidFaceFiles()) {
                        gotoMakingPage()
                    } else {
                        // Sets playAuthPending before opening the dialogs. Once a face is added,
                        // onFaceListChanged calls handleLockedAction, which sees playAuthPending
                        // and goes straight to gotoMakingPage.
                        viewModel.setPlayAuthPending(true)
                        showAddPortraitDialog()
                    }
                }
            }
        }
    }

    internal fun showAddPortraitDialog() {
        viewModel.trackEvent(StringDecoder.decode("", ""))
        addPortraitDialog = FaceDetailAddPortraitDialog(
            requireContext(),
            object : FaceDetailAddPortraitDialog.AddPortraitListener {
                override fun onClose() {
                    viewModel.trackEvent(
                        StringDecoder.decode("", "")
                    )
                    addPortraitDialog = null
                }

                override fun onAdd() {
                    viewModel.trackEvent(
                        StringDecoder.decode("", "")
                    )
                    // Adding a portrait always goes on to the upload dialog with fromTakePhoto set
                    // to true.
                    showUploadPhotoDialog(true)
                }
            })
        addPortraitDialog?.showPopupWindow()
    }

    /**
     * Uses the GIF cover when it has one, otherwise the still cover. The bitmap is loaded only to
     * report its width and height to viewModel.setFaceSize; nothing is drawn.
     */
    fun loadCoverBlur() {
        viewModel.videoDetail?.let {
            val url =
                if (StringUtils2.isEmpty(it.coverGifUrl)) it.coverUrl else it.coverGifUrl
            Glide.with(requireContext())
                .asBitmap()
                .load(url)
                .into(object : LoadTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: ImageTransition<in Bitmap>?) {
                        viewModel.setFaceSize(Pair(resource.width, resource.height))
                    }
                })
        }
    }

    /**
     * Wraps the callback-based permission request in a suspend call, resuming with true on grant
     * and false on denial. Exactly one of the two callbacks must fire, and only once, because
     * suspendCoroutine throws if it is resumed twice and never returns if it is not resumed.
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { c ->
        PermissionHelper.requestPermissions(
            requireActivity(),
            listOf(StringDecoder.decode("", "")),
            StringDecoder.decode("", ""),
            { c.resume(true) },
            { c.resume(false) },
            true
        )
    }

    /**
     * Same pattern as checkPermission, but asks for two permissions at once.
     */
    internal suspend fun checkCameraPermission(): Boolean = suspendCoroutine { c ->
        PermissionHelper.requestPermissions(
            requireActivity(),
            listOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            ),
            StringDecoder.decode("", ""),
            { c.resume(true) },
            { c.resume(false) },
            true
        )
    }

    /**
     * Defaults to code 1028, the face list; the dual-face slots pass 1032 or 1033. Nothing opens
     * if permission is denied, and the last argument is true only for the 1028 list.
     */
    fun selectMaterial(requestCode: Int = 1028) {
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            viewModel.trackEvent(
                StringDecoder.decode("", "")
            )
            SelectMaterialActivity.startForResult(
                requireActivity(),
                10,
                requestCode,
                requestCode == 1028
            )
        }
    }

    fun handleLockedAction() {
        // Any of VIP, free material, a pending unlock or free use skips the lock check and goes to
        // making. Otherwise lockType decides: 0 goes to making, 1 always shows the ad, and 2 or 4
        // show the ad when an ad unlock is allowed. Any other lockType does nothing.
        if (UserVipManager.isVipActive() ||
            viewModel.hasFreeUseMaterial() ||
            viewModel.playAuthPending ||
            LockManager.isFreeUse()
        ) {
            gotoMakingPage()
        } else {
            when (viewModel.videoDetail?.lockType) {
                0 -> gotoMakingPage()
                4 -> {
                    if (viewModel.videoDetail == null) {
                        ToastHelper.show(
                            StringDecoder.decode("", ""),
                            requireContext()
                        )
                        return
                    }
                    if (viewModel.canUnlockByAd()) {
                        showAd()
                    } else {
                        // A lockType 4 template that cannot be unlocked by ad goes to the VIP page
                        // with code 1039, so its RESULT_OK comes back to gotoMakingPage through
                        // onActivityResult.
                        VipActivity.startWithVideoDetail(
                            requireActivity(),
                            viewModel.videoDetail!!,
                            1039,
                            "",
                            ""
                        )
                    }
                }

                2 -> {
                    if (viewModel.videoDetail == null) {
                        ToastHelper.show(
                            StringDecoder.decode("", ""),
                            requireContext()
                        )
                        return
                    }
                    if (viewModel.canUnlockByAd()) {
                        showAd()
                    } else {
                        // A lockType 2 template that cannot be unlocked by ad goes to the unlock
                        // page instead of the VIP page.
                        VipOrAdUnLockPageActivity.startWithDetail(
                            requireActivity(),
                            viewModel.videoDetail!!,
                            TrackManager.trackInfo)
                    }
                }

                1 -> showAd()
            }
        }
    }

    fun loadRewardAd() {
        // Destroys the previous loader so only one reward ad is active. The state goes PREPARING,
        // then LOADING just before load. After that the callbacks move it to LOADED, SHOWED,
        // VIDEO_FINISHED, CLOSED, SHOW_FAILED or LOAD_FAILED.
        rewardVideoAd?.destroy()
        adStateHolder.state = AdState.PREPARING
        val adConfig = AdConfig()
        rewardVideoAd = AdLoader(
            context,
            AdRequest(AdProductIdConst.getFaceDetailAdId()),
            adConfig,
            object : AdCallbackListener {
                override fun onVideoFinished() {
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowCenterTipView(true)
                }

                override fun onAdShowed() {
                    adStateHolder.state = AdState.SHOWED
                    setAdShowCenterTipView()
                }

                override fun onAdShowFailed() {
                    ToastUtils.showShort(
                        StringDecoder.decode("", "")
                    )
                    adStateHolder.state = AdState.SHOW_FAILED
                    setAdShowCenterTipView(true)
                }

                override fun onAdClosed() {
                    adStateHolder.state = AdState.CLOSED
                    // Closing the ad is the point where the unlock is decided: checkAdAndGoMaking
                    // either starts making or reloads the ad.
                    checkAdAndGoMaking()
                    setAdShowCenterTipView(true)
                }

                override fun onAdFailed(msg: String?) {
                    adStateHolder.state = AdState.LOAD_FAILED
                    // Closes any loading dialog as failed. The short toast is shown only when
                    // AppContext reports the app is not in the foreground.
                    dismissAdLoadingDialog(false)
                    AdLogger.log(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", "")
                    )
                    if (!AppContext.instance.isForeground()) {
                        ToastUtils.showShort(
                            StringDecoder.decode("", "")
                        )
                    }
                }

                override fun onAdLoaded() {
                    adStateHolder.state = AdState.LOADED
                    // A load that showAd did not request stays unshown. A requested one clears the
                    // flag first, so the ad is shown once, and then closes the loading dialog as a
                    // success.
                    if (!isAdLoaded) {
                        return
                    }
                    isAdLoaded = false
                    dismissAdLoadingDialog(true)
                    rewardVideoAd?.show(requireActivity())
                }

                override fun onVideoComplete() {
                    adStateHolder.state = AdState.VIDEO_FINISHED
                    setAdShowCenterTipView(true)
                }

                override fun onSkippedVideo() {
                    adStateHolder.isSkipped = true
                }

                // This overload taking an AdError only closes the loading dialog; the state is set
                // only by the overload without arguments.
                override fun onAdShowFailed(qv: AdError?) {
                    dismissAdLoadingDialog(false)
                }
            }
        )
        adStateHolder.state = AdState.LOADING
        rewardVideoAd?.load()
        AdLogger.log(TAG, StringDecoder.decode("", ""))
    }

    /**
     * Without isAdClosed, shows a tip tagged with this class's simple name for five seconds and
     * then removes it. With isAdClosed, removes it at once. The tag is the same in both cases, so
     * a close can remove a tip that is still showing.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        val tipTxt = StringDecoder.decode("", "")
        lifecycleScope.launch {
            val realTipTag = this@FaceDetailFragment.javaClass.simpleName + StringDecoder.decode("", "")
            if (isAdClosed) {
                TipViewManager.remove(realTipTag)
            } else {
                val layoutParams = TipViewFactory.createLayoutParams(requireContext())
                val tipView =
                    TipViewFactory.createTipView(
                        LayoutInflater.from(ActivityUtils.getTopActivity()),
                        tipTxt
                    )
                TipViewManager.show(realTipTag, tipView, layoutParams)
                delay(5 * 1000L)
                TipViewManager.remove(realTipTag)
            }
        }
    }

    fun playMakeGuideAnimation() {
        val guideTextView: TextView = binding.tvMakeGuideTip
        val cachedConfig = NewUserCashActivityMgr.getCachedConfig()
        // The Elvis operator binds before the equality, so this reads as (status or -1) == 0. A
        // null config gives -1 and therefore false; only a status of exactly 0 gives true.
        val needCash = cachedConfig?.materialCashStatus ?: -1 == 0
        val freeCount =
            AdFocusedUserManager.getWheelConfigFromDisk()?.freeUseMaterial
                ?: 0
        // The cash text wins over the free-count text. When neither applies the tip is hidden, but
        // the animation below still runs on it.
        when {
            needCash -> {
                guideTextView.text = StringDecoder.decode("", "")
                guideTextView.visibility = View.VISIBLE
            }

            freeCount > 0 -> {
                guideTextView.text = String.format(
                    StringDecoder.decode("", ""),
                    freeCount
                )
                guideTextView.visibility = View.VISIBLE
            }

            else -> guideTextView.visibility = View.GONE
        }
        val rippleAnim = AnimatorSet()
        val scrollX1 = ObjectAnimator.ofFloat(guideTextView, StringDecoder.decode(
            "",
            ""
        ), 1f, 1.05f)
        scrollX1.duration = 300
        scrollX1.interpolator = LinearInterpolator()
        val scrollY1 = ObjectAnimator.ofFloat(guideTextView, StringDecoder.decode(
            "",
            ""
        ), 1f, 1.05f)
        scrollY1.duration = 300
        scrollY1.interpolator = LinearInterpolator()
        val shake =
            ObjectAnimator.ofFloat(guideTextView, StringDecoder.decode("", ""), 0F, -5F, 5F, 0F)
        // A repeatCount of 2 means three runs in total, so the shake lasts 900 ms.
        shake.repeatCount = 2
        shake.duration = 300
        shake.interpolator = LinearInterpolator()
        shake.repeatMode = ValueAnimator.RESTART
        val scrollX2 = ObjectAnimator.ofFloat(guideTextView, StringDecoder.decode(
            "",
            ""
        ), 1.05F, 1F)
        scrollX2.duration = 300
        scrollX2.interpolator = LinearInterpolator()
        val scrollY2 = ObjectAnimator.ofFloat(guideTextView, StringDecoder.decode(
            "",
            ""
        ), 1.05F, 1F)
        scrollY2.duration = 300
        scrollY2.interpolator = LinearInterpolator()
        // The sequence is scale-up, then shake, then scale-down, and the two playTogether calls
        // tie each Y animator to its X partner. The whole run takes about 300 + 900 + 300 = 1500
        // ms.
        rippleAnim.playSequentially(scrollX1, shake, scrollX2)
        rippleAnim.playTogether(scrollX1, scrollY1)
        rippleAnim.playTogether(scrollX2, scrollY2)
        rippleAnim.start()
    }

    fun showAdLoadingDialog(forceShow: Boolean = false, onShow: () -> Unit = {}) {
        // Any open loading dialog is closed as failed first, so at most one exists.
        dismissAdLoadingDialog(false)
        adLoadingDialog =
            TemplateAdLoadingAnimationDialog(requireContext(), forceShow, onShow)
        adLoadingDialog?.showPopupWindow()
    }

    fun showAd() {
        // When the ad is already LOADED, it is shown from the loading dialog's onShow with
        // forceShow set. Otherwise isAdLoaded is set so onAdLoaded will show it. While the state
        // is LOADING only a wait message is shown; any other state shows a reload message and
        // starts loadRewardAd.
        rewardVideoAd?.prepareShow()
        if (adStateHolder.state == AdState.LOADED) {
            showAdLoadingDialog(true) {
                rewardVideoAd?.show(context as Activity)
            }
            return
        }
        isAdLoaded = true
        showAdLoadingDialog()
        val tipText = if (adStateHolder.state == AdState.LOADING) {
            requireContext().getString(R.string.loading_plz_wait)
        } else {
            requireContext().getString(R.string.ad_load_failed_reloading_plz_wait).also {
                loadRewardAd()
            }
        }
        ToastHelper.show(tipText, requireContext())
    }

    /**
     * Passes the outcome to the dialog before dropping the reference, so a later
     * showAdLoadingDialog does not close it again.
     */
    private fun dismissAdLoadingDialog(success: Boolean) {
        adLoadingDialog?.completeAndDismiss(success)
        adLoadingDialog = null
    }
}
