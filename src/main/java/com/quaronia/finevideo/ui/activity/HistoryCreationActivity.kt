/*
 * Shows the signed-in user's earlier videos in a three-column grid with pull-to-refresh and paged
 * loading, and lets the user open, delete or export one. All network work goes through
 * MiVideoPresenter, and results come back to onHttpResult keyed by request id, where list pages
 * are merged into HistoryVideoAdapter and the refresh indicators are finished. An item tap stores
 * selectedVideo and selectedPosition, which the later delete, like-info, download and file
 * callbacks read, so those responses assume the selection has not changed in between. Export has
 * two steps: a download-info request yields a URL, then the file is downloaded into
 * FileUtils.downloadDir, and once it exists an UploadVideo record is saved asynchronously. On
 * destroy, flags set along the way decide which EventBus messages are sent.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.bean.LikeInfoResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse.VideoListBean.VideosBean
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.MiVideoPresenter
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.CompositeDisposable

import java.io.File
import java.util.ArrayList
import java.util.Date

import unnamed.ClickFilter
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.EventTracker2
import unnamed.Logger
import unnamed.MvpView
import unnamed.PresenterView
import unnamed.RefreshLayout
import unnamed.RefreshListeners
import unnamed.StringDecoder
import unnamed.UserVipManager

class HistoryCreationActivity : BaseMvpActivity(), RefreshListeners.OnRefreshLoadMore, BaseQuickAdapter.OnItemChildClickListener,
    View.OnClickListener, MvpView, PresenterView {

    /**
     * Created and attached in initView, so any call that reaches it before initView throws for an
     * uninitialised lateinit.
     */
    lateinit var presenter: MiVideoPresenter
    private val disposables = CompositeDisposable()
    /**
     * Sent as the page size with every list request.
     */
    private val pageSize = 30
    /**
     * One-based page counter: refresh and a successful delete reset it to 1, and load-more
     * pre-increments it, so the first load-more after page 1 requests page 2.
     */
    private var page = 1
    /**
     * Kept so onHttpFailed can reapply the last known has-next state to the refresh layout.
     */
    private var lastResponse: VideosByDataResponse? = null
    private var selectedVideo: VideosBean? = null

    /**
     * -1 means no item is selected, and a delete result is ignored while it holds that value.
     */
    private var selectedPosition = -1
    private var adapter: HistoryVideoAdapter? = null

    /**
     * Copied from every list response, together with visitCount below.
     */
    private var videoCount = 0
    private var visitCount = 0

    override fun getLayoutId(): Int = R.layout.activity_history_creation

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_history_creation)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_history_creation)
    }

    override fun getSensorExtra(): String? {
        return null
    }

    override fun initView(savedInstanceState: Bundle?) {
        presenter = MiVideoPresenter()
        attachPresenter(this, presenter)

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.title_my_history)

        // Inflated without a parent and hidden at first; it is shown only when a response leaves
        // the list empty.
        val emptyView = View.inflate(this, R.layout.layout_mine_child_common_empty, null)
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)

        refreshLayout.setOnRefreshListener(this)
        refreshLayout.setOnLoadMoreListener(this)
        refreshLayout.setHeaderHeight(90f)
        refreshLayout.setEnableAutoLoadMore(true)
        refreshLayout.setEnableLoadMore(true)

        // Starts with an empty list, which the first-page response replaces through setNewData.
        adapter = HistoryVideoAdapter(R.layout.item_my_history, ArrayList())
        findViewById<RecyclerView>(R.id.rv_my_creation).layoutManager = GridLayoutManager(this, 3)
        // Turns off item animations, so notifyItemChanged on one cell redraws it without a change
        // animation.
        findViewById<RecyclerView>(R.id.rv_my_creation).itemAnimator = null
        adapter?.emptyView = emptyView
        adapter?.emptyView?.visibility = View.GONE
        findViewById<RecyclerView>(R.id.rv_my_creation).setHasFixedSize(true)
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_my_creation))
        adapter?.onItemChildClickListener = this
        // Requests the first page straight away, without waiting for a pull.
        loadPage(page)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    private fun loadPage(page: Int) {
        // With no user id nothing is requested and the refresh indicator is never finished by a
        // response.
        val userId = UserVipManager.getUserId() ?: return
        presenter.loadVideos(UserVideoRequest(page, userId, pageSize))
    }


    override fun onRefresh(refreshLayout: RefreshLayout) {
        // Resetting to 1 makes the response carry currPage 1, so the list is replaced rather than
        // appended.
        page = 1
        loadPage(page)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        loadPage(++page)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            com.bralerel.effect.R.id.iv_back -> handleBack()
        }
    }


    override fun onDestroy() {
        // Disposables are cleared first, then events are sent only for flags set during this
        // screen's life, and super.onDestroy runs last.
        disposables.clear()
        if (exported) {
            //导出到创作成功，刷新相关页面数据
            EventBus.getDefault().dispatch(EventMessage<Any>(10011))
            EventBus.getDefault().dispatch(EventMessage<Any>(10010))
        }
        if(hasDeleted){
            EventBus.getDefault().dispatch(EventMessage<Any>(10012))
        }
        super.onDestroy()
    }
    

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Taps that ClickFilter rejects as too fast are dropped before any selection changes.
        if (ClickFilter.isFastClick()) {
            return
        }
        adapter ?: return
        // The selection is stored before branching so the asynchronous responses below can find
        // the tapped video and its position.
        selectedVideo = adapter.getItem(position) as VideosBean
        selectedPosition = position
        when (view?.id) {
            R.id.iv_mine_cover -> {
                val intent = Intent(this, FullPlayActivity::class.java)
                intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.videoId)
                intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.coverUrl)
                intent.putExtra(StringDecoder.decode("", ""), selectedVideo!!.id)
                openActivity(intent)

                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }
            R.id.tv_mine_delete -> {
                // The delete request and its tracking event are sent only when the user confirms
                // and isVideoLocked is false for the selected id.
                showConfirmDialog(StringDecoder.decode("", ""),  StringDecoder.decode("", ""), { dialog, which ->
                    if(!isVideoLocked(selectedVideo!!.id)){
                        presenter.deleteVideo(selectedVideo!!.id)
                        EventTracker2.trackOrderEvent(selectedVideo?.id, 1, selectedVideo?.name, selectedVideo!!.progressState)
                    }
                }, StringDecoder.decode("", ""), null)
                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }

            R.id.tv_mine_download -> {
                // Download needs a non-empty videoId, although the request itself is built from
                // id.
                if (TextUtils.isEmpty(selectedVideo?.videoId)) {
                    showToast(getString(R.string.text_no_file))
                    return
                }
                presenter.downloadVideo(VideoDownLoadRequest(selectedVideo!!.id, false, false))
                EventTracker2.trackTripleValues(StringDecoder.decode("", ""), StringDecoder.decode("", ""), "")
            }
        }
    }

    override fun onHttpResult(requestId: String, result: IHttpResult<*>) {
        // Each branch matches one decoded request id, and the first matching branch wins.
        when (requestId) {
            StringDecoder.decode("", "") -> {
                val videoDownResponse = result.data as VideoDownResponse
                if (!TextUtils.isEmpty(videoDownResponse.downloadUrl)) { //存在下载地址
                    // The same directory and id-based file name go to downloadFile, so the
                    // completion branch can check the file at localFilePath.
                    localFilePath = FileUtils.downloadDir + File.separator + selectedVideo?.id + StringDecoder.decode("", "")
                    presenter.downloadFile(videoDownResponse.downloadUrl, File(FileUtils.downloadDir), selectedVideo?.id + StringDecoder.decode("", ""))
                } else {
                    showToast(R.string.toast_video_no_down)
                }
            }
            StringDecoder.decode("", "") -> {
                // Ignores a failed delete (non-zero code) and a result that arrives with no
                // selection.
                if (result.code != 0 || selectedPosition == -1) return
                if (adapter?.data!!.size == 0) {
                    adapter?.emptyView!!.visibility = View.VISIBLE
                }
                selectedPosition = -1
                // Reloads from page 1 so the grid reflects the deletion, and hasDeleted makes
                // onDestroy send its event.
                page=1
                loadPage(page)
                hasDeleted=true
            }
            StringDecoder.decode("", "") -> {

                val videosBeans = result.data as VideosByDataResponse
                lastResponse = videosBeans
                videoCount = videosBeans.videoCount
                visitCount = videosBeans.visitCount

                // Flattens the nested groups into one list and skips groups with no videos: groups
                // holding 3 and 0 videos give 3 items.
                if(isNotEmpty(videosBeans.videoList)){
                    val videos = ArrayList<VideosBean>()
                    for (videoListBean in videosBeans.videoList) {
                        if (isNotEmpty(videoListBean.videos)) {
                            videos.addAll(videoListBean.videos)
                        }
                    }

                    // Page 1 sets the header and replaces the data; any later page is appended.
                    if (videosBeans.currPage == 1) {
                        val headerView = LayoutInflater.from(getActivityContext()).inflate(R.layout.layout_my_creation_header, null)
                        headerView.findViewById<TextView>(R.id.tv_header).text=getActivityContext().getString(R.string.text_mini_program_tip)
                        adapter?.setHeaderView(headerView)
                        adapter?.setNewData(videos)
                    } else {
                        adapter?.addData(videos)
                    }
                }else{
                    // With no groups the adapter is emptied and the empty view shown.
                    adapter?.setNewData(ArrayList())
                    adapter?.emptyView!!.visibility = View.VISIBLE
                }

                val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
                // Both indicators are finished because the same response serves refresh and
                // load-more.
                refreshLayout.finishRefresh().finishLoadMore()
                // When isHasNext is false, further load-more is turned off until a later response
                // says otherwise.
                refreshLayout.setNoMoreData(!videosBeans.isHasNext)
                if (!videosBeans.isHasNext) {
                    refreshLayout.finishLoadMoreWithNoMoreData()
                    refreshLayout.finishLoadMore(true)
                }
            }
            StringDecoder.decode("", "") -> {
                // Attaches the like users to the selected video and redraws only that cell.
                val likeInfo = result.data as LikeInfoResponse
                selectedVideo?.allLikeUser = likeInfo.likeUser
                selectedVideo?.showAllUser = true
                adapter?:return
                adapter!!.notifyItemChanged(selectedPosition)
            }
            // Acts only if the downloaded file is present at localFilePath.
            StringDecoder.decode("", "") -> if (File(localFilePath).exists()) {
                val videosBean = selectedVideo?:return

                Logger.log(StringDecoder.decode("", "") + localFilePath)
                val uploadVideo = UploadVideo()
                uploadVideo.title = videosBean.name
                uploadVideo.filePath = localFilePath
                uploadVideo.coverUrl = videosBean.coverUrl
                // The file name is the part of localFilePath after the first occurrence of the
                // decoded marker.
                uploadVideo.fileName = localFilePath?.substring(localFilePath!!.indexOf(StringDecoder.decode("", "")) + 1)
                uploadVideo.templateId = videosBean.videoTemplateId
                uploadVideo.createDate = Date()
                uploadVideo.needPonit = true
                // saveAsync can return null; then no toast is shown and exported stays false.
                val saveExecutor = uploadVideo.saveAsync()

                saveExecutor?:return

                // The listener sets exported, which makes onDestroy dispatch two refresh events,
                // and shows the export toast.
                saveExecutor.listen { success ->
                    run {
                        exported=true
                        showToast(R.string.text_export_to_creation)
                    }
                }
            }
        }
    }

    override fun onHttpFailed(tag: String) {
        // Runs for any failed request: it stops both indicators and, once a list response has
        // arrived, reapplies its has-next state.
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        lastResponse?.let { response ->
            refreshLayout.setNoMoreData(!response.isHasNext)
            if (!response.isHasNext) {
                refreshLayout.finishLoadMoreWithNoMoreData()
            }
        }
    }

    /**
     * Set when a download URL is returned and read when the downloaded file is checked and saved.
     */
    private var localFilePath: kotlin.String? = null
    /**
     * Set after a successful delete, and read in onDestroy.
     */
    var hasDeleted:Boolean=false

    /**
     * Set by the save listener, and read in onDestroy.
     */
    var exported:Boolean=false

}
