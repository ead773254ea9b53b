/*
 * Runs an image-matting editor screen: a background image, a foreground overlay and a canvas of
 * movable picture elements, with a tab strip of categories and a paged list of templates beneath.
 * firstSetup copies intent extras into the view model and asks for the tab list; the LiveData
 * results then drive onTabsLoaded, onImagesLoaded and switchTemplate, which applies the chosen
 * template to the three layers. Picking a user photo passes a permission check and, for locked
 * content, a VIP or ad unlock dialog before SelectMaterialActivity opens; its result is sent for
 * portrait segmentation and the returned path is added to the canvas. Confirm renders the frame to
 * a JPEG under DCIM and opens CompletedActivity. State shared across these steps lives in
 * view-model flags (replace mode, template unlocking, selected position and item) and in
 * TrackManager.trackInfo.
 */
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
import com.bumptech.glide.request.transition.Transition
import unnamed.MattingElement
import unnamed.AdLoader
import unnamed.PageStackManager
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.SubscribeDialogResult
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.DensityUtils
import unnamed.StringUtils2
import unnamed.EventBus
import unnamed.ClickFilter

/**
 * Acts as the click listener for the views wired in initListener and as the callback for the
 * element buttons on the canvas (delete, scale, replace, rotate, flip).
 */
class ImageMattingDetailActivity : BaseVBActivity<ActivityImageMattingDetailBinding, ImageMattingDetailVM>(), View.OnClickListener, ImageMattingView.OnReplaceClickCallBack {

    /**
     * Created on the first showAdBanner call and reused after that; released in onDestroy.
     */
    private var adManager: AdLoader? = null
    /**
     * Both adapters are lazy, so they are built on their first access in initData, before any
     * view-model result can reach them.
     */
    private val mTabAdapter by lazy { ImageMattingDetailTabAdapter() }

    private val mImageAdapter by lazy { ImageMattingDetailImageAdapter() }

