/*
 * Runs the screen where a user picks a photo, has it converted against the current template, and
 * browses the converted previews. initData reads the template's VideoDetailModel from the
 * launching intent, stores it in the view model, sets the shared TrackManager.trackInfo and opens
 * the material picker. A picked file returns through onActivityResult into handleLocalFile, which
 * calls requestConvert on the view model. From then on the UI is driven by the view model's
 * LiveData (loading flag, selected Base64 preview, history list, selection, errors, result
 * intent), and most user actions are refused while the loading flag is set.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceEditBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewConvertListAdapter
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.module.videoeffect.preview.back.VideoEffectPreviewBackDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DensityUtils
import unnamed.ImageLoader
import unnamed.ImageSaveHelper
import unnamed.RoundedCornersTransform
import unnamed.SaveResultListener
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.AdLogger

/**
 * The template detail and conversion history live in the view model; the activity keeps only the
 * list adapter and the progress animator.
 */
class FuseFaceEditActivity : BaseVBActivity<ActivityFuseFaceEditBinding, FuseFaceEditVM>() {
    /**
     * Created on first access, which happens in initConvertList when it is bound to the
     * RecyclerView.
     */
    private val listAdapter by lazy {
        AIFacePreviewConvertListAdapter()
    }
    /**
     * Stays null until initLoadingAnimator runs from initListener; isLoading uses safe calls, so
     * earlier calls only toggle the overlay.
     */
    private var loadingAnimator: ObjectAnimator? = null


    /**
     * Ignored while a conversion is loading. Otherwise it records the click and shows the back
     * dialog, whose callback reopens the material picker.
     */
    private fun handleToBackClickEvent() {
        if (viewModel.isLoading()) return
        handleToTrackClickEvent(StringDecoder.decode("", ""))
        val dialog = VideoEffectPreviewBackDialog.Factory.create(
            { openMaterialSelector() }, true
        )
        // The fragment tag is the view model's TAG plus a decoded suffix.
        dialog.show(
            supportFragmentManager,
            "${FuseFaceEditVM.TAG}${StringDecoder.decode("", "")}"
        )
    }

    /**
     * Records an event and then launches SelectMaterialActivity; initData, the back dialog and the
     * replace buttons all reach the picker through here.
     */
    private fun openMaterialSelector() {
        viewModel.trackEventDefault(StringDecoder.decode("", ""))
        SelectMaterialActivity.start(
            this@FuseFaceEditActivity, 10
        )
    }

    /**
     * Conversion needs four non-empty strings: the picked file path and the template's config, UI
     * and extra JSON URLs.
     */
    private fun handleLocalFile(file: LocalFile) {
        // 读取配置文件信息
        val configFilePath = viewModel.videoDetail?.configJsonUrl
        val uiJsonUrl = viewModel.videoDetail?.uiJsonUrl
        val extraJsonPath = viewModel.videoDetail?.extraJsonUrl
        // If any of the four is empty, loading is cleared and an event is tracked whose payload
        // joins all four values, so the empty one shows up in the report. No conversion is
        // requested.
        if (StringUtils2.isNotEmpty(file.path).not() || StringUtils2.isNotEmpty(configFilePath).not() || StringUtils2.isNotEmpty(
                uiJsonUrl
            ).not() || StringUtils2.isNotEmpty(extraJsonPath).not()
        ) {
            viewModel.setLoading(false)
            viewModel.trackEvent(
                StringDecoder.decode("", ""),
                "${StringDecoder.decode("", "")}${file.path}${StringDecoder.decode("", "")}$configFilePath${StringDecoder.decode("", "")}$uiJsonUrl${StringDecoder.decode("", "")}$extraJsonPath"
            )
            return
        }
        viewModel.trackEventDefault(StringDecoder.decode("", ""))
        // Shows the raw picked photo at once; the selectedPreview observer replaces it once a
        // converted image arrives.
        Glide.with(binding.ivPreview).load(file.path).into(binding.ivPreview)
        viewModel.requestConvert(file.path, uiJsonUrl!!, configFilePath!!, extraJsonPath!!)
    }


