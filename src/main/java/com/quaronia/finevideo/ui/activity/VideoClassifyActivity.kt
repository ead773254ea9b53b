/*
 * Shows a two-column, paged grid of templates for one category, loading pages through
 * VideoPresenter and showing them with VideoListAdapter. initView reads the category id and source
 * page from the launching intent, sets up the grid, pull-to-refresh and load-more, then requests
 * page 1. onRefresh resets to page 1, and onLoadMoreRequested moves to the next page before it
 * requests. Results arrive in onHttpResult, which replaces the data for page 1 and appends it for
 * later pages, while onError moves the page counter back. pageNumber is read when a response
 * arrives, so it must still hold the page that was requested.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_video_list.*
import unnamed.EventTracker2
import unnamed.HttpContract.HttpView
import unnamed.OnPullRefreshListener
import unnamed.RefreshHost
import unnamed.StringDecoder
import unnamed.SignInContract.SignInView
import unnamed.CommonLoadMoreView
import unnamed.DensityUtils

/**
 * 视频分类列表
 */
class VideoClassifyActivity : BaseActivity(), HttpView, SignInView, VideoListAdapter.OnItemClickListener, OnPullRefreshListener,
    View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private var classifyId: String? = null
    private var videoAdapter: VideoListAdapter? = null
    private var layoutManager: GridLayoutManager? = null
    private var emptyView: View? = null
    private var sourcePage: String? = null
    /**
     * Starts at 1 and is raised before each load-more request. A value of 1 means the next result
     * replaces the list instead of being appended.
     */
    private var pageNumber = 1
    /**
     * Number of items requested per page.
     */
    private val pageSize = 40
    private var disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Holds only the entries with itemType 1 or 5, so its indices drift from adapter positions
     * once type-3 items are mixed in. For that reason onItemClick looks entries up by template id.
     */
    private var templateItems = arrayListOf<VideoTemplateItem>()
    /**
     * The presenter is created on first use. initView attaches this view to it before the first
     * request is sent.
     */
    private val videoPresenterLazy = lazy {
        VideoPresenter()
    }
    private val videoPresenter: VideoPresenter
        get() = videoPresenterLazy.value


    /**
     * The page number is raised first, so the request carries the next page. For example, after
     * page 1 has loaded this asks for page 2, and if that request fails onError sets the counter
     * back to 1.
     */
    override fun onLoadMoreRequested() {
        pageNumber++
        videoPresenter.requestVideoList(
            VideoListRequest(
                pageNumber,
                pageSize,
                classifyId,
                false
            )
        )
    }

    override fun initView(savedInstanceState: Bundle?) {
        classifyId = intent.getStringExtra(StringDecoder.decode("", ""))
        videoPresenter.attachView(this)
        sourcePage = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        // sourcePage was just given a non-null fallback, so the !! here cannot throw.
        setTitleBar(sourcePage!!, getString(R.string.title_video_collection))
        videoAdapter = VideoListAdapter(R.layout.item_video_list, ArrayList(), sourcePage, 2)
        layoutManager = GridLayoutManager(this, 2)
        video_list.layoutManager = layoutManager
        // 图片间隙
        val itemSpace = DensityUtils.dp2px(14f)
        // The same 14dp spacing is passed for all three spacing arguments, and a negative offset
        // of half that spacing is then set on the decoration.
        val itemDecoration =
            VideoListItemDecoration(itemSpace, itemSpace, itemSpace)
        itemDecoration.setOffset(-DensityUtils.dp2px(7f))
        video_list.addItemDecoration(itemDecoration)

        video_list.animation = null
        video_list.setHasFixedSize(true)
        videoAdapter?.setOnVideoItemClickListener(this)
        videoAdapter?.bindToRecyclerView(video_list)
        videoAdapter?.setLoadMoreView(CommonLoadMoreView())
        // Load-more fires while 15 items are still left to scroll, so the next 40-item page is
        // requested before the user reaches the bottom.
        videoAdapter?.setPreLoadNumber(15)
        videoAdapter?.setOnLoadMoreListener(this, video_list)
        // The refresh layout handles only pull-down refresh. Its own load-more is turned off
        // because paging is driven by the adapter's load-more listener.
        refresh_layout?.run {
            this.setEnableOverScrollBounce(false)
            this.setEnableOverScrollDrag(false)
            setOnRefreshListener(this@VideoClassifyActivity)
            setEnableAutoLoadMore(false)
            setHeaderHeight(90f)
            setEnableLoadMore(false)
        }
        // The scroll-to-top button appears once the first visible position passes 1. For example,
        // position 2, the second grid row, shows it, while positions 0 and 1 hide it.
        video_list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                layoutManager?.findFirstVisibleItemPosition()?.run {
                    if (this > 1) {
                        btn_scroll_top?.visibility = View.VISIBLE
                    } else {
                        btn_scroll_top?.visibility = View.GONE
                    }
                }
            }
        })
        btn_scroll_top?.setOnClickListener(this)
        videoPresenter.requestVideoList(
            VideoListRequest(
                pageNumber,
                pageSize,
                classifyId,
                false
            )
        )
    }

    /**
     * Subtracting the header count turns an adapter position into a data index. A negative result
     * means a header was tapped.
     */
    override fun onItemClick(view: View?, position: Int) {
        val itemPosition = position - videoAdapter!!.headerLayoutCount
        if (itemPosition < 0) {
            return
        }
        val item =
            videoAdapter?.getItem(itemPosition)
        item?.let {
            // Types 1 and 5 open the detail screen and type 3 opens the image editor. Any other
            // type does nothing.
            if (it.itemType == 1 || it.itemType == 5) {
                // This is -1 when no collected template has this id.
                val subPosition = templateItems.indexOfFirst { videoTemplateItem ->
                    videoTemplateItem.templateId == it.id
                }
                val tabName = it.name
                val templateType = it.templateType ?: 1
                val templateLockType = it.templateLockType
                val intent = Intent(this, VideoDetailActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), templateItems)
                intent.putExtra(StringDecoder.decode("", ""), 2)
                intent.putExtra(StringDecoder.decode("", ""), sourcePage)
                // itemPosition indexes the full adapter list, while subPosition indexes
                // templateItems. The two differ once image items come before this one.
                intent.putExtra(StringDecoder.decode("", ""), itemPosition)
                intent.putExtra(StringDecoder.decode("", ""), subPosition)
                openActivity(intent)
                EventTracker2.trackTemplateClick(
                    it.id,
                    templateType,
                    sourcePage,
                    tabName,
                    itemPosition,
                    templateLockType,
                    2
                )
            } else if (it.itemType == 3) {
                openImageEdit(it, itemPosition)
            }
        }
    }

    private fun openImageEdit(item: VideoItem, position: Int) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), item.id)
        intent.putExtra(StringDecoder.decode("", ""), item.name)
        intent.putExtra(StringDecoder.decode("", ""), item.templateType)
        intent.putExtra(StringDecoder.decode("", ""), 1)
        intent.putExtra(StringDecoder.decode("", ""), sourcePage)
        // Passes a 1-based position, so data index 0 is sent as 1.
        intent.putExtra(StringDecoder.decode("", ""), position + 1)
        openActivity(intent)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_list
    }

    override fun onSignInResult(`in`: IHttpResultSignIn<*>) {

    }

    override fun onHttpResult(type: Int, result: IHttpResult<*>) {
        // Only result type 1200 is handled, and its data is cast to VideoListResponse. Other types
        // are ignored.
        if (type == 1200) {
            val videoListResponse = (result.data) as VideoListResponse
            // templateItems is cleared for page 1 before onVideoListDataLoaded appends to it, so a
            // refresh does not duplicate entries.
            if (pageNumber == 1) {
                templateItems.clear()
            }
            if (pageNumber == 1) {
                refresh_layout?.finishRefresh()
            }
            onVideoListDataLoaded(videoListResponse)
            // loadMoreComplete allows further load-more requests. loadMoreEnd stops them once the
            // server reports no next page.
            if (videoListResponse.isHasNext) {
                videoAdapter?.loadMoreComplete()
            } else {
                videoAdapter?.loadMoreEnd()
            }
        }
    }

    /**
     * Only the first element of videos is used. Its classifyName replaces the title, and its
     * templates replace the adapter data on page 1 or are appended on later pages. When videos or
     * videoTemplates is empty the adapter is left as it was, so a refresh that returns nothing
     * keeps the old list.
     */
    private fun onVideoListDataLoaded(videoListResponse: VideoListResponse) {
        if (isNotEmpty(videoListResponse.videos)) {
            val videoListBean = videoListResponse.videos.get(0)
            if (isNotEmpty(videoListBean.classifyName)) {
                setTitleBar(videoListBean.classifyName)
            }
            if (isNotEmpty(videoListBean.videoTemplates)) {
                if (pageNumber == 1) {
                    videoAdapter?.setNewData(videoListBean.videoTemplates)
                } else {
                    videoAdapter?.addData(videoListBean.videoTemplates)
                }
                videoListBean.videoTemplates.forEach {
                    if (it.itemType == 1 || it.itemType == 5) {
                        val videoTemplateItem = VideoTemplateItem()
                        videoTemplateItem.exchangeByVideoItem(it)
                        templateItems.add(videoTemplateItem)
                    }
                }
            }
        }
    }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // Only the scroll-to-top button has an action here, but the analytics helper is called for
        // every click.
        when (v?.id) {
            com.bralerel.effect.R.id.btn_scroll_top -> {
                video_list?.scrollToPosition(0)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_category)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_category)
    }

    /**
     * Resetting to 1 makes the next result clear templateItems, replace the adapter data and end
     * the refresh animation.
     */
    override fun onRefresh(refreshHost: RefreshHost) {
        pageNumber = 1
        videoPresenter.requestVideoList(
            VideoListRequest(
                pageNumber,
                pageSize,
                classifyId,
                false
            )
        )
    }

    /**
     * Undoes the increment made by onLoadMoreRequested, so the next attempt asks for the same
     * page. For example, a failure on page 3 leaves the counter at 2, and the next load-more
     * requests 3 again. The counter never drops below 1. The refresh and load-more indicators are
     * both ended only when refresh_layout is present.
     */
    override fun onError(error: String) {
        if (pageNumber > 1) pageNumber--
        refresh_layout?.run {
            finishRefresh()
            videoAdapter?.loadMoreFail()
        }
    }

    override fun getPageTitle(): String? {
        return getString(R.string.title_video_collection)
    }
}
