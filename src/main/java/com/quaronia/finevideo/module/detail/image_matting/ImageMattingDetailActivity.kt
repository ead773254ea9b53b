package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter
import com.quaronia.finevideo.module.detail.image_matting.vm.ImageMattingDetailVM
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import com.quaronia.substitute.product.high.DataParseModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLogger
import unnamed.AdRequest
import unnamed.AppState
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.LoadTarget
import unnamed.LoadTransition
import unnamed.MattingElement
import unnamed.NativeAdManager
import unnamed.PageStackManager
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.VipPurchaseResult
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.DensityUtils
import unnamed.StringUtils2
import unnamed.EventBus
import unnamed.ClickFilter

class ImageMattingDetailActivity : BaseVBActivity<ActivityImageMattingDetailBinding, ImageMattingDetailVM>(), View.OnClickListener, ImageMattingView.OnReplaceClickCallBack {

    private var adManager: NativeAdManager? = null
    private val mTabAdapter by lazy { ImageMattingDetailTabAdapter() }

    private val mImageAdapter by lazy { ImageMattingDetailImageAdapter() }

    override fun initData() {
        UserVipManager.loadVipStatusFromCache()
        PageStackManager.add(this)
        mBinding.cvImage.setNeedAutoUnSelect(false)
        mImageAdapter.setEnableLoadMore(true)
        mBinding.rvTabList.setAdapter(mTabAdapter)
        mBinding.rvImageList.setAdapter(mImageAdapter)
        firstSetup()
        TrackManager.trackPageShow(mViewModel.getTrackPageName(), "", TrackManager.getEffectTrackInfo())
        TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->
            TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)
        }
        TrackManager.trackPageEvent(mViewModel.getTrackPageName(), "", null, mViewModel.getTrackTitle())
    }

    /**
     * 加载元素前景图片
     */
    private fun loadElementForeground(imageUrl: String?, callback: (Bitmap) -> Unit) {
        imageUrl?.let { url ->
            Glide.with(this).asBitmap().load(url)
                .into(object : LoadTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: LoadTransition<in Bitmap>?) {
                        super.onResourceReady(resource, transition)
                        callback.invoke(resource)
                    }
                })
        } ?: run {
            // 清空前景
            mBinding.cvImage.setElementForeground(null)
        }
    }

    override fun initListener() {
        mBinding.ivBack.setOnClickListener(this)

        mBinding.ivCollect.setOnClickListener(this)
        mBinding.tvAddImage.setOnClickListener(this)
        mBinding.tvConfirm.setOnClickListener(this)
        mBinding.llMaking.setOnClickListener(this)
        mBinding.cvImage.setOnReplaceClickCallBack(this)
        mBinding.cvImage.setOnSelectListener(object : ElementContainerView.OnSelectListener {
            override fun onElementUnselected() {
                mBinding.ivForegroundImage.visibility = View.VISIBLE
                mBinding.ivForegroundImage.bringToFront()

            }

            override fun onElementSelected() {
                mBinding.ivForegroundImage.visibility = View.GONE
            }

            override fun onElementClick() {
            }

        })
        mTabAdapter.setOnItemClickListener { adapter, view, position ->

            onTabItemClick(adapter, view, position)
        }
        mImageAdapter.setOnLoadMoreListener({ onLoadMoreImages() }, mBinding.rvImageList)
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            onImageItemClick(adapter, view, position)
        }
        mViewModel.getLoadingState().observe(this) { loading ->
            onLoadingStateChanged(loading)
        }

        mViewModel.getTabList().observe(this) { tabs ->
            onTabsLoaded(tabs)
        }

        mViewModel.getTemplateList().observe(this) { images ->
            onImagesLoaded(images)
        }

        mViewModel.getDetail().observe(this) { detail ->
            onDetailLoaded(detail)
        }

        mViewModel.getErrorMessage().observe(this) { error ->
            showErrorToast(error)
        }

        mViewModel.getMattingResult().observe(this) { path ->
            onLocalImageSelected(path)
        }

        mViewModel.getCollectResult().observe(this) { isCollect ->
            onCollectStateChanged(isCollect)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f).transparentStatusBar().init()
    }

    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mTabAdapter.getItem(position) ?: return
        if (!StringUtils2.isEmpty(mViewModel.getTabId()) && mViewModel.getTabId() == item.id && mViewModel.getTabPosition() == position) {
            return
        }
        mViewModel.setTabPosition(position)
        mViewModel.setTabName(item.name)
        mViewModel.setPage(1)
        mViewModel.setTabChanged(true)
        mViewModel.setTabId(item.id)
        mViewModel.loadTemplateList(item.id)
        mImageAdapter.setEnableLoadMore(true)
        mTabAdapter.setSelectedPosition(position)
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) {
            showMakingProgress()
        } else {
            hideMakingProgress()
        }
    }

    private fun onTabsLoaded(tabs: List<ImageMattingTabItem>) {
        mTabAdapter.setNewData(tabs)
        if (StringUtils2.isNotEmpty(mViewModel.getTabId())) {
            mViewModel.loadTemplateList(mViewModel.getTabId()!!)
        } else if (tabs.isNotEmpty()) {
            mViewModel.setTabId(tabs[0].id)
            mViewModel.loadTemplateList(tabs[0].id)
        }
    }

    private fun onImagesLoaded(images: List<VideoItem>) {
        val isLoadMore = mViewModel.getPage() > 1
        if (isLoadMore) {
            mImageAdapter.addData(images)
        } else {
            mImageAdapter.setNewData(images)
        }

        if (images.isNotEmpty() && !isLoadMore) {
            //选中第几个模板
            mViewModel.setSelectedPosition(0)
            if ((mViewModel.isSkipFirstItem() || StringUtils2.isEmpty(mViewModel.getMaterialId()))
                && images[0].id == StringDecoder.decode("", "") && images.size >= 2
            ) {
                mViewModel.setSelectedPosition(1)
            }
            mViewModel.setSelectedItem(images[mViewModel.getSelectedPosition()])
            mViewModel.getSelectedItem()?.let { item ->
                switchTemplate(mViewModel.getSelectedPosition(), item)

            }
        }

        if (images.size >= mViewModel.getPageSize()) {
            mImageAdapter.loadMoreComplete()
        } else {
            mImageAdapter.loadMoreEnd(true)
        }
    }

    private fun onImageItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickFilter.isFastClick()) return
        val item = mImageAdapter.getItem(position) ?: return
        mViewModel.setSelectedPosition(position)
        mViewModel.setSelectedItem(item)
        if (!UserVipManager.isVipActive() && (item.lockType == 2 || item.lockType == 4)) {
            mViewModel.setUnlockingTemplate(true)
            showUnlockDialog(false)
            return
        }
        if (StringUtils2.isEmpty(mViewModel.getMaterialId()) || mViewModel.getMaterialId() != item.id) {
            val effectTrackInfo = VideoEffectTrackInfo(
                item.lockType,
                StringDecoder.decode("", ""),
                mViewModel.getTabName() ?: "",
                item.name ?: "",
                "${mViewModel.getTabName()}-${item.name}",
                item.id ?: ""
            )
            TrackManager.setEffectTrackInfo(effectTrackInfo)
            TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)
            switchTemplate(position, item)
        }
    }

    private fun onDetailLoaded(detail: VideoDetailResponse?) {
        detail?.let {
            val isCollect = if (mViewModel.isCollected()) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
            mBinding.ivCollect.setImageResource(isCollect)
            mBinding.ivCollect.visibility = View.VISIBLE
            showAdBanner()
            mViewModel.setTabChanged(false)
        }
    }

    private fun onLocalImageSelected(path: String) {
        hideMakingProgress()
        if (StringUtils2.isNotEmpty(path) && FileUtils.isFileExists(path)) {
            loadImageAsync(path)
            mViewModel.setMattingPending(false)
            TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->

                TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)

            }
        }
    }

    private fun onCollectStateChanged(isCollect: Boolean) {
        if (isCollect) {
            mBinding.ivCollect.setImageResource(
                if (mViewModel.isCollected()) R.mipmap.ic_face_detail_collected
                else R.mipmap.ic_face_detail_uncollect
            )
            if (mViewModel.isCollected()) {
                ToastHelper.show(StringDecoder.decode("", ""), this)
            } else {
                ToastHelper.show(StringDecoder.decode("", ""), this)
            }
            EventBus.getDefault().post(EventMessage<Any>(10017))
        }
    }

    private fun onLoadMoreImages() {
        mViewModel.getTabId()?.let { tabId ->
            mViewModel.setPage(mViewModel.getPage() + 1)
            mViewModel.loadTemplateList(tabId)
        }
    }

    private fun showErrorToast(error: String) {
        ToastHelper.show(error, AppContext.instance)
    }

    private fun showUnlockDialog(
        isVideoPage: Boolean = false
    ) {
        mViewModel.setVideoPage(isVideoPage)
        if (UserVipManager.isVipDialogEnabled()) {
            showSubscribeVipDialog()
        } else {
            showSimpleAdDialog()
        }
    }

    private fun firstSetup() {
        mViewModel.setFromAd(intent.getBooleanExtra(extraFromAd, false))

        mViewModel.setAutoStart(
            intent.getBooleanExtra(
                extraAutoStart,
                false
            )
        )
        mViewModel.setTemplateId(intent.getStringExtra(extraTemplateId))
        mViewModel.setMaterialId(intent.getStringExtra(extraMaterialId))
        mViewModel.setTabId(intent.getStringExtra(extraTabId))
        mViewModel.setSourceType(intent.getStringExtra(extraSourceType) ?: "")
        mViewModel.setInitialMaterialId(mViewModel.getMaterialId())
        mViewModel.setSubtitle(intent.getStringExtra(extraSubtitle))
        mViewModel.setCoverUrl(intent.getStringExtra(extraCoverUrl))
        mViewModel.setTitle(intent.getStringExtra(extraTitle))
        mViewModel.setDescription(intent.getStringExtra(extraDescription))
        if (intent.getStringExtra(extraSourceType) == sourceTypeTemplate) {
            //创建一个ImageMattingTabItem对象，将模板相关属性传入，并设置到VM中
            val name = mViewModel.getTemplateTabName() ?: ""
            val tabId = mViewModel.getTabId() ?: ""
            val tabItem = ImageMattingTabItem(0, "", tabId, 0, name, 0, 0)
            mViewModel.setTemplateTab(tabItem)
            mViewModel.setTabName(name)
        }

        if (StringUtils2.isNotEmpty(mViewModel.getBackgroundImageUrl())) {
            ImageLoader.loadPlaceholderImage(this, mViewModel.getBackgroundImageUrl(), mBinding.ivBackgroundImage)
        }
        if (StringUtils2.isNotEmpty(mViewModel.getForegroundImageUrl())) {
            ImageLoader.loadPlaceholderImage(this, mViewModel.getForegroundImageUrl(), mBinding.ivForegroundImage)
            //加载前景图
            loadElementForeground(mViewModel.getForegroundImageUrl() ?: "") { bitmap ->
                mBinding.cvImage.setElementForeground(bitmap)
            }
        }
        if (StringUtils2.isNotEmpty(mViewModel.getStickerImageUrl())) {
            loadImageAsync(mViewModel.getStickerImageUrl()!!, true)
        }
        mViewModel.loadTabs()
    }

    private fun buildSavePath(title: String): String {
        val separator = File.separator
        val name = PathUtils.getExternalDcimPath() + separator + StringDecoder.decode("", "")
        val file = File(name)

        // 创建目录
        file.mkdirs()

        return file.absolutePath + separator + title + StringDecoder.decode("", "")
    }

    private fun showAdBanner() {
        if (adManager == null) {
            val adConfig = AdConfig()
            adConfig.setContainer(mBinding.flAdContainer)

            adManager = NativeAdManager(this,
                AdRequest(AdProductIdConst.getMattingDetailNativeId()),
                adConfig,
                object :
                    AdCallbackListener {
                    override fun onAdLoaded() {
                        mViewModel.setAdLoaded(true)
                        mBinding.flAdContainer.removeAllViews()
                        mBinding.flAdContainer.visibility = View.VISIBLE
                    }

                    override fun onAdFailed(message: String?) {

                        mViewModel.logAdFailure(StringDecoder.decode("", ""), message)
                        mBinding.flAdContainer.visibility = View.GONE

                    }

                    override fun onAdClosed() {
                        mBinding.flAdContainer.removeAllViews()
                        mBinding.flAdContainer.visibility = View.GONE
                    }

                    override fun onAdError(error: AdError?) {
                        mViewModel.logAdFailure(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + error?.getCode() +
                                StringDecoder.decode("", "") + error?.getMessage()
                        )
                        mBinding.flAdContainer.visibility = View.GONE

                    }
                })

        }

        if (mViewModel.isAdLoaded()) {
            adManager?.let {
                it.show(this)
                return
            }
        }
        adManager?.preload()
        adManager?.load()
    }

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, title: String): String? {
        return try {
            val path = buildSavePath(title)

            // 保存位图到文件
            val outputStream = FileOutputStream(path)
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            outputStream.flush()
            outputStream.close()
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            // 通知媒体库更新
            val contentUri = Uri.parse(StringDecoder.decode("", "") + path)

            val mediaScanIntent = Intent(StringDecoder.decode("", ""))
            mediaScanIntent.setData(contentUri)
            context.sendBroadcast(mediaScanIntent)

            path // 返回保存的文件路径
        } catch (e: Exception) {
            e.printStackTrace()
            null // 保存失败，返回null
        }
    }

    private suspend fun checkPermission(): Boolean {
        // 检查权限
        if (PermissionHelper.hasPermissions(
                listOf(
                    StringDecoder.decode("", "")
                )
            )
        ) {
            return true
        }
        delay(1000)
        // 请求权限：用户同意返回 true，拒绝返回 false
        return suspendCoroutine { continuation ->
            PermissionHelper.requestPermissions(
                this,
                listOf(
                    StringDecoder.decode("", "")
                ),
                StringDecoder.decode("", ""),
                {
                    continuation.resume(true)
                },
                {
                    continuation.resume(false)
                },
                true
            )
        }
    }

    private fun saveImage() {
        TrackManager.trackPageEvent(
            mViewModel.getTrackPageName(), StringDecoder.decode("", ""), null, mViewModel.getTrackTitle()
        )

        mBinding.cvImage.unSelectAll()
        mBinding.ivBack.visibility = View.GONE
        mBinding.ivCollect.visibility = View.GONE
        mBinding.clBottomOptions.visibility = View.INVISIBLE

        val flImage = mBinding.flImage
        saveWithPermission(
            this, DataParseModel.createBitmapFromView(this, flImage), "" + System.currentTimeMillis(),
            { path ->
                mBinding.ivBack.visibility = View.VISIBLE
                mBinding.ivCollect.visibility = View.VISIBLE

                mBinding.clBottomOptions.visibility = View.VISIBLE
                if (StringUtils2.isNotEmpty(path)) {
                    mViewModel.reportMaterialUsed(mViewModel.getMaterialId())
                    CenterToast(this).showMessage(StringDecoder.decode("", ""))

                    CompletedActivity.start(
                        this, mViewModel.createCompletedInfo(path!!), false, false, true
                    )
                    TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->
                        TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)
                    }
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                    TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->
                        TrackManager.trackEffect(
                            StringDecoder.decode("", ""), effectTrackInfo, StringDecoder.decode("", "")
                        )
                    }
                }
            },
            {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                mBinding.ivBack.visibility = View.VISIBLE
                mBinding.ivCollect.visibility = View.VISIBLE
                mBinding.clBottomOptions.visibility = View.VISIBLE
            }
        )
    }

    private fun saveWithPermission(
        context: Context,
        bitmap: Bitmap,
        title: String,
        onSaved: (String?) -> Unit,
        onPermissionDenied: () -> Unit
    ) {

        try {
            // 检查存储权限
            PermissionUtils.permission(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        // 权限已授予，执行保存操作
                        val path = saveBitmapToFile(context, bitmap, title)
                        onSaved(path)
                    }

                    override fun onDenied() {
                        onPermissionDenied()
                    }
                })
                .request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun centerImageItem(position: Int) {
        val layoutManager = mBinding.rvImageList.layoutManager ?: return
        val targetView = layoutManager.findViewByPosition(position) ?: return
        val itemLocation = IntArray(2) { -1 }
        targetView.getLocationInWindow(itemLocation)
        val itemCenterX = itemLocation[0] + targetView.width / 2
        val screenCenterX = DensityUtils.getScreenWidth() / 2
        val scrollX = itemCenterX - screenCenterX
        mBinding.rvImageList.scrollBy(scrollX, 0)
    }

    private fun showMakingProgress() {
        mBinding.ivLoading.clearAnimation()
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        animation.interpolator = LinearInterpolator()
        mBinding.ivLoading.startAnimation(animation)
        mBinding.llMaking.visibility = View.VISIBLE
        TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->

            TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)

        }

    }

    private fun hideMakingProgress() {
        mBinding.ivLoading.clearAnimation()
        mBinding.llMaking.visibility = View.GONE
        mViewModel.setAdLoaded(false)
        showAdBanner()
    }

    private fun showSimpleAdDialog(
    ) {
        ImageMattingDetailAdDialog(this) { agree ->
            if (!agree) {
                mViewModel.setVideoPage(false)
                return@ImageMattingDetailAdDialog
            }
            if (mViewModel.isLockedMaterial())
                mViewModel.unlockMaterial(mViewModel.getMaterialId())
            if (mViewModel.isUnlockingTemplate()) {
                mViewModel.getSelectedItem()?.let { item ->
                    switchTemplate(mViewModel.getSelectedPosition(), item)
                }
                mViewModel.trackEvent(StringDecoder.decode("", ""))
            } else if (!mViewModel.isUnlockingTemplate()) {
                selectMaterial()
                mViewModel.trackEvent(StringDecoder.decode("", ""))
            }
            mViewModel.setVideoPage(false)
        }.showDialog()
    }

    private fun showSubscribeVipDialog() {
        val vipPageName = StringDecoder.decode("", "")
        if (mViewModel.isUnlockingTemplate()) {
            StringDecoder.decode("", "")
        } else if (mViewModel.isReplaceMode()) {
            StringDecoder.decode("", "")
        } else if (mViewModel.getSourceType() == sourceTypeTemplate) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        VipSubscribePlanDialog.newInstance(
            if (mViewModel.isUnlockingTemplate()) 4 else 2,
            TrackManager.getEffectTrackInfo(),
            vipPageName,
            StringDecoder.decode("", ""),
            { result: VipPurchaseResult ->
                if (result.isPurchased()) {
                    if (UserVipManager.needLogin(true)) {
                        LoginActivity.start(this)
                    } else if (mViewModel.isUnlockingTemplate()) {
                        mViewModel.getSelectedItem()?.let { item ->
                            switchTemplate(mViewModel.getSelectedPosition(), item)
                        }
                        mViewModel.trackEvent(StringDecoder.decode("", ""))
                    } else if (mViewModel.isUnlockingTemplate()) {
                        selectMaterial(13)
                        mViewModel.trackEvent(StringDecoder.decode("", ""))
                    } else {
                        selectMaterial()
                        mViewModel.trackEvent(StringDecoder.decode("", ""))
                    }
                } else if (result.isAdRewarded()) {
                    if (mViewModel.isLockedMaterial()) {
                        AdLogger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                        )
                        mViewModel.unlockMaterial(mViewModel.getMaterialId())
                    }
                    if (mViewModel.isUnlockingTemplate()) {
                        mViewModel.getSelectedItem()?.let { item ->
                            switchTemplate(mViewModel.getSelectedPosition(), item)
                        }
                        mViewModel.trackEvent(StringDecoder.decode("", ""))
                    } else if (!mViewModel.isUnlockingTemplate()) {
                        selectMaterial()
                        mViewModel.trackEvent(StringDecoder.decode("", ""))
                    }
                }
                mViewModel.setVideoPage(false)
            },
            sourcePage = StringDecoder.decode("", ""),
            sourceArea = StringDecoder.decode("", ""),
            sourceTitle = StringDecoder.decode("", "")
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    private fun switchTemplate(position: Int, item: VideoItem) {
        // 设置背景图片
        val backgroundImage = item.videoUrl
        if (StringUtils2.isNotEmpty(backgroundImage)) {
            ImageLoader.loadPlaceholderImage(this, backgroundImage, mBinding.ivBackgroundImage)
            loadElementForeground(item.uiJsonUrl) { bitmap ->
                mBinding.cvImage.setElementForeground(bitmap)
            }
        }
        // 加载前景素材
        val key = item.uiJsonUrl
        if (StringUtils2.isNotEmpty(key)) {
            ImageLoader.loadPlaceholderImage(this, key, mBinding.ivForegroundImage)
        } else {
            mBinding.ivForegroundImage.setImageBitmap(null)
        }
        if (!mViewModel.isKeepStickers()) {
            if (StringUtils2.isNotEmpty(item.extraJsonUrl) && (mViewModel.isResetElements() || mBinding.cvImage.getElementList().isEmpty())) {
                loadImageAsync(item.extraJsonUrl!!, true)
            }
        }
        mViewModel.setMaterialId(item.id)
        mViewModel.setAppliedMaterialId(mViewModel.getMaterialId())
        mImageAdapter.setSelectedPosition(position)
        // 居中详情选中项的图标
        centerImageItem(position)
        mBinding.rvImageList.scrollToPosition(position)
        val effectTrackInfo = VideoEffectTrackInfo(
            item.lockType,
            StringDecoder.decode("", ""),
            mViewModel.getTabName() ?: "",
            item.name ?: "",
            "${mViewModel.getTabName()}-${item.name}",
            item.id ?: ""
        )
        TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)
        TrackManager.setEffectTrackInfo(effectTrackInfo)
    }

    fun selectMaterial(actionType: Int = 12, requestCode: Int = 1028) {
        lifecycleScope.launch {
            // 检查权限
            if (!checkPermission()) {
                return@launch
            }
            mViewModel.trackEvent(StringDecoder.decode("", ""), goldNum = mViewModel.getGoldNum())
            SelectMaterialActivity.startForResult(
                this@ImageMattingDetailActivity,
                actionType, requestCode, false, mViewModel.getGoldNum()
            )
        }
    }

    override fun onDeleteClick(index: Int) {
        if (index <= 1) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
        } else {
            mBinding.cvImage.deleteSelectedElement()
            mBinding.ivForegroundImage.visibility = View.VISIBLE
        }
        TrackManager.trackClick(
            mViewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.getEffectTrackInfo()
        )
    }

    override fun onScaleClick() {
        TrackManager.trackClick(
            mViewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.getEffectTrackInfo()
        )
    }

    override fun onReplaceClick() {
        mViewModel.setReplaceMode(true)
        mViewModel.setUnlockingTemplate(false)
        mViewModel.setActionSource(StringDecoder.decode("", ""))

        if (!AppState.isFreeMode() && !UserVipManager.isVipActive() && !mViewModel.isMaterialUnlocked(mViewModel.getMaterialId())) {
            showUnlockDialog(true)
        } else {
            selectMaterial()
        }
        TrackManager.trackClick(
            mViewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.getEffectTrackInfo()
        )
        TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->

            TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)

        }
    }

    override fun onRotateClick() {
        TrackManager.trackClick(
            mViewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.getEffectTrackInfo()
        )
    }

    override fun onFlipClick() {
        TrackManager.trackClick(
            mViewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.getEffectTrackInfo()
        )
    }

    /**
     * 等待View布局完成后再加载图片
     */
    private fun loadImageAsync(imagePath: String, isLoadSticker: Boolean = false) {
        mBinding.cvImage.post {
            // View已经有尺寸了，现在可以加载图片
            loadForegroundBitmap(imagePath, isLoadSticker)
        }
    }

    /**
     * 加载图片并作为元素添加到画布
     */
    private fun loadForegroundBitmap(imagePath: String, isLoadSticker: Boolean) {
        Glide.with(this)
            .asBitmap()
            .load(imagePath)
            .into(object : LoadTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: LoadTransition<in Bitmap>?
                ) {
                    super.onResourceReady(resource, transition)
                    val newElement = MattingElement(
                        this@ImageMattingDetailActivity,
                        resource,
                        resource.width,
                        resource.height,
                        isLoadSticker
                    )

                    if (mViewModel.isReplaceMode()) {
                        if (mViewModel.isResetElements()) {
                            mBinding.cvImage.removeAllElements()
                        } else {
                            mBinding.cvImage.removeCurrentElement()
                        }

                        mBinding.cvImage.addElement(newElement)
                        mViewModel.setReplaceMode(false)
                    } else {
                        if (mViewModel.isResetElements()) {
                            mBinding.cvImage.removeAllElements()
                        } else {
                            mBinding.cvImage.unSelectAll()
                        }

                        mBinding.cvImage.addElement(newElement)
                    }
                }
            })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028 && resultCode == -1 && data != null && data.hasExtra(StringDecoder.decode("", ""))) {
            if (isDestroyed || isFinishing) {
                return
            }
            val file = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
            if (StringUtils2.isNotEmpty(file.path) && FileUtils.isFileExists(file.path)) {
                if (!mViewModel.isReplaceMode() && mViewModel.isUnlockingTemplate()) {
                    ImageLoader.loadPlaceholderImage(this, file.path, mBinding.ivBackgroundImage)
                    loadElementForeground(file.path) { bitmap ->
                        mBinding.cvImage.setElementForeground(bitmap)
                    }
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                } else {
                    showMakingProgress()
                    showAdBanner()
                    mViewModel.startMatting(file.path)
                }
            }
        } else if ((requestCode == 1009 || requestCode == 1026) && resultCode == -1) {
            if (mViewModel.isUnlockingTemplate()) {
                mViewModel.getSelectedItem()?.let { item ->
                    switchTemplate(mViewModel.getSelectedPosition(), item)
                }
                mViewModel.trackEvent(StringDecoder.decode("", ""))
            } else if (mViewModel.isUnlockingTemplate()) {
                selectMaterial(13)
                mViewModel.trackEvent(StringDecoder.decode("", ""))
            } else {
                selectMaterial()
                mViewModel.trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onClick(v: View?) {
        if (ClickFilter.isFastClick()) return
        val id = v?.id
        when {

            id == com.bralerel.effect.R.id.iv_back -> {
                TrackManager.trackClick(
                    mViewModel.getTrackPageName(), StringDecoder.decode("", ""), null, "",
                    TrackManager.getEffectTrackInfo()
                )
                finish()
            }

            id == R.id.iv_collect -> {
                mViewModel.toggleCollect()
                TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->

                    TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)

                }
            }

            id == mBinding.tvAddImage.id -> {
                // 处理上传图片逻辑
                mViewModel.setReplaceMode(false)
                mViewModel.setUnlockingTemplate(false)
                mViewModel.setUnlockingTemplate(false)
                mViewModel.setActionSource(StringDecoder.decode("", ""))
                if (!AppState.isFreeMode() && !UserVipManager.isVipActive() && !mViewModel.isMaterialUnlocked(mViewModel.getMaterialId())) {
                    showUnlockDialog(true)
                } else {
                    selectMaterial()
                }
                TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->

                    TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)

                }
                TrackManager.trackClick(
                    mViewModel.getTrackPageName(), StringDecoder.decode("", ""), null,
                    mViewModel.getTrackTitle(), TrackManager.getEffectTrackInfo()
                )
            }

            id == com.quaronia.base.R.id.tv_confirm -> {

                if (!mBinding.cvImage.getElementList().isEmpty()) {
                    saveImage()
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }

                TrackManager.getEffectTrackInfo()?.let { effectTrackInfo ->

                    TrackManager.trackEffect(StringDecoder.decode("", ""), effectTrackInfo)

                }
                TrackManager.trackClick(
                    mViewModel.getTrackPageName(), StringDecoder.decode("", ""), null, "",
                    TrackManager.getEffectTrackInfo()
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
    }

    companion object {
        @JvmField
        val extraTemplateId: String = StringDecoder.decode("", "")

        @JvmField
        val extraMaterialId: String = StringDecoder.decode("", "")

        @JvmField
        val extraTabId: String = StringDecoder.decode("", "")

        @JvmField
        val extraCoverUrl: String = StringDecoder.decode("", "")

        @JvmField
        val extraSubtitle: String = StringDecoder.decode("", "")

        @JvmField
        val extraTitle: String = StringDecoder.decode("", "")

        @JvmField
        val extraDescription: String = StringDecoder.decode("", "")

        @JvmField
        val extraFromAd: String = StringDecoder.decode("", "")

        @JvmField
        val extraAutoStart: String = StringDecoder.decode("", "")

        @JvmField
        val extraSourceType: String = StringDecoder.decode("", "")

        @JvmField
        val sourceTypeTemplate: String = StringDecoder.decode("", "")

        fun start(
            activity: Activity,
            templateId: String?,
            materialId: String?,
            tabId: String? = null,
            sourceType: String? = null,
            coverUrl: String? = null,
            subtitle: String? = null,
            title: String? = null
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), templateId)
            intent.putExtra(StringDecoder.decode("", ""), materialId)
            intent.putExtra(StringDecoder.decode("", ""), tabId)
            intent.putExtra(StringDecoder.decode("", ""), sourceType)
            intent.putExtra(StringDecoder.decode("", ""), coverUrl)
            intent.putExtra(StringDecoder.decode("", ""), subtitle)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        fun startWithExtras(
            activity: Activity,
            templateId: String?,
            materialId: String?,
            tabId: String? = null,
            sourceType: String? = null,
            coverUrl: String? = null,
            subtitle: String? = null,
            title: String? = null,
            description: String? = null
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), templateId)
            intent.putExtra(StringDecoder.decode("", ""), materialId)
            intent.putExtra(StringDecoder.decode("", ""), tabId)
            intent.putExtra(StringDecoder.decode("", ""), sourceType)
            intent.putExtra(StringDecoder.decode("", ""), coverUrl)
            intent.putExtra(StringDecoder.decode("", ""), subtitle)
            intent.putExtra(StringDecoder.decode("", ""), title)
            intent.putExtra(StringDecoder.decode("", ""), description)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        fun startAutoTemplate(activity: Activity) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        fun startAutoTemplateWithId(activity: Activity, id: String) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), id)
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }
    }
}
