/*
 * Lets the user choose up to a capped number of local images from device folders and returns their
 * paths as the activity result. initView builds a four-column grid of the current folder's files
 * and a horizontal strip of chosen files that can be reordered by dragging. Tapping a grid cover
 * appends that file to the strip, tapping a strip delete icon removes it, and the tip text shows
 * the new count against the cap after each change. Folder data arrives in onDataLoaded, which
 * stores the folders and builds a popup; picking a folder there swaps the grid's data. Commit
 * sends the strip's paths in their current order.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListPopupWindow

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ScreenUtils
import com.chad.library.adapter.base.BaseItemDraggableAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.common.MediaGridInset
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.quaronia.finevideo.mvp.presenter.ImageLoadPresenter
import com.quaronia.finevideo.ui.widget.SpacesItemDecoration

import kotlinx.android.synthetic.main.activity_batch_import.*

import unnamed.DataCallbacks
import unnamed.EventTracker2
import unnamed.FolderAdapter
import unnamed.ImageLoader
import unnamed.Logger
import unnamed.PermissionHelper
import unnamed.ViewUtils
import unnamed.StringDecoder
import unnamed.DensityUtils

class BatchImportActivity : BaseActivity(), DataCallbacks.OnDataLoadedListener, AdapterView.OnItemClickListener {
    /**
     * Stays null until onDataLoaded delivers folders, so the path click and handleBack do nothing
     * with it before then.
     */
    private var popupWindow: ListPopupWindow? = null
    /**
     * Assigned only in onDataLoaded; onItemClick indexes it by popup position, which lines up
     * because the popup's adapter is built from this same list.
     */
    private lateinit var folders: ArrayList<LocalFolder>
    private lateinit var fileAdapter: BaseQuickAdapter<LocalFile, BaseViewHolder>
    private lateinit var selectedAdapter: BaseItemDraggableAdapter<LocalFile, BaseViewHolder>
    /**
     * A quarter of the screen width, by integer division, so four square cells fill a row; a 1080
     * px wide screen gives 270 px cells.
     */
    var itemSize: Int = 0
    private val imageLoadPresenter = ImageLoadPresenter()
    /**
     * Default cap; initView overwrites it from the intent extra, which also falls back to 4.
     */
    private var maxSelectCount = 4

    override fun getLayoutId(): Int = R.layout.activity_batch_import

    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_batch_import)

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", ""))
            .fitsSystemWindows(true)
            .init()
    }

    override fun initView(savedInstanceState: Bundle?) {
        imageLoadPresenter.attach(this)
        maxSelectCount = intent.getIntExtra(StringDecoder.decode("", ""), 4)
        itemSize = ScreenUtils.getScreenWidth() /4

        tv_tips.text = String.format(getString(R.string.text_image_select_tip), 0, maxSelectCount)

        val list = ArrayList<LocalFile>()
        fileAdapter = object : BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.layout_cover_list_item, list) {
            override fun convert(helper: BaseViewHolder, item: LocalFile) {
                ImageLoader.loadWithPlaceholderRes(mContext, item.path, helper.getView(R.id.iv_album_cover), R.color.color_d9d9)
                helper.addOnClickListener(R.id.iv_album_cover)
            }

            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val view = mLayoutInflater.inflate(layoutResId, parent, false)
                view.layoutParams.height = itemSize
                view.layoutParams.width = itemSize
                return view
            }
        }

        rv_list.layoutManager = GridLayoutManager(this, 4)
        rv_list.addItemDecoration(MediaGridInset(4, resources.getDimensionPixelSize(R.dimen.dist_2),false))
        fileAdapter.bindToRecyclerView(rv_list)
        // The strip count is read before addData, hence the +1 in the tip. With a cap of 4 and 3
        // chosen, 3 < 4 adds and shows 4 of 4; the next tap sees 4 and shows the toast instead.
        // The same file is not checked against the strip, so tapping it twice adds two entries.
        fileAdapter.setOnItemChildClickListener { adapter, view, position ->
            val itemCount = selectedAdapter.itemCount
            if (itemCount < maxSelectCount) {
                val file = adapter.getItem(position) as LocalFile

                selectedAdapter.addData(file)
                val lastIndex = selectedAdapter.itemCount - 1
                // Scrolls the strip so the just-appended file is visible.
                ViewUtils.smoothMoveToPosition(lastIndex, rv_bottom_list)
                tv_tips.text = String.format(getString(R.string.text_image_select_tip), itemCount + 1, maxSelectCount)
            } else {
                showToast(StringDecoder.decode("", "") + maxSelectCount + "")
            }
        }

        val tempList = ArrayList<LocalFile>()
        selectedAdapter = object : BaseItemDraggableAdapter<LocalFile, BaseViewHolder>(R.layout.item_feedback_img, tempList) {
            override fun convert(helper: BaseViewHolder, item: LocalFile?) {
                helper.addOnClickListener(R.id.iv_delete)
                ImageLoader.loadWithPlaceholderRes(mContext, item!!.path, helper.getView(R.id.iv_img), R.color.color_d9d9)
            }

            // Strip cells are a fixed 65 dp square, unlike the grid cells sized from screen width.
            override fun getItemView(layoutResId: Int, parent: ViewGroup?): View {
                val inflate = mLayoutInflater.inflate(layoutResId, parent, false)
                val layoutParams1 = inflate.layoutParams as RecyclerView.LayoutParams
                layoutParams1.height = DensityUtils.dp2px(65f)
                layoutParams1.width = layoutParams1.height
                return inflate

            }
        }
        selectedAdapter.setOnItemChildClickListener { adapter, view, position ->
            selectedAdapter.remove(position)
            tv_tips.text = String.format(getString(R.string.text_image_select_tip), selectedAdapter.itemCount, maxSelectCount)
        }
        rv_bottom_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_bottom_list.addItemDecoration(SpacesItemDecoration(12))
        selectedAdapter.bindToRecyclerView(rv_bottom_list)

        // The touch helper and callback let strip items be moved; dragging starts from the
        // fl_feedback_img view, and the reordered data is what commit later reads.
        val callback = ItemDragAndSwipeCallback(selectedAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(rv_bottom_list)
        selectedAdapter.enableDragItem(helper, R.id.fl_feedback_img, true)
        selectedAdapter.setOnItemDragListener(null)


        // Toggles the popup and shows the up arrow when it opens; its dismiss listener restores
        // the down arrow.
        tv_filepath.setOnClickListener {
            popupWindow?.let {
                if (!it.isShowing) {
                    it.show()
                    ViewUtils.setRightDrawable(this@BatchImportActivity, R.mipmap.ic_up, tv_filepath)
                } else {
                    it.dismiss()
                }
            }
        }
        iv_back.setOnClickListener {
            finish()
        }
        tv_commit.setOnClickListener {
            // With nothing chosen, commit does nothing and the screen stays open.
            if (selectedAdapter.itemCount != 0) {
                val result = Intent()
                val images = ArrayList<String>()
                // Paths are collected in strip order, so drag reordering decides the order of the
                // returned list.
                for (file in selectedAdapter.data) {
                    images.add(file.path)
                }
                result.putStringArrayListExtra(StringDecoder.decode("", ""), images)
                setResult(Activity.RESULT_OK, result)
                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                finish()
            }
        }

        getDirectoryData()
    }

    private fun getDirectoryData() {
        // The first callback turns off loading on the presenter; the second callback is empty.
        PermissionHelper.requestPermissions(
                this,
                listOf(StringDecoder.decode("", "")),
                StringDecoder.decode("", ""),
                {
                    imageLoadPresenter.setLoadEnabled(false)
                },
                {
                }, true
        )
    }

    override fun handleBack() {
        // An open popup is closed before the default back handling runs.
        if (popupWindow != null && popupWindow!!.isShowing) {
            popupWindow!!.dismiss()
        }
        super.handleBack()
    }

    /**
     * Only data type 1 is handled; any other type is ignored. The result is cast to a folder list
     * without checking.
     */
    override fun <T : Any?> onDataLoaded(dataType: Int, result: T?) {
        // type 1 delivers the local folder list
        if (1 == dataType) {
            folders = result as ArrayList<LocalFolder>

            showFolderPopup()
        }
    }

    /**
     * Builds a new popup on each call and fills the grid with the adapter's selected folder; a
     * null folder passes null to setNewData.
     */
    private fun showFolderPopup() {
        popupWindow = ListPopupWindow(getActivityContext())
        popupWindow!!.isModal = true
        popupWindow!!.setContentWidth(resources.displayMetrics.widthPixels)
        // The height stops 50 dp above the top of the bottom layout. For example, a top of 1500 px
        // on a density-3 screen gives 1500 - 150 = 1350 px.
        popupWindow!!.height = ll_bottom_layout.top- DensityUtils.dp2px(50F)
        val adapter = FolderAdapter(getActivityContext(), folders)
        popupWindow!!.setAdapter(adapter)
        popupWindow!!.anchorView = tv_filepath
        popupWindow!!.animationStyle = R.style.PopupAnimation
        popupWindow!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(getActivityContext(), R.color.white)))
        popupWindow!!.setOnItemClickListener(this)
        popupWindow!!.setOnDismissListener { ViewUtils.setRightDrawable(getActivityContext(), R.mipmap.ic_down, tv_filepath) }

        val folder = adapter.selectedFolder
        fileAdapter.setNewData(folder?.localFiles)
    }

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_batch_import)

    override fun getSensorScreenName(): String? =  null

    /**
     * Only the grid data is replaced, so files already chosen stay in the strip when the user
     * switches folders.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        Logger.log(StringDecoder.decode("", "") + folders[position])
        val folder = folders[position]
        tv_filepath.text = folder.name
        fileAdapter.setNewData(folder.localFiles)
        popupWindow?.dismiss()
        EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""))
    }
}