    /**
     * Showing the overlay starts the animator, so the progress text restarts from 0. Hiding it
     * cancels the animator first, leaving the value where it stopped.
     */
    private fun isLoading(loading: Boolean) {
        if (loading) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    private fun initLoadingAnimator() {
        // Animates the progress bar's named int property from 0 to 9900. The listener divides by
        // 100, so the label runs 0% to 99%. For example, 4950 becomes "49%", and the label never
        // reads 100%.
        val animator = ObjectAnimator.ofInt(binding.pbLoading, StringDecoder.decode("", ""), 0, 9900)
        animator.addUpdateListener { animation ->
            val value = (animation.animatedValue as Int) / 100
            binding.tvLoadingProgress.text = "$value%"
        }
        // Progress depends only on elapsed time (5 s, eased at both ends), not on how far the
        // conversion has actually got.
        animator.duration = 5000
        animator.interpolator = AccelerateDecelerateInterpolator()
        loadingAnimator = animator
    }

    /**
     * Does nothing until initData has set TrackManager.trackInfo.
     */
    private fun reportCurrentTrack() {
        val info = TrackManager.trackInfo ?: return
        TrackManager.trackPageShow(PAGE_ID, "", info)
    }

    /**
     * Receives the album-save result from the wallpaper flow. When the result is granted, it shows
     * a toast, records a click and calls prepareWork(true); otherwise it only shows a toast.
     */
    private fun dispatchPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            ToastHelper.show(StringDecoder.decode("", ""), this)
            TrackManager.trackClick(PAGE_ID)
            viewModel.prepareWork(true)
        } else {
            ToastHelper.show(StringDecoder.decode("", ""), this)
        }
    }

    /**
     * Sets up the history strip as a horizontal list with a 10 dp gap after each item.
     */
    private fun initConvertList() {
        binding.rvConvertList.layoutManager =
            LinearLayoutManager(binding.rvConvertList.context, RecyclerView.HORIZONTAL, false)
        binding.rvConvertList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = DensityUtils.dp2px(10, this@FuseFaceEditActivity)
            }
        })
        listAdapter.bindToRecyclerView(binding.rvConvertList)
        // A tap selects that history entry, unless a conversion is loading, in which case only a
        // toast appears.
        listAdapter.setOnItemClickListener { _, _, position ->
            if (viewModel.isLoading()) {
                ToastHelper.show(
                    StringDecoder.decode("", ""),
                    binding.rvConvertList.context
                )
                return@setOnItemClickListener
            }
            viewModel.selectHistory(position)
        }
        // The click is tracked before the loading check. Both branches return true, so the long
        // press is consumed and no tap follows. The dialog callback removes the position captured
        // at the moment of the press.
        listAdapter.setOnItemLongClickListener { _, _, position ->
            handleToTrackClickEvent(StringDecoder.decode("", ""))
            if (viewModel.isLoading()) {
                ToastHelper.show(
                    StringDecoder.decode("", ""),
                    binding.rvConvertList.context
                )
                return@setOnItemLongClickListener true
            }
            AIFacePreviewRemoveImgDialog(this) {
                viewModel.removeHistoryAt(position)
            }.showPopupWindow()
            return@setOnItemLongClickListener true
        }

    }

    /**
     * Fallback view when there is no converted preview. It hides the action buttons, shows the
     * pick-a-photo button and loads the template's cover URL with a corner radius of 10.
     */
    private fun showDefaultCover() {
        isHandleButtonsVisible(false)
        val cover = viewModel.videoDetail?.coverGifUrl
        ImageLoader.loadRoundedWithWebpCheck(
            this@FuseFaceEditActivity,
            cover,
            binding.ivPreview,
            10
        )
    }

    /**
     * 隐藏/显示操作按钮
     */
    private fun isHandleButtonsVisible(hasSelectPic: Boolean) {
        // The action row and the pick-a-photo button are never visible together.
        if (hasSelectPic) {
            binding.llBtnHandle.visibility = View.VISIBLE
            binding.tvBtnSelectPictureToMake.visibility = View.GONE
        } else {
            binding.llBtnHandle.visibility = View.GONE
            binding.tvBtnSelectPictureToMake.visibility = View.VISIBLE
        }
    }

    companion object {
        private val PAGE_ID = StringDecoder.decode("", "")
        private val EXTRA_VIDEO_DETAIL = StringDecoder.decode("", "")

        /**
         * The video detail is passed as a Serializable extra, which initData reads back with
         * getSerializableExtra.
         */
        fun start(context: Context, videoDetail: VideoDetailModel) {
            val intent = Intent().apply {
                putExtra(StringDecoder.decode("", ""), videoDetail)
                setClass(context, FuseFaceEditActivity::class.java)
            }
            context.startActivity(intent)
        }
    }

    /**
     * If the extra is missing or of another type, only a toast is shown. videoDetail stays unset,
     * so a later handleLocalFile finds null URLs and requests no conversion.
     */
    override fun initData() {
        val videoDetail = intent.getSerializableExtra(EXTRA_VIDEO_DETAIL)
        if (videoDetail != null && videoDetail is VideoDetailModel) {
            viewModel.videoDetail = videoDetail
            // Stored globally in TrackManager so that page-show and click events on this screen
            // carry the template's lock type, category, name and id.
            TrackManager.trackInfo = VideoEffectTrackInfo(
                    videoDetail.templateLockType,
                    StringDecoder.decode("", ""),
                    videoDetail.category ?: "",
                    videoDetail.templateName ?: "",
                    "${videoDetail.category}-${videoDetail.templateName}",
                    videoDetail.videoTemplateId ?: ""
                )
            reportCurrentTrack()
            // Opens the picker as soon as the screen starts, so the user chooses a photo straight
            // away.
            openMaterialSelector()
        } else {
            ToastHelper.show(R.string.toast_get_template_detail_faild, this)
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", "")).fitsSystemWindows(true)
            .init()
    }

    /**
     * The list and the animator are set up before any observer is registered, so the first loading
     * update already finds the animator.
     */
    override fun initListener() {
        initConvertList()
        initLoadingAnimator()
        binding.ivBack.setOnClickListener {
            handleToBackClickEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.ivReplaceBtn.setOnClickListener {
            handleToReplaceClickEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvBtnSetWallpaper.setOnClickListener {
            handleToSetWallPagerClickEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvBtnSelectPictureToMake.setOnClickListener {
            handleToReplaceClickEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        binding.tvBtnMake.setOnClickListener {
            handleToTestWorkClickEvent()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        //loading 状态
        viewModel.loadingState.observe(this) {
            isLoading(it)
        }
        // The preview arrives as a Base64 string. An empty value falls back to the default cover.
        // Otherwise it is decoded with NO_WRAP into bytes and loaded with rounded corners.
        viewModel.selectedPreview.observe(this) {
            if (StringUtils2.isEmpty(it)) {
                showDefaultCover()
                return@observe
            }
            isHandleButtonsVisible(true)
            val roundedCornersTransform = RoundedCornersTransform(this@FuseFaceEditActivity,10)
            Glide.with(this@FuseFaceEditActivity)
                .load(Base64.decode(it,Base64.NO_WRAP))
                .transform(roundedCornersTransform)
                .into(binding.ivPreview)
        }
        // An empty list means every entry was removed, so the preview goes back to the template
        // cover.
        viewModel.historyList.observe(this) {
            listAdapter.setNewData(it)
            // 缓存列表没有数据，表示已经全部删除了，更新容器图片
            if (it.isEmpty()) {
                showDefaultCover()
            }
        }
        // After an error, the last history entry is reselected, which restores its preview; with
        // no history the default cover is shown.
        viewModel.errorMessage.observe(this) {
            ToastHelper.show(it, this)
            // 出错后回到最近一条历史记录，没有记录则显示默认封面
            val history = viewModel.historyList.value ?: ArrayList()
            if (history.isNotEmpty()) {
                viewModel.selectHistory(history.lastIndex)
            } else {
                showDefaultCover()
            }
        }
        // The view model supplies the intent's extras, and here it is pointed at
        // FuseFaceResultActivity. Finishing keeps Back from returning to this editor.
        viewModel.resultIntent.observe(this) {
            AdLogger.log(
                FuseFaceEditVM.TAG,
                StringDecoder.decode("", "")
            )
            it.setClass(this@FuseFaceEditActivity, FuseFaceResultActivity::class.java)
            startActivity(it)
            finish()
        }
        viewModel.selectedPosition.observe(this) { selectedPosition ->
            listAdapter.updateSelection(selectedPosition)
        }
    }

    /**
     * The click is tracked even when the loading check then refuses it.
     */
    private fun handleToReplaceClickEvent() {
        handleToTrackClickEvent(StringDecoder.decode("", ""))
        if (viewModel.isLoading()) {
            ToastHelper.show(
                StringDecoder.decode("", ""),
                this@FuseFaceEditActivity
            )
            return
        }
        openMaterialSelector()
    }

    /**
     * Runs in lifecycleScope, so the work is cancelled if the activity is destroyed. VIP users get
     * the temp file saved to the album, with loading shown until the result comes back. Other
     * users are sent to the wallpaper preview with the same path.
     */
    private fun handleToSetWallPagerClickEvent() {
        handleToTrackClickEvent(StringDecoder.decode("", ""))
        lifecycleScope.launch {
            val tempFilePath = viewModel.getTempFilePath()
            withContext(Dispatchers.Main) {
                if (UserVipManager.isVipActive()) {
                    viewModel.setLoading(true)
                    ImageSaveHelper.saveToAlbum(
                        tempFilePath, true, this@FuseFaceEditActivity,
                        object : SaveResultListener {
                            override fun onResult(isGranted: Boolean) {
                                viewModel.setLoading(false)
                                dispatchPermissionResult(isGranted)
                            }
                        }
                    )
                } else {
                    NiceWallpaperPreviewActivity.start(
                        this@FuseFaceEditActivity, tempFilePath
                    )
                }
            }
        }
    }

    /**
     * Calls prepareWork with no argument, whereas a granted album save calls prepareWork(true).
     */
    private fun handleToTestWorkClickEvent() {
        handleToTrackClickEvent(StringDecoder.decode("", ""))
        if (viewModel.isLoading()) {
            ToastHelper.show(
                StringDecoder.decode("", ""),
                this@FuseFaceEditActivity
            )
            return
        }
        viewModel.prepareWork()
    }


    /**
     * Every click event carries PAGE_ID and the current shared trackInfo.
     */
    private fun handleToTrackClickEvent(eventName: String) {
        TrackManager.trackClick(PAGE_ID, eventName, null, "", TrackManager.trackInfo)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results carrying request code 1028 are handled here; all others are ignored.
        if (requestCode == 1028) {
            when (resultCode) {
                // Cancelling keeps any converted preview already shown and falls back to the cover
                // only when none exists.
                Activity.RESULT_CANCELED -> {
                    if (StringUtils2.isEmpty(viewModel.selectedPreview.value)) {
                        showDefaultCover()
                    }
                }

                // A result without the extra, or with an empty path, is dropped without feedback.
                Activity.RESULT_OK -> {
                    if (null != data && data.hasExtra(StringDecoder.decode("", ""))) {
                        val localFile = data.getSerializableExtra(
                            StringDecoder.decode("", "")
                        ) as LocalFile
                        if (StringUtils2.isNotEmpty(localFile.path)) {
                            handleLocalFile(localFile)
                        }
                    }
                }
            }
        }
    }

    /**
     * System Back goes through the same path as the back icon, so it is blocked while loading and
     * otherwise shows the back dialog.
     */
    override fun handleBack() {
        handleToBackClickEvent()
    }

}
