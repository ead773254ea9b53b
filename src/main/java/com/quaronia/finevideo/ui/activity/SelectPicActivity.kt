/*
 * Lets the user pick a local picture or take a photo, place it under a crop frame, and return an
 * image rendered at the requested crop size. The presenter delivers the folder list to
 * onDataLoaded, which builds the folder popup; choosing a folder fills the four-column grid.
 * Tapping a grid cell loads that picture into iv_cv through CoverTarget. The camera cell goes
 * through a permission check, EasyPhoto and ImageCompressor, and the compressed file comes back in
 * compressListener. Confirm renders fl_content asynchronously and finishes with the result;
 * tempFile and compressDisposable are cleaned up on back and destroy.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListPopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.CoordinatorLinearLayout
import com.quaronia.finevideo.ui.widget.CoordinatorRecyclerView
import com.quaronia.finevideo.ui.widget.CopeImageView
import com.quaronia.finevideo.utils.EasyPhoto

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_select_pic.*

import top.zibin.luban.OnCompressListener

import unnamed.DensityUtils
import unnamed.FolderAdapter
import unnamed.ImageCompressor
import unnamed.ImageLoadContract
import unnamed.ImageLoader
import unnamed.ImageRequests
import unnamed.ResourceTransition
import unnamed.StringDecoder
import unnamed.ViewLoadTarget
import unnamed.ViewUtils
import unnamed.EventTracker2

class SelectPicActivity : BaseActivity(), ImageLoadContract.View, View.OnClickListener,
    AdapterView.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Crop size from the intent, defaulting to 544 by 960; it sizes fl_content and the saved
     * image.
     */
    private var cropWidth: Int = 0
    private var cropHeight: Int = 0
    /**
     * Assigned only in onDataLoaded; onItemClick indexes it with the popup position, and the popup
     * exists only after that assignment.
     */
    private lateinit var folders: ArrayList<LocalFolder>

    /**
     * Null until the folder list arrives, so the folder button does nothing before then.
     */
    private var folderPopup: ListPopupWindow? = null

    private var picAdapter: BaseQuickAdapter<LocalFile, BaseViewHolder>? = null

    private val imageLoadPresenter = ImageLoadPresenter()

    /**
     * The lambda runs only after a photo is taken, by which time compressListener below has been
     * initialized even though it is declared later.
     */
    private val easyPhoto = EasyPhoto().setFileCallback {
        ImageCompressor.compress(
            this,
            it.absolutePath,
            compressListener
        )
    }

    /**
     * onSuccess deletes the previous compressed file before keeping the new one, so one replaces
     * the other; errors and start are ignored.
     */
    private val compressListener = object : OnCompressListener {
        override fun onSuccess(file: File?) {
            tempFile?.apply { delete() }
            file?.apply {
                tempFile = this
                loadCoverImage(this.absolutePath)
            }
        }

        override fun onError(e: Throwable?) {
        }

        override fun onStart() {
        }
    }

    /**
     * Deletes the kept compressed photo when leaving by back; onDestroy does the same.
     */
    override fun handleBack() {
        super.handleBack()
        tempFile?.apply { delete() }
    }

    /**
     * The unchecked cast trusts the presenter to send a LocalFolder list for model 1; other model
     * values are ignored.
     */
    override fun <T : Any?> onDataLoaded(model: Int, data: T?) {
        // 1 delivers the list of local picture folders
        if (1 == model) {
            folders = data as ArrayList<LocalFolder>
            ImageRequests.with(this)
                .load(folders[1].cover)
                .into(iv_cv)
            showFolderPopup()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_select_pic
    }

    private fun initViews() {
        cropWidth = intent.getIntExtra(StringDecoder.decode("", ""), 544)
        cropHeight = intent.getIntExtra(StringDecoder.decode("", ""), 960)
        val path = intent.getStringExtra(StringDecoder.decode("", ""))
        iv_cv.setAlpahView(crop_view)
        // Posted so fl_content has been measured; the returned array is read as width at index 0
        // and height at index 1.
        fl_content.post {
            val fitSize = ViewUtils.computeDisplaySize(
                fl_content.measuredHeight,
                cropWidth,
                cropHeight,
                0F
            )
            fl_content.layoutParams.width = fitSize[0]
            fl_content.layoutParams.height = fitSize[1]
            // The list may scroll its parent by up to the fitted crop height.
            rv_list.setMaxParentScrollRange(fitSize[1])
            ImageRequests.with(this)
                .load(path)
                .into(crop_view)
        }
        // The list forwards raw touches and flings to coordinator_layout, and taps come back as
        // coordinates resolved by clickChildAt.
        rv_list.setOnCoordinatorListener(object : CoordinatorRecyclerView.OnCoordinatorListener {

            override fun onTouch(downX: Float, downY: Float, action: Int) {
                coordinator_layout.handleTouch(downX, downY, action)
            }

            override fun onFling(velocityY: Int) {
                coordinator_layout.fling(velocityY)
            }

            override fun onChildClick(x: Int, y: Int) {
                rv_list.clickChildAt(x, y)
            }
        })
        // The layout reports expand switches, scroll offset and resets back to the list, keeping
        // both in step.
        coordinator_layout.setOnScrollListener(object : CoordinatorLinearLayout.OnScrollListener {
            override fun onSwitch(backward: Boolean) {
                rv_list.setExpand(backward)
            }

            override fun onScroll(scrollY: Int) {
                rv_list.setCurrentParenScrollY(scrollY)
            }

            override fun onReset() {
                rv_list.reset()
            }
        })

        tv_pic_floder.setOnClickListener(this)
        tv_cancel.setOnClickListener(this)
    }

    /**
     * Clicks the first child whose global visible rect contains the point, then stops; a null
     * list, no children or no hit does nothing, so x and y must be screen coordinates.
     */
    fun RecyclerView?.clickChildAt(x: Int, y: Int) {
        if (this != null && childCount > 0) {
            for (i in 0 until childCount) {
                getChildAt(i)?.let {
                    if (isTouchInView(x, y, it)) {
                        it.performClick()
                        return
                    }
                }

            }
        }
    }

    private fun isTouchInView(x: Int, y: Int, view: View): Boolean {
        val rect = Rect()
        view.getGlobalVisibleRect(rect)
        return rect.contains(x, y)
    }

    /**
     * The current compressed camera photo, deleted when replaced, on back and in onDestroy.
     */
    private var tempFile: File? = null
    /**
     * Holds the save task started by confirm; onDestroy disposes it.
     */
    private var compressDisposable: Disposable? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_cancel -> {
                handleBack()
            }
            // The tracking event fires right away, not after the save; the callback hides loading,
            // puts the saved result in the intent and finishes.
            R.id.tv_confirm -> {
                showLoading()
                compressDisposable = ViewUtils.saveViewAsImageAsync(
                    fl_content,
                    cropWidth,
                    cropHeight,
                    this
                ) {
                    dismissLoading()
                    this.setResult(RESULT_OK, Intent().apply {
                        putExtra(StringDecoder.decode("", ""), it)
                    })
                    finish()
                }

                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }
            // Toggles the popup; the arrow turns up on show and is reset to down by the popup's
            // dismiss listener.
            R.id.tv_pic_floder -> {
                if (null != folderPopup) {
                    if (!folderPopup!!.isShowing) {
                        folderPopup!!.show()
                        ViewUtils.setRightDrawable(this, R.drawable.ic_up_black, tv_pic_floder)
                    } else {
                        folderPopup!!.dismiss()
                    }
                }
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        initViews()
        // Cell side for four columns, e.g. a 1080 px wide screen gives 270 px squares.
        val itemWidth = DensityUtils.getScreenWidth() / 4
        imageLoadPresenter.attachView(this)
        picAdapter = object :
            BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.layout_cover_list_item, ArrayList()) {
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                // 2 marks the camera entry
                if (item.type == 2) {
                    helper.getView<ImageView>(R.id.iv_album_cover)
                        .setImageResource(R.drawable.ic_camera)
                } else {
                    if (item.path.endsWith(StringDecoder.decode("", ""))){
                        ImageRequests.with(mContext).asType(android.support.rastermill.FrameSequenceDrawable::class.java).load(item.path)
                            .into(helper.getView<ImageView>(R.id.iv_album_cover))
                    }else{
                        ImageLoader.loadWithPlaceholderRes(
                            mContext,
                            item.path,
                            helper.getView(R.id.iv_album_cover),
                            R.color.color_d9d9
                        )
                    }
                }
                // Registers the cover for child clicks so onItemChildClick receives the tap.
                helper.addOnClickListener(R.id.iv_album_cover)
            }

            // Overrides the inflated size so every cell is an itemWidth square.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val view = mLayoutInflater.inflate(layoutResId, parent, false)
                view.layoutParams.height = itemWidth
                view.layoutParams.width = itemWidth
                return view
            }
        }
        rv_list.layoutManager = GridLayoutManager(this, 4)
        rv_list.addItemDecoration(
            MediaGridInset(
                4,
                resources.getDimensionPixelSize(R.dimen.dist_2),
                false
            )
        )
        picAdapter!!.bindToRecyclerView(rv_list)
        picAdapter!!.setOnItemChildClickListener(this)
        // Starts loading media; results return through onDataLoaded.
        imageLoadPresenter.loadMedia(true)
        tv_confirm.setOnClickListener(this)
    }

    /**
     * On grant, takes a photo without cropping; a denial does nothing.
     */
    private fun takePhoto() {
        checkPermissions(
            arrayListOf(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", "")
            ),
            StringDecoder.decode("", ""),
            {
                easyPhoto.setCrop(false).takePhoto(this)
            },
            { },
            true
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        tempFile?.apply { delete() }
        compressDisposable?.apply { dispose() }
    }

    /**
     * Either branch then scrolls the grid to the top and sets the coordinator to expanded.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val img = adapter?.getItem(position) as LocalFile?
        img?.apply {
            if (img.type == 2) {
                takePhoto()
            } else {
                loadCoverImage(img.path)
            }
            rv_list.scrollToPosition(0)
            coordinator_layout.setExpandState(true)
        }
    }

    /**
     * Casts the view to CopeImageView and passes the bitmap to iv_cv; load failures and clears are
     * ignored, leaving the current image.
     */
    private inner class CoverTarget(view: View) :
        ViewLoadTarget<ImageView, Bitmap>(view as CopeImageView) {

        override fun onLoadFailed(errorDrawable: Drawable?) {
        }

        override fun onResourceCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: ResourceTransition<in Bitmap>?) {
            iv_cv.setImageFromFilePath(resource)
        }
    }

    /**
     * Decodes the path as a bitmap so CoverTarget receives a Bitmap, not a drawable.
     */
    private fun loadCoverImage(path: String) {
        Glide.with(this).asBitmap().load(path)
            .into(CoverTarget(iv_cv))
    }


    /**
     * position matches folders because FolderAdapter is built from the same list.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val localFolder = folders[position]
        tv_pic_floder.text = localFolder.name
        picAdapter?.setNewData(localFolder.localFiles)
        folderPopup?.apply { dismiss() }
    }

    /**
     * Only creates the popup; it is first shown by the folder button. Height is screen height
     * minus 150 dp, e.g. 2340 px at density 3 gives 1890 px. The grid starts with the adapter's
     * selected folder's files.
     */
    private fun showFolderPopup() {
        folderPopup = ListPopupWindow(getActivityContext())
        folderPopup?.apply {
            //   init listPopupwindow
            isModal = true
            setContentWidth(resources.displayMetrics.widthPixels)
            height = resources.displayMetrics.heightPixels - DensityUtils.dp2px(150f)
            val adapter =
                FolderAdapter(getActivityContext(), folders)
            setAdapter(adapter)
            anchorView = tv_pic_floder
            animationStyle = R.style.PopupAnimation
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        getActivityContext(),
                        R.color.white
                    )
                )
            )
            setOnItemClickListener(this@SelectPicActivity)
            setOnDismissListener {
                ViewUtils.setRightDrawable(getActivityContext(), R.drawable.ic_down_black, tv_pic_floder)
            }
            picAdapter?.setNewData(adapter.selectedFolder?.localFiles)
        }
    }

    /**
     * Event id and title read from string resources.
     */
    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_emoji_select_pic)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_emoji_select_pic)
    }

    /**
     * The title bar color is returned as a resource id.
     */
    override fun getTitleBarColor(): Int {
        return R.color.textColor_f5
    }

    /**
     * Null gives the title bar no right button text.
     */
    override fun getRightButtonText(): String? {
        return null
    }
}
