/*
 * Lets the user pick one local image, either from a folder-grouped grid or from a new camera shot,
 * and returns it to the caller as an activity result. The view model supplies folders, a loading
 * flag and path messages through observed streams, and the companion's handlers turn these into
 * grid contents, a loading overlay and toasts. Grid taps and camera shots are compressed first,
 * while the preview dialog passes its file on directly. All of these paths end in selectTemplate,
 * which keeps at most one coroutine alive and finishes with RESULT_OK only when the view model
 * accepts the file. A banner ad is loaded into flAdContainer, and its events are tracked.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.commonbusiness.consts.AdProductIdConst
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySelectMaterialBinding
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.ui.adapter.SelectMaterialAdapter
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewDialog
import com.quaronia.finevideo.vm.SelectMaterialVM
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.io.File
import top.zibin.luban.OnCompressListener
import unnamed.AdCallbackListener
import unnamed.AdConfig
import unnamed.AdError
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.CameraHelper
import unnamed.FolderAdapter
import unnamed.ImageCompressor
import unnamed.PermissionHelper
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.ViewUtils
import unnamed.DensityUtils

/**
 * Acts as the click listener for the folder popup rows, the grid item children, the close button
 * and the folder title.
 */
class SelectMaterialActivity : BaseVBActivity<ActivitySelectMaterialBinding, SelectMaterialVM>(),
        AdapterView.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
        View.OnClickListener {

    /**
     * Cancels any pending template check and refreshes the view model before returning
     * RESULT_CANCELED. The tracking call runs after super.handleBack, so it still fires while the
     * activity is finishing.
     */
    override fun handleBack() {
        cancelTemplateJob()
        setResult(Activity.RESULT_CANCELED)
        super.handleBack()
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(
                    StringDecoder.decode("", ""), it, viewModel.templateId
            )
        }
    }

    /**
     * Kept so onAdLoaded can show the ad and onDestroy can release it.
     */
    private var adLoader: AdLoader? = null

    /**
     * Created lazily on the first preview tap and then reused.
     */
    private var previewDialog: TemplatePreviewDialog? = null

    /**
     * Built in initLoadingAnimator and driven by setLoading.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Holds the camera output between launching the camera and onActivityResult.
     */
    private var cameraFile: File? = null
    override fun initData() {
        // Reads the launch extras written by start or startForResult; showCamera defaults to true
        // when the extra is absent.
        viewModel.sourceType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        viewModel.showCamera = intent.getBooleanExtra(EXTRA_SHOW_CAMERA, true)
        viewModel.defaultFolder = intent.getStringExtra(EXTRA_DEFAULT_FOLDER)
        binding.rvList.adapter = adapter
        // Starts the load whose results arrive through the folders, loading and selectedPath
        // observers set in initListeners.
        viewModel.loadMaterials()
        loadAd()
    }

    override fun initListeners() {
        initLoadingAnimator()
        binding.ivClose.setOnClickListener(this)
        binding.tvSelectedFolder.setOnClickListener(this)
        adapter.onItemChildClickListener = this
        folderPopupWindow.setOnItemClickListener(this)
        // The companion handlers take the activity explicitly, so each observer passes this.
        folderPopupWindow.setOnDismissListener { onFolderPopupDismiss(this) }
        viewModel.folders.observe(this) { onFoldersLoaded(this, it) }
        viewModel.loading.observe(this) { onLoadingChanged(this, it) }
        viewModel.selectedPath.observe(this) { onSelectedPath(this, it) }
    }

    /**
     * Animates an int property of pbLoading from 0 to 9900 over 5 seconds. Each frame shows
     * value/100 as a percentage, so an animated value of 4950 displays "49%" and the label stops
     * at "99%".
     */
    private fun initLoadingAnimator() {
        loadingAnimator =
                ObjectAnimator.ofInt(binding.pbLoading, StringDecoder.decode("", ""), 0, 9900)
                        .apply {
                            addUpdateListener {
                                val progress = it.animatedValue as Int
                                val percent = progress / 100
                                binding.tvLoadingProgress.text = "$percent%"
                            }
                            duration = 5000
                            interpolator = AccelerateDecelerateInterpolator()
                        }
    }

    /**
     * Receives the compressed image from ImageCompressor. Only an existing regular file is turned
     * into a LocalFile, carrying its path, size and modification time, and passed on to
     * selectTemplate.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {}

        override fun onSuccess(file: File) {
            if (file.exists() && file.isFile) {
                selectTemplate(
                        LocalFile(
                                file.absolutePath, file.length(), file.lastModified()
                        )
                )
            }
        }

        // A failed compression leaves the screen unchanged.
        override fun onError(e: Throwable) {}
    }

    /**
     * Cancels any earlier check first, so repeated taps leave only the last file being checked.
     * The toast is posted to the root view to run on the UI thread after the coroutine step.
     */
    private fun selectTemplate(file: LocalFile) {
        templateJob?.cancel()
        templateJob = lifecycleScope.launch {
            if (viewModel.checkTemplate(file)) {
                finishWithFile(file)
            } else {
                binding.root.post {
                    ToastHelper.show(StringDecoder.decode("", ""), this@SelectMaterialActivity)
                }
            }
        }
    }

    /**
     * Handles only request code 1001, the camera launch made from onItemChildClick.
     */
    override fun onActivityResult(
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1001 -> {
                // Compression starts only when the captured file exists on disk.
                if (cameraFile != null && cameraFile!!.exists()) {
                    ImageCompressor.compress(this, cameraFile!!.absolutePath, compressListener)
                }
            }
        }
    }

    /**
     * Dispatches the close button and the folder title; other views are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.quaronia.base.R.id.iv_close -> handleBack()
            R.id.tv_selected_folder -> {
                // The popup is not toggled while the view model is busy or while the activity is
                // going away.
                if (viewModel.isBusy || isDestroyed || isFinishing) return
                if (folderPopupWindow.isShowing) {
                    folderPopupWindow.dismiss()
                } else {
                    folderPopupWindow.show()
                    // The arrow icon is switched here when the popup opens; onFolderPopupDismiss
                    // switches it back on every dismissal.
                    ViewUtils.setRightDrawable(this, R.mipmap.ic_add_template_close_up, binding.tvSelectedFolder)
                }
            }
        }
    }

    /**
     * Routes taps on grid children by view id: the camera cell, the preview icon, or any other
     * child, which counts as picking the image.
     */
    override fun onItemChildClick(
            adapter: BaseQuickAdapter<*, *>?,
            view: View,
            position: Int
    ) {
        if (adapter == null) return
        // The item is cast before the view id is checked. The empty LocalFile() entries placed at
        // the head of the list keep this cast valid for the camera cell.
        val file = adapter.getItem(position) as LocalFile
        if (adapter is SelectMaterialAdapter) {
            when (view.id) {
                R.id.fl_camera -> {
                    if (!viewModel.isBusy) {
                        val permissionArray = listOf(
                                StringDecoder.decode("", ""),
                                StringDecoder.decode("", "")
                        )
                        // On grant, the callback creates a target file and launches the camera
                        // with request code 1001, which onActivityResult matches. If no file can
                        // be created, nothing happens. The denial callback is empty.
                        PermissionHelper.requestPermissions(this,
                                permissionArray,
                                StringDecoder.decode("", ""),
                                {
                                    val tempFile = CameraHelper.cameraFile() ?: return@requestPermissions
                                    cameraFile = tempFile
                                    CameraHelper.startCamera(this, tempFile, 1001)
                                }, {}, true)
                    }
                }
                R.id.iv_preview -> {
                    // 此处为预览按钮
                    if (!viewModel.isBusy) {
                        // The listener is replaced on every open, so a choice made in the dialog
                        // always goes to the current selectTemplate path without compression.
                        if (previewDialog == null) {
                            previewDialog = TemplatePreviewDialog(this)
                        }
                        previewDialog?.setPosition(position)
                        previewDialog?.setTemplate(adapter.previewOf(file))
                        previewDialog?.listener = object : TemplatePreviewDialog.Listener {
                            override fun onTemplateSelected(
                                    position: Int,
                                    canEdit: Boolean,
                                    file: LocalFile?
                            ) {
                                file?.let {
                                    selectTemplate(it)
                                }
                            }
                        }
                        previewDialog?.setFile(file)
                        previewDialog?.showPreview()
                    }
                }
                else -> { // 此处为item图片
                    // Items with no path, such as the empty head entries, are ignored.
                    if (viewModel.isBusy) return
                    if (file.path == null) {
                        return
                    }
                    // Compression runs asynchronously; selection continues in
                    // compressListener.onSuccess, while the tracking below fires immediately.
                    ImageCompressor.compress(this,file.path,compressListener)
                    TrackManager.trackInfo?.let {
                        TrackManager.trackEvent(
                                StringDecoder.decode("", ""), it, viewModel.templateId
                        )
                    }
                    // Source types 12 and 13 record one more event in addition to the general one.
                    if (viewModel.sourceType == 12 || viewModel.sourceType == 13) {
                        TrackManager.trackInfo?.let {
                            TrackManager.trackEvent(
                                    StringDecoder.decode("", ""), it, viewModel.templateId
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Handles a folder row tap: it shows the folder's name, replaces the grid contents and closes
     * the popup.
     */
    override fun onItemClick(
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
    ) {
        val folder = folderAdapter?.getItem(position) ?: return
        binding.tvSelectedFolder.text = folder.name
        // Puts one empty LocalFile ahead of the folder's files, so a folder with 5 files yields 6
        // grid items.
        val files = mutableListOf<LocalFile>().apply {
            add(LocalFile())
            addAll(folder.localFiles)
        }
        adapter.setNewData(files)
        folderPopupWindow.dismiss()
    }

    /**
     * Releases the ad after the base teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        adLoader?.destroy()
    }

    private val adapter: SelectMaterialAdapter by lazy { SelectMaterialAdapter() }
    private var folderAdapter: FolderAdapter? = null
    /**
     * Created lazily and configured only once folders arrive in onFoldersLoaded.
     */
    private val folderPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this).apply {
            // When shouldShowVipAd returns true, the popup window gets FLAG_SECURE, which blocks
            // screenshots of it.
            if (UserVipManager.shouldShowVipAd()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }

    private val loadingRotateAnimation: RotateAnimation by lazy {
        RotateAnimation(
                0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        )
    }

    /**
     * Holds the running template check so that selectTemplate and cancelTemplateJob can cancel it.
     */
    private var templateJob: Job? = null

    /**
     * Shows the overlay and restarts the percentage animation when loading begins; cancels the
     * animation and hides the overlay when loading ends.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else if (!loading) {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE

        }
    }

    /**
     * Places the chosen LocalFile in the result intent and closes the screen with RESULT_OK.
     */
    private fun finishWithFile(file: LocalFile) {
        val data = Intent()
        data.putExtra(StringDecoder.decode("", ""), file)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun cancelTemplateJob() {
        templateJob?.cancel()
        templateJob = null
        // Refreshes the view model even when no job was running.
        viewModel.refresh()
    }

    /**
     * Builds the loader with a callback that shows the ad once it has loaded, clears the container
     * when the ad closes, and reports failures.
     */
    private fun loadAd() {
        val adConfig = AdConfig()
        adConfig.container = binding.flAdContainer
        // The instance is stored in adLoader through also before prepareShow and load, because
        // onAdLoaded reads that field.
        AdLoader(
                this, AdRequest(AdProductIdConst.TEMPLATE_LOADING_AD.productId),
                adConfig, object : AdCallbackListener {
            override fun onAdLoaded() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.VISIBLE
                adLoader?.show(this@SelectMaterialActivity)
            }

            override fun onAdClosed() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.GONE
            }

            override fun onAdShowFailed(error: AdError?) {
                reportAdEvent(
                        StringDecoder.decode("", ""),
                        "${StringDecoder.decode("", "")}${error?.code}${StringDecoder.decode("", "")}${error?.message}"
                )
            }

            override fun onAdFailed(errorMsg: String?) {
                reportAdEvent(StringDecoder.decode("", ""), errorMsg)
            }
        }
        ).also { adLoader = it }.prepareShow()
        adLoader?.load()
        // Tracks the load request right after load is called, before any callback arrives.
        reportAdEvent(StringDecoder.decode("", ""))
    }

    /**
     * Attaches the current template type, the template and the ad product id to every ad event;
     * the message is optional.
     */
    private fun reportAdEvent(eventId: String, message: String? = null) {
        TrackManager.trackAdEvent(
                eventId, TrackManager.trackInfo?.templateType,
                TrackManager.trackInfo?.template, AdProductIdConst.TEMPLATE_LOADING_AD.productId, message
        )
    }

    companion object {
        @JvmField
        val EXTRA_SHOW_CAMERA: String = StringDecoder.decode("", "")

        @JvmField
        val EXTRA_DEFAULT_FOLDER: String = StringDecoder.decode("", "")

        /**
         * Launches with only the source type under request code 1028, so the camera and
         * default-folder extras fall back to the defaults in initData.
         */
        fun start(
                activity: Activity,
                sourceType: Int
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), sourceType)
            intent.setClass(activity, SelectMaterialActivity::class.java)
            activity.startActivityForResult(
                    intent,
                    1028
            )
        }

        /**
         * Lets the caller pick the request code and whether the camera cell is shown; a null
         * defaultFolder is stored as is.
         */
        fun startForResult(
                activity: Activity,
                sourceType: Int,
                requestCode: Int,
                showCamera: Boolean = true,
                defaultFolder: String? = null
        ) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), sourceType)
            intent.putExtra(StringDecoder.decode("", ""), showCamera)
            intent.putExtra(StringDecoder.decode("", ""), defaultFolder)
            intent.setClass(activity, SelectMaterialActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Builds the folder adapter and sizes the popup to full screen width, anchored under
         * clTop.
         */
        private fun onFoldersLoaded(
                activity: SelectMaterialActivity,
                folders: ArrayList<LocalFolder>
        ) {
            with(activity) {
                folderAdapter = FolderAdapter(this, folders)
                folderPopupWindow.isModal = true
                folderPopupWindow.setContentWidth(DensityUtils.getScreenWidth())
                // The height is the screen height minus 217 dp and the navigation bar. For
                // example, a 2400 px screen, with 217 dp taken as 651 px and a 126 px bar, gives
                // 1623 px.
                folderPopupWindow.height = DensityUtils.getScreenHeight() -
                        DensityUtils.dp2px(217f) - DensityUtils.getNavigationBarHeight()
                folderPopupWindow.anchorView = binding.clTop
                folderPopupWindow.setAdapter(folderAdapter)
                folderPopupWindow.setAnimationStyle(R.style.PopupAnimation)
                folderPopupWindow.setBackgroundDrawable(ColorDrawable())
            }
            val localFiles = mutableListOf<LocalFile>()
            // The initial grid starts with three empty LocalFile entries, while a later folder
            // pick adds only one.
            localFiles.addAll(listOf(LocalFile(), LocalFile(), LocalFile()))
            // Requires the new adapter to report a current folder with a non-null file list.
            localFiles.addAll(activity.folderAdapter!!.currentFolder()?.localFiles!!)
            activity.adapter.setNewData(localFiles)
        }

        private fun onLoadingChanged(
                activity: SelectMaterialActivity,
                loading: Boolean
        ) {
            activity.setLoading(loading)
        }

        /**
         * Shows the message as a toast posted to the root view, and tracks it for source types 12
         * and 13.
         */
        private fun onSelectedPath(
                activity: SelectMaterialActivity,
                message: String
        ) {
            activity.binding.root.post {
                showMessage(message, activity)
            }
            if (activity.viewModel.sourceType == 12 || activity.viewModel.sourceType == 13) {
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(
                            StringDecoder.decode("", ""), it,
                            message, activity.viewModel.templateId
                    )
                }
            }
        }

        private fun showMessage(message: String, activity: SelectMaterialActivity) {
            ToastHelper.show(message, activity)
        }

        /**
         * Runs on every popup dismissal, whether from a row tap, the title toggle or an outside
         * touch, and restores the arrow icon.
         */
        private fun onFolderPopupDismiss(activity: SelectMaterialActivity) {
            ViewUtils.setRightDrawable(
                    activity, R.mipmap.ic_add_template_close_down, activity.binding.tvSelectedFolder
            )
        }
    }
}