    /**
     * Adapters are attached before firstSetup, because firstSetup starts the tab-list load whose
     * result goes straight into mTabAdapter.
     */
    override fun initData() {
        UserVipManager.loadVipStatusFromCache()
        PageStackManager.add(this)
        // Selection is cleared explicitly instead, as saveImage does with unSelectAll before it
        // captures the frame.
        binding.cvImage.setNeedAutoUnSelect(false)
        // Stays on until a page comes back shorter than pageSize, when onImagesLoaded calls
        // loadMoreEnd.
        mImageAdapter.setEnableLoadMore(true)
        binding.rvTabList.setAdapter(mTabAdapter)
        binding.rvImageList.setAdapter(mImageAdapter)
        firstSetup()
        TrackManager.trackPageShow(viewModel.getTrackPageName(), "", TrackManager.trackInfo)
        // trackInfo is held by TrackManager across screens and may be null here; the event is sent
        // only when it is set.
        TrackManager.trackInfo?.let { effectTrackInfo ->
            TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)
        }
        TrackManager.trackPageShow(viewModel.getTrackPageName(), "", null, viewModel.getTrackTitle())
    }

    /**
     * 加载元素前景图片
     */
    private fun loadElementForeground(imageUrl: String?, callback: (Bitmap) -> Unit) {
        // A null URL clears the canvas foreground instead of loading. An empty string is not null
        // and still goes to Glide. The callback runs whenever Glide finishes, so two quick calls
        // can deliver their bitmaps in either order.
        imageUrl?.let { url ->
            Glide.with(this).asBitmap().load(url)
                .into(object : LoadTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        super.onResourceReady(resource, transition)
                        callback.invoke(resource)
                    }
                })
        } ?: run {
            // 清空前景
            binding.cvImage.setElementForeground(null)
        }
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener(this)

        binding.ivCollect.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)
        // With no element selected, the foreground overlay is shown and raised above the canvas;
        // while an element is selected the overlay is hidden, so it does not cover the element
        // being edited.
        binding.cvImage.setOnSelectListener(object : ElementContainerView.OnSelectListener {
            override fun onElementUnselected() {
                binding.ivForegroundImage.visibility = View.VISIBLE
                binding.ivForegroundImage.bringToFront()

            }

            override fun onElementSelected() {
                binding.ivForegroundImage.visibility = View.GONE
            }

            override fun onElementClick() {
            }

        })
        // Tab taps go through onTabItemClick, which may reload the template list from page 1.
        mTabAdapter.setOnItemClickListener { adapter, view, position ->

            onTabItemClick(adapter, view, position)
        }
        // Scrolling to the end calls onLoadMoreImages, which bumps pageIndex; that is how
        // onImagesLoaded later tells an appended page from a fresh one.
        mImageAdapter.setOnLoadMoreListener({ onLoadMoreImages() }, binding.rvImageList)
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            onImageItemClick(adapter, view, position)
        }
        // Each observer is bound to this activity's lifecycle and forwards its value to one
        // handler below; onLoadingStateChanged shows or hides the progress overlay.
        viewModel.loadingStatus.observe(this) { loading ->
            onLoadingStateChanged(loading)
        }

        viewModel.tabListStatus.observe(this) { tabs ->
            onTabsLoaded(tabs)
        }

        viewModel.videoListStatus.observe(this) { images ->
            onImagesLoaded(images)
        }

        viewModel.detailStatus.observe(this) { detail ->
            onDetailLoaded(detail)
        }

        viewModel.toast.observe(this) { error ->
            showErrorToast(error)
        }

        // Delivers a file path; onLocalImageSelected adds it to the canvas only if the file
        // exists.
        viewModel.resultStatus.observe(this) { path ->
            onLocalImageSelected(path)
        }

        viewModel.collectStatus.observe(this) { isCollect ->
            onCollectStateChanged(isCollect)
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f).transparentStatusBar().init()
    }

    /**
     * A tap on the tab that is already current (same id and same position) is ignored. Otherwise
     * pageIndex goes back to 1 so the new list replaces the old one, and the tab-changed flag
     * stays set until onDetailLoaded clears it. Example: tab id "a" at position 2 is current;
     * tapping position 2 returns at once, tapping position 3 reloads.
     */
    private fun onTabItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = mTabAdapter.getItem(position) ?: return
        // When no tab id is stored yet, the tap always goes through, even at the same position.
        if (!StringUtils2.isEmpty(viewModel.getTabId()) && viewModel.getTabId() == item.id && viewModel.getTabPosition() == position) {
            return
        }
        viewModel.setTabPosition(position)
        viewModel.tabName = item.name
        viewModel.pageIndex = 1
        viewModel.setTabChanged(true)
        viewModel.setTabId(item.id)
        viewModel.loadClassIdList(item.id)
        // Re-enabled because a short page from the previous tab may have ended load-more.
        mImageAdapter.setEnableLoadMore(true)
        mTabAdapter.selectPosition(position)
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) {
            showMakingProgress()
        } else {
            hideMakingProgress()
        }
    }

    /**
     * The tab id from the intent, or one already chosen, wins over the first tab. With no stored
     * id and an empty list, no template list is requested.
     */
    private fun onTabsLoaded(tabs: List<ImageMattingTabItem>) {
        mTabAdapter.setNewData(tabs)
        if (StringUtils2.isNotEmpty(viewModel.getTabId())) {
            viewModel.loadClassIdList(viewModel.getTabId()!!)
        } else if (tabs.isNotEmpty()) {
            viewModel.setTabId(tabs[0].id)
            viewModel.loadClassIdList(tabs[0].id)
        }
    }

    /**
     * pageIndex above 1 means this page came from onLoadMoreImages and is appended; page 1
     * replaces the list.
     */
    private fun onImagesLoaded(images: List<VideoItem>) {
        val isLoadMore = viewModel.pageIndex > 1
        if (isLoadMore) {
            mImageAdapter.addData(images)
        } else {
            mImageAdapter.setNewData(images)
        }

        // Only a fresh first page auto-selects a template. Unlike a tap, this selection applies
        // the item without the lock-type check.
        if (images.isNotEmpty() && !isLoadMore) {
            //选中第几个模板
            viewModel.setSelectedPosition(0)
            // Position 1 is chosen instead of 0 when the first item's id equals the decoded id,
            // the list has at least two items, and either the skip flag is set or no material id
            // exists. Example: items [X, Y] with X matching and no material id give position 1, so
            // Y is applied.
            if ((viewModel.isSkipFirstItem() || StringUtils2.isEmpty(viewModel.getMaterialId()))
                && images[0].id == StringDecoder.decode("", "") && images.size >= 2
            ) {
                viewModel.setSelectedPosition(1)
            }
            viewModel.selectedItem = images[viewModel.getSelectedPosition()]
            viewModel.selectedItem?.let { item ->
                switchTemplate(viewModel.getSelectedPosition(), item)

            }
        }

        // A full page (size at least pageSize) means more may exist; a short one ends loading.
        // Example: if pageSize were 20, a page of 12 calls loadMoreEnd(true).
        if (images.size >= viewModel.pageSize) {
            mImageAdapter.loadMoreComplete()
        } else {
            mImageAdapter.loadMoreEnd(true)
        }
    }

    /**
     * Position and item are stored before the lock check so the unlock flows (ad dialog, subscribe
     * dialog, onActivityResult) can apply this same item afterwards.
     */
    private fun onImageItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (ClickFilter.isFastClick()) return
        val item = mImageAdapter.getItem(position) ?: return
        viewModel.setSelectedPosition(position)
        viewModel.selectedItem = item
        // Without active VIP, items with lockType 2 or 4 open the unlock dialog instead of being
        // applied.
        if (!UserVipManager.isVipActive() && (item.lockType == 2 || item.lockType == 4)) {
            viewModel.setUnlockingTemplate(true)
            showUnlockDialog(false)
            return
        }
        // Tapping the template already applied does nothing beyond recording the selection.
        if (StringUtils2.isEmpty(viewModel.getMaterialId()) || viewModel.getMaterialId() != item.id) {
            val effectTrackInfo = VideoEffectTrackInfo(
                item.lockType,
                StringDecoder.decode("", ""),
                viewModel.tabName ?: "",
                item.name ?: "",
                "${viewModel.tabName}-${item.name}",
                item.id ?: ""
            )
            TrackManager.trackInfo = effectTrackInfo
            TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)
            switchTemplate(position, item)
        }
    }

    /**
     * A null detail is ignored. The icon follows viewModel.isCollected, not a field of the
     * response.
     */
    private fun onDetailLoaded(detail: VideoDetailResponse?) {
        detail?.let {
            val isCollect = if (viewModel.isCollected) {
                R.mipmap.ic_face_detail_collected
            } else {
                R.mipmap.ic_face_detail_uncollect
            }
            binding.ivCollect.setImageResource(isCollect)
            binding.ivCollect.visibility = View.VISIBLE
            showAdBanner()
            viewModel.setTabChanged(false)
        }
    }

    /**
     * hideMakingProgress also resets the ad flag and reloads the banner. The path is used only if
     * non-empty and present on disk, and is added after layout as a non-sticker element.
     */
    private fun onLocalImageSelected(path: String) {
        hideMakingProgress()
        if (StringUtils2.isNotEmpty(path) && FileUtils.isFileExists(path)) {
            loadImageAsync(path)
            viewModel.setMattingPending(false)
            TrackManager.trackInfo?.let { effectTrackInfo ->

                TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)

            }
        }
    }

    /**
     * Only a true value updates the icon and shows a toast; both follow viewModel.isCollected, not
     * the observed value. An EventMessage with code 10017 is then posted on the event bus.
     */
    private fun onCollectStateChanged(isCollect: Boolean) {
        if (isCollect) {
            binding.ivCollect.setImageResource(
                if (viewModel.isCollected) R.mipmap.ic_face_detail_collected
                else R.mipmap.ic_face_detail_uncollect
            )
            if (viewModel.isCollected) {
                ToastHelper.show(StringDecoder.decode("", ""), this)
            } else {
                ToastHelper.show(StringDecoder.decode("", ""), this)
            }
            EventBus.getDefault().post(EventMessage<Any>(10017))
        }
    }

    /**
     * With no tab id, nothing loads. pageIndex rises before the request so the result is appended.
     */
    private fun onLoadMoreImages() {
        viewModel.getTabId()?.let { tabId ->
            viewModel.pageIndex = viewModel.pageIndex + 1
            viewModel.loadClassIdList(tabId)
        }
    }

    private fun showErrorToast(error: String) {
        ToastHelper.show(error, AppContext.instance)
    }

    /**
     * The page flag is kept in the view model for the dialog callbacks, which reset it to false
     * when they finish; the VIP flag decides between the subscribe dialog and the simple ad
     * dialog.
     */
    private fun showUnlockDialog(
        isVideoPage: Boolean = false
    ) {
        viewModel.setVideoPage(isVideoPage)
        if (UserVipManager.isVipDialogEnabled()) {
            showSubscribeVipDialog()
        } else {
            showSimpleAdDialog()
        }
    }

    /**
     * Copies every intent extra into the view model. Order matters: the initial material id is
     * captured before any switchTemplate overwrites the current one, and the tab list is requested
     * last, so its result finds all of this state set.
     */
    private fun firstSetup() {
        viewModel.setFromAd(intent.getBooleanExtra(extraFromAd, false))

        viewModel.setAutoStart(
            intent.getBooleanExtra(
                extraAutoStart,
                false
            )
        )
        viewModel.setTemplateId(intent.getStringExtra(extraTemplateId))
        viewModel.setMaterialId(intent.getStringExtra(extraMaterialId))
        viewModel.setTabId(intent.getStringExtra(extraTabId))
        viewModel.setSourceType(intent.getStringExtra(extraSourceType) ?: "")
        viewModel.setInitialMaterialId(viewModel.getMaterialId())
        viewModel.setSubtitle(intent.getStringExtra(extraSubtitle))
        viewModel.setCoverUrl(intent.getStringExtra(extraCoverUrl))
        viewModel.setTitle(intent.getStringExtra(extraTitle))
        viewModel.setDescription(intent.getStringExtra(extraDescription))
        // Only the template source type gets a tab item built here, from the stored tab id and the
        // template tab name.
        if (intent.getStringExtra(extraSourceType) == sourceTypeTemplate) {
            //创建一个ImageMattingTabItem对象，将模板相关属性传入，并设置到VM中
            val name = viewModel.getTemplateTabName() ?: ""
            val tabId = viewModel.getTabId() ?: ""
            // Only the tab id and name are filled; every other field is zero or empty.
            val tabItem = ImageMattingTabItem(0, "", tabId, 0, name, 0, 0)
            viewModel.selectedTab = tabItem
            viewModel.tabName = name
        }

        if (StringUtils2.isNotEmpty(viewModel.getBackgroundImageUrl())) {
            ImageLoader.loadPlaceholderImage(this, viewModel.getBackgroundImageUrl(), binding.ivBackgroundImage)
        }
        // The foreground URL is loaded twice: once into the overlay view and once as a bitmap set
        // as the canvas element foreground.
        if (StringUtils2.isNotEmpty(viewModel.getForegroundImageUrl())) {
            ImageLoader.loadPlaceholderImage(this, viewModel.getForegroundImageUrl(), binding.ivForegroundImage)
            //加载前景图
            loadElementForeground(viewModel.getForegroundImageUrl() ?: "") { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        if (StringUtils2.isNotEmpty(viewModel.getStickerImageUrl())) {
            // Deferred until the canvas has been laid out, then added as a sticker element.
            loadImageAsync(viewModel.getStickerImageUrl()!!, true)
        }
        viewModel.loadLocalImageMattingTabList()
    }

    /**
     * Builds a path in a folder under the external DCIM directory, named by title plus a decoded
     * suffix. The mkdirs result is not checked; if the folder cannot be made, opening the stream
     * in saveBitmapToFile throws and that method returns null.
     */
    private fun buildSavePath(title: String): String {
        val separator = File.separator
        val name = PathUtils.getExternalDcimPath() + separator + StringDecoder.decode("", "")
        val file = File(name)

        // 创建目录
        file.mkdirs()

        return file.absolutePath + separator + title + StringDecoder.decode("", "")
    }

    /**
     * The loader is built once with the banner container. When the view model reports a loaded ad,
     * it is shown and the method returns; otherwise the loader is prepared and a load starts.
     * hideMakingProgress clears the loaded flag first, so each call from there starts a fresh
     * load.
     */
    private fun showAdBanner() {
        if (adManager == null) {
            val adConfig = AdConfig()
            adConfig.container = binding.flAdContainer

            adManager = AdLoader(this,
                AdRequest(AdProductIdConst.getMattingDetailNativeId()),
                adConfig,
                object :
                    AdCallbackListener {
                    // Marks the ad as loaded so the next showAdBanner call shows it instead of
                    // loading again.
                    override fun onAdLoaded() {
                        viewModel.setAdLoaded(true)
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.VISIBLE
                    }

                    // Failure is logged through the view model and the container hidden; the
                    // loaded flag is left as it was.
                    override fun onAdFailed(message: String?) {

                        viewModel.logAdFailure(StringDecoder.decode("", ""), message)
                        binding.flAdContainer.visibility = View.GONE

                    }

                    override fun onAdClosed() {
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.GONE
                    }

                    override fun onAdShowFailed(error: AdError?) {
                        viewModel.logAdFailure(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", "") + error?.code +
                                StringDecoder.decode("", "") + error?.message
                        )
                        binding.flAdContainer.visibility = View.GONE

                    }
                })

        }

        if (viewModel.isAdLoaded()) {
            adManager?.let {
                it.show(this)
                return
            }
        }
        adManager?.prepareShow()
        adManager?.load()
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, then recycles it, so the caller must not use the
     * bitmap afterwards. A broadcast carrying a URI built from the path follows. Any exception
     * gives null, which saveImage treats as a failed save.
     */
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

    /**
     * Returns true at once when the permission is already held. Otherwise it waits a second, then
     * suspends until one of the two request callbacks resumes it with the user's answer.
     */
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
        // delay is cancellable, so if the activity is destroyed during the wait, lifecycleScope
        // cancels the coroutine before the request is made.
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

    /**
     * unSelectAll runs before the capture so the bitmap shows the canvas with no element selected.
     * The back, collect and bottom controls are hidden during the save and restored in both
     * callbacks. The file title is the current time in milliseconds.
     */
    private fun saveImage() {
        TrackManager.trackPageShow(
            viewModel.getTrackPageName(), StringDecoder.decode("", ""), null, viewModel.getTrackTitle()
        )

        binding.cvImage.unSelectAll()
        binding.ivBack.visibility = View.GONE
        binding.ivCollect.visibility = View.GONE
        binding.clBottomOptions.visibility = View.INVISIBLE

        val flImage = binding.flImage
        saveWithPermission(
            this, DataParseModel.createBitmapFromView(this, flImage), "" + System.currentTimeMillis(),
            { path ->
                binding.ivBack.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE

                binding.clBottomOptions.visibility = View.VISIBLE
                // An empty or null path means saveBitmapToFile failed; only a real path reports
                // the material as used and opens CompletedActivity with it.
                if (StringUtils2.isNotEmpty(path)) {
                    viewModel.reportMaterialUsed(viewModel.getMaterialId())
                    CenterToast(this).showMessage(StringDecoder.decode("", ""))

                    CompletedActivity.start(
                        this, viewModel.buildFaceMakingInfo(path!!), false, false, true
                    )
                    TrackManager.trackInfo?.let { effectTrackInfo ->
                        TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)
                    }
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                    TrackManager.trackInfo?.let { effectTrackInfo ->
                        TrackManager.trackEvent(
                            StringDecoder.decode("", ""), effectTrackInfo, StringDecoder.decode("", "")
                        )
                    }
                }
            },
            {
                ToastHelper.show(StringDecoder.decode("", ""), this)
                binding.ivBack.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
            }
        )
    }

    /**
     * Requests two permissions through PermissionUtils. On grant the bitmap is saved and the path,
     * possibly null, goes to onSaved; on denial only onPermissionDenied runs. Exceptions raised
     * while building or sending the request are printed and swallowed.
     */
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

    /**
     * Works only when the item's view is laid out; otherwise findViewByPosition gives null and
     * nothing scrolls. Example: an item at x 600 and 200 wide has its centre at 700; on a
     * 1080-wide screen the centre is 540, so the list scrolls by 160.
     */
    private fun centerImageItem(position: Int) {
        val layoutManager = binding.rvImageList.layoutManager ?: return
        val targetView = layoutManager.findViewByPosition(position) ?: return
        val itemLocation = IntArray(2) { -1 }
        targetView.getLocationInWindow(itemLocation)
        val itemCenterX = itemLocation[0] + targetView.width / 2
        val screenCenterX = DensityUtils.getScreenWidth() / 2
        val scrollX = itemCenterX - screenCenterX
        binding.rvImageList.scrollBy(scrollX, 0)
    }

    /**
     * The old animation is cleared so the spinner restarts from the beginning. llMaking is
     * registered with onClick, which has no branch for it, so taps on the overlay do nothing.
     */
    private fun showMakingProgress() {
        binding.ivLoading.clearAnimation()
        val animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        animation.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(animation)
        binding.llMaking.visibility = View.VISIBLE
        TrackManager.trackInfo?.let { effectTrackInfo ->

            TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)

        }

    }

    /**
     * Clearing the ad-loaded flag makes the following showAdBanner start a new load instead of
     * showing the old ad.
     */
    private fun hideMakingProgress() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
        viewModel.setAdLoaded(false)
        showAdBanner()
    }

    /**
     * On decline, only the page flag is reset. On agree, a locked material is unlocked first; then
     * a pending template unlock applies the stored item, and any other case opens the photo
     * picker.
     */
    private fun showSimpleAdDialog(
    ) {
        ImageMattingDetailAdDialog(this) { agree ->
            if (!agree) {
                viewModel.setVideoPage(false)
                return@ImageMattingDetailAdDialog
            }
            if (viewModel.isLockedMaterial())
                viewModel.unlockMaterial(viewModel.getMaterialId())
            if (viewModel.isUnlockingTemplate()) {
                viewModel.selectedItem?.let { item ->
                    switchTemplate(viewModel.getSelectedPosition(), item)
                }
                viewModel.trackEvent(StringDecoder.decode("", ""))
            } else if (!viewModel.isUnlockingTemplate()) {
                selectMaterial()
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }
            viewModel.setVideoPage(false)
        }.showPopupWindow()
    }

    /**
     * The VIP page name is chosen by priority: template unlock, then replace mode, then template
     * source type, then the default. The dialog gets type 4 for a template unlock and 2 otherwise.
     */
    private fun showSubscribeVipDialog() {
        val vipPageName = if (viewModel.isUnlockingTemplate()) {
            StringDecoder.decode("", "")
        } else if (viewModel.isReplaceMode()) {
            StringDecoder.decode("", "")
        } else if (viewModel.getSourceType() == sourceTypeTemplate) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
        VipSubscribePlanDialog.create(
            if (viewModel.isUnlockingTemplate()) 4 else 2,
            TrackManager.trackInfo,
            vipPageName,
            StringDecoder.decode("", ""),
            { result: SubscribeDialogResult ->
                if (result.isPurchased()) {
                    // A purchase that still needs a login opens the login screen and skips the
                    // follow-up action.
                    if (UserVipManager.needLogin(true)) {
                        LoginActivity.startActivityNoLogin(this)
                    } else if (viewModel.isUnlockingTemplate()) {
                        viewModel.selectedItem?.let { item ->
                            switchTemplate(viewModel.getSelectedPosition(), item)
                        }
                        viewModel.trackEvent(StringDecoder.decode("", ""))
                    } else if (viewModel.isReplaceMode()) {
                        // A purchase in replace mode opens the picker with action 13; the
                        // ad-reward branch below always uses the default action.
                        selectMaterial(13)
                        viewModel.trackEvent(StringDecoder.decode("", ""))
                    } else {
                        selectMaterial()
                        viewModel.trackEvent(StringDecoder.decode("", ""))
                    }
                } else if (result.isAdRewarded()) {
                    if (viewModel.isLockedMaterial()) {
                        AdLogger.log(
                            StringDecoder.decode("", ""),
                            StringDecoder.decode("", ""),
                        )
                        viewModel.unlockMaterial(viewModel.getMaterialId())
                    }
                    if (viewModel.isUnlockingTemplate()) {
                        viewModel.selectedItem?.let { item ->
                            switchTemplate(viewModel.getSelectedPosition(), item)
                        }
                        viewModel.trackEvent(StringDecoder.decode("", ""))
                    } else if (!viewModel.isUnlockingTemplate()) {
                        selectMaterial()
                        viewModel.trackEvent(StringDecoder.decode("", ""))
                    }
                }
                viewModel.setVideoPage(false)
            }
        ).show(supportFragmentManager, StringDecoder.decode("", ""))
    }

    /**
     * Applies a template to the three layers: videoUrl becomes the background, uiJsonUrl the
     * overlay and canvas foreground, extraJsonUrl an optional sticker. The canvas foreground
     * changes only when the background URL is non-empty; the overlay is cleared when uiJsonUrl is
     * empty.
     */
    private fun switchTemplate(position: Int, item: VideoItem) {
        // 设置背景图片
        val backgroundImage = item.videoUrl
        if (StringUtils2.isNotEmpty(backgroundImage)) {
            ImageLoader.loadPlaceholderImage(this, backgroundImage, binding.ivBackgroundImage)
            loadElementForeground(item.uiJsonUrl) { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        // 加载前景素材
        val key = item.uiJsonUrl
        if (StringUtils2.isNotEmpty(key)) {
            ImageLoader.loadPlaceholderImage(this, key, binding.ivForegroundImage)
        } else {
            binding.ivForegroundImage.setImageBitmap(null)
        }
        // The template sticker is added only when stickers are not being kept and either elements
        // are being reset or the canvas is empty, so user elements are not stacked with a second
        // template sticker.
        if (!viewModel.isKeepStickers()) {
            if (StringUtils2.isNotEmpty(item.extraJsonUrl) && (viewModel.isResetElements() || binding.cvImage.getElementList().isEmpty())) {
                loadImageAsync(item.extraJsonUrl!!, true)
            }
        }
        // The applied material id is what onImageItemClick compares against to skip re-applying
        // the same item.
        viewModel.setMaterialId(item.id)
        viewModel.setAppliedMaterialId(viewModel.getMaterialId())
        mImageAdapter.selectPosition(position)
        // 居中详情选中项的图标
        centerImageItem(position)
        binding.rvImageList.scrollToPosition(position)
        val effectTrackInfo = VideoEffectTrackInfo(
            item.lockType,
            StringDecoder.decode("", ""),
            viewModel.tabName ?: "",
            item.name ?: "",
            "${viewModel.tabName}-${item.name}",
            item.id ?: ""
        )
        // The event is sent with the new info, which is then stored as the shared trackInfo for
        // later events.
        TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)
        TrackManager.trackInfo = effectTrackInfo
    }

    /**
     * Runs in lifecycleScope because checkPermission suspends. If permission is refused, nothing
     * happens. The picker's result comes back to onActivityResult under requestCode, 1028 by
     * default; callers passing action 13 keep that same request code.
     */
    fun selectMaterial(actionType: Int = 12, requestCode: Int = 1028) {
        lifecycleScope.launch {
            // 检查权限
            if (!checkPermission()) {
                return@launch
            }
            viewModel.trackEvent(StringDecoder.decode("", ""), goldNum = viewModel.getGoldNum())
            SelectMaterialActivity.startForResult(
                this@ImageMattingDetailActivity,
                actionType, requestCode, false, viewModel.getGoldNum()
            )
        }
    }

    /**
     * When the callback reports an index of 1 or less, nothing is deleted and a toast is shown.
     * Otherwise the selected element is removed and the foreground overlay is made visible again
     * directly.
     */
    override fun onDeleteClick(index: Int) {
        if (index <= 1) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
        } else {
            binding.cvImage.deleteSelectedElement()
            binding.ivForegroundImage.visibility = View.VISIBLE
        }
        TrackManager.trackClick(
            viewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.trackInfo
        )
    }

    /**
     * Only records a click event; onRotateClick and onFlipClick below do the same.
     */
    override fun onScaleClick() {
        TrackManager.trackClick(
            viewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.trackInfo
        )
    }

    /**
     * Replace mode makes the next loaded image replace the current element in
     * loadForegroundBitmap. The picker opens at once in free mode, with active VIP or when the
     * material is already unlocked; otherwise the unlock dialog opens with the page flag set.
     */
    override fun onReplaceClick() {
        viewModel.setReplaceMode(true)
        viewModel.setUnlockingTemplate(false)
        viewModel.setActionSource(StringDecoder.decode("", ""))

        if (!AppState.isFreeMode() && !UserVipManager.isVipActive() && !viewModel.isMaterialUnlocked(viewModel.getMaterialId())) {
            showUnlockDialog(true)
        } else {
            selectMaterial()
        }
        TrackManager.trackClick(
            viewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.trackInfo
        )
        TrackManager.trackInfo?.let { effectTrackInfo ->

            TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)

        }
    }

    override fun onRotateClick() {
        TrackManager.trackClick(
            viewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.trackInfo
        )
    }

    override fun onFlipClick() {
        TrackManager.trackClick(
            viewModel.getTrackPageName(),
            StringDecoder.decode("", ""),
            null,
            "",
            TrackManager.trackInfo
        )
    }

    /**
     * 等待View布局完成后再加载图片
     */
    private fun loadImageAsync(imagePath: String, isLoadSticker: Boolean = false) {
        // post defers the load until after the canvas's layout pass, so the element is created
        // once the canvas has a size.
        binding.cvImage.post {
            // View已经有尺寸了，现在可以加载图片
            loadForegroundBitmap(imagePath, isLoadSticker)
        }
    }

    /**
     * 加载图片并作为元素添加到画布
     */
    private fun loadForegroundBitmap(imagePath: String, isLoadSticker: Boolean) {
        // Wraps the bitmap in an element at its own pixel size. In replace mode the current
        // element, or every element when resetting, is removed first and replace mode is then
        // cleared, so it applies to one image only. Otherwise existing elements are deselected, or
        // all removed when resetting, before the new one is added.
        Glide.with(this)
            .asBitmap()
            .load(imagePath)
            .into(object : LoadTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    super.onResourceReady(resource, transition)
                    val newElement = MattingElement(
                        this@ImageMattingDetailActivity,
                        resource,
                        resource.width,
                        resource.height,
                        isLoadSticker
                    )

                    if (viewModel.isReplaceMode()) {
                        if (viewModel.isResetElements()) {
                            binding.cvImage.removeAllElements()
                        } else {
                            binding.cvImage.removeCurrentElement()
                        }

                        binding.cvImage.addElement(newElement)
                        viewModel.setReplaceMode(false)
                    } else {
                        if (viewModel.isResetElements()) {
                            binding.cvImage.removeAllElements()
                        } else {
                            binding.cvImage.unSelectAll()
                        }

                        binding.cvImage.addElement(newElement)
                    }
                }
            })
    }

    /**
     * A result for request 1028 with RESULT_OK (-1) and the decoded extra carries the picked
     * LocalFile; it is ignored once the activity is finishing or destroyed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028 && resultCode == -1 && data != null && data.hasExtra(StringDecoder.decode("", ""))) {
            if (isDestroyed || isFinishing) {
                return
            }
            val file = data.getSerializableExtra(StringDecoder.decode("", "")) as LocalFile
            if (StringUtils2.isNotEmpty(file.path) && FileUtils.isFileExists(file.path)) {
                // During a template unlock outside replace mode, the picked photo becomes the
                // background and canvas foreground directly, with no segmentation.
                if (!viewModel.isReplaceMode() && viewModel.isUnlockingTemplate()) {
                    ImageLoader.loadPlaceholderImage(this, file.path, binding.ivBackgroundImage)
                    loadElementForeground(file.path) { bitmap ->
                        binding.cvImage.setElementForeground(bitmap)
                    }
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                } else {
                    // Otherwise the photo is sent for segmentation; the result path comes back
                    // through resultStatus to onLocalImageSelected, which hides this progress
                    // overlay.
                    showMakingProgress()
                    showAdBanner()
                    viewModel.requestSegmentPortrait(file.path)
                }
            }
        } else if ((requestCode == 1009 || requestCode == 1026) && resultCode == -1) {
            if (viewModel.isUnlockingTemplate()) {
                viewModel.selectedItem?.let { item ->
                    switchTemplate(viewModel.getSelectedPosition(), item)
                }
                viewModel.trackEvent(StringDecoder.decode("", ""))
            } else if (viewModel.isReplaceMode()) {
                selectMaterial(13)
                viewModel.trackEvent(StringDecoder.decode("", ""))
            } else {
                selectMaterial()
                viewModel.trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Fast repeated clicks are dropped before any branch runs.
     */
    override fun onClick(v: View?) {
        if (ClickFilter.isFastClick()) return
        val id = v?.id
        when {

            id == com.bralerel.effect.R.id.iv_back -> {
                TrackManager.trackClick(
                    viewModel.getTrackPageName(), StringDecoder.decode("", ""), null, "",
                    TrackManager.trackInfo
                )
                finish()
            }

            id == R.id.iv_collect -> {
                // The view model toggles the state; the outcome arrives through collectStatus.
                viewModel.updateCollectStatus()
                TrackManager.trackInfo?.let { effectTrackInfo ->

                    TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)

                }
            }

            id == binding.tvAddImage.id -> {
                // 处理上传图片逻辑
                viewModel.setReplaceMode(false)
                viewModel.setUnlockingTemplate(false)
                viewModel.setUnlockingTemplate(false)
                viewModel.setActionSource(StringDecoder.decode("", ""))
                // Same gate as onReplaceClick: free mode, active VIP or an unlocked material open
                // the picker directly.
                if (!AppState.isFreeMode() && !UserVipManager.isVipActive() && !viewModel.isMaterialUnlocked(viewModel.getMaterialId())) {
                    showUnlockDialog(true)
                } else {
                    selectMaterial()
                }
                TrackManager.trackInfo?.let { effectTrackInfo ->

                    TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)

                }
                TrackManager.trackClick(
                    viewModel.getTrackPageName(), StringDecoder.decode("", ""), null,
                    viewModel.getTrackTitle(), TrackManager.trackInfo
                )
            }

            id == com.quaronia.base.R.id.tv_confirm -> {

                // An empty canvas is not saved; a toast is shown instead.
                if (!binding.cvImage.getElementList().isEmpty()) {
                    saveImage()
                } else {
                    ToastHelper.show(StringDecoder.decode("", ""), this)
                }

                TrackManager.trackInfo?.let { effectTrackInfo ->

                    TrackManager.trackEvent(StringDecoder.decode("", ""), effectTrackInfo)

                }
                TrackManager.trackClick(
                    viewModel.getTrackPageName(), StringDecoder.decode("", ""), null, "",
                    TrackManager.trackInfo
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adManager?.destroy()
    }

    /**
     * Extra keys and the template source type are decoded once when the class is first used;
     * firstSetup reads these keys and compares the source-type extra with sourceTypeTemplate.
     */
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

        /**
         * Builds an explicit intent with the given values; any null argument is stored as a null
         * extra, which firstSetup reads back as null.
         */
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

        /**
         * Same as start, with a description extra added.
         */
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

        /**
         * Starts the screen with only a string and a boolean true extra, so every other extra
         * firstSetup reads comes back as null or false.
         */
        fun startAutoTemplate(activity: Activity) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            intent.putExtra(StringDecoder.decode("", ""), true)
            intent.setClass(activity, ImageMattingDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Like startAutoTemplate, with one more string extra carrying the given id.
         */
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
