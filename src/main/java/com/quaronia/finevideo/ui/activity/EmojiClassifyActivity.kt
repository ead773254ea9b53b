/*
 * Shows one category's items as a paged three-column grid and opens a preview dialog when an item
 * is tapped; from the dialog a cover image can be downloaded to save or share, or an editor screen
 * can be opened. initView reads the category from the intent extras, sets up the grid and the
 * refresh layout, then calls loadVideoList. Paged responses arrive in onResult and are flattened
 * into two parallel lists: one feeds the adapter and the other feeds the preview. pageNum is
 * shared state: refresh resets it, load-more raises it and showError rolls it back. Each download
 * carries an action code as its tag, and the listener's taskEnd uses that tag to decide what to do
 * with the finished file.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.liulishuo.okdownload.DownloadTask
import com.liulishuo.okdownload.SpeedCalculator
import com.liulishuo.okdownload.core.breakpoint.BlockInfo
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo
import com.liulishuo.okdownload.core.cause.EndCause
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.DiyTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.DiyListAdapter
import com.quaronia.finevideo.ui.widget.GirdItemDecoration
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import java.io.File
import unnamed.EventTracker2
import unnamed.HttpResultContract
import unnamed.MvpView
import unnamed.PopupDialogManager
import unnamed.PresenterView
import unnamed.PreviewActionListener
import unnamed.RefreshLayout
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.DensityUtils

/**
 * 分类下表情列表（点击弹出预览）
 */
class EmojiClassifyActivity : BaseActivity(), HttpResultContract.ResultCallback, MvpView, PresenterView,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Read from an intent extra in initView and sent with every list request.
     */
    private var classifyId: String? = null
    /**
     * Falls back to an empty string when the extra is absent. It is used for the title, by the
     * adapter and in tracking calls.
     */
    private var classifyName: String? = null
    private var adapter: DiyListAdapter? = null

    /**
     * Holds only the most recently enqueued task, because each enqueueDownload call replaces the
     * reference.
     */
    private var downloadTask: DownloadTask? = null
    /**
     * Assigned first thing in initView. The QQ branch of taskEnd reads it, so it must not be
     * touched before initView runs.
     */
    lateinit var shareApi: UMShareAPI

    /**
     * One-based page index used by the next list request.
     */
    private var pageNum = 1
    private val pageSize = 30
    /**
     * Kept index-aligned with templateItems: entry i of both lists comes from the same template,
     * because the preview receives templateItems together with the adapter position.
     */
    private val videoItems = ArrayList<VideoItem>()
    private val templateItems = ArrayList<DiyTemplateItem>()

    override fun getLayoutId(): Int = R.layout.activity_emoji_classify

    override fun getTitleText(): String? = getString(R.string.title_video_collection)

    /**
     * Created on first use, which is the first loadVideoList call.
     */
    private val emojiPresenter: DiyPresenter by lazy {
        DiyPresenter()
    }

    override fun getSensorEventId(): String? = getString(R.string.sensor_event_id_category)

    override fun getSensorTitle(): String? = getString(R.string.sensor_title_category)

    /**
     * Only code 1006 is handled; results for any other code are ignored. Page 1 clears both lists
     * so a refresh replaces the data, while later pages append. Example: page 1 with groups of 3
     * and 4 templates gives 7 items, and a page 2 with 5 more templates gives 12.
     */
    override fun onResult(webApiCode: Int, result: IHttpResult<*>) {
        if (webApiCode == 1006) {
            val response = result.data as VideoListResponse
            if (pageNum == 1) {
                videoItems.clear()
                templateItems.clear()
            }
            if (isNotEmpty(response.videos)) {
                // The first group's classifyName, when present, overrides the title taken from the
                // intent.
                if (isNotEmpty(response.videos[0].classifyName)) {
                    setTitleBar(response.videos[0].classifyName)
                }
                for (videos in response.videos) {
                    if (isNotEmpty(videos.videoTemplates)) {
                        for (item in videos.videoTemplates) {
                            videoItems.add(item)
                            // Appended right after the matching videoItems entry so both lists
                            // stay the same length and order.
                            templateItems.add(
                                DiyTemplateItem(
                                    item.id, item.name,
                                    item.coverUrl, item.templateType,
                                    item.templateLockType, "", item.itemType
                                )
                            )
                        }
                    }
                }
            }
            // The whole accumulated list is handed over on every response, not just the new page.
            adapter?.setNewData(videoItems)
            findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
                finishRefresh()
                finishLoadMore()
                // When there is no next page, the footer switches to its no-more-data state, so
                // load-more stops firing.
                setNoMoreData(!response.isHasNext)
                if (!response.isHasNext) {
                    finishLoadMoreWithNoMoreData()
                    finishLoadMore(true)
                }
            }
        }
    }

    override fun showError(msg: String) {
        // Undoes the increment made by onLoadMore, so the failed page is requested again next
        // time; page 1 is never decremented.
        if (pageNum > 1) pageNum--
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            finishRefresh()
            finishLoadMore()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        pageNum = 1
        loadVideoList()
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        loadVideoList()
    }

    /**
     * Only taskEnd acts; every other callback is empty.
     */
    private val downloadListener = object : DownloadListener4WithSpeed() {
        override fun taskEnd(task: DownloadTask, cause: EndCause, e: Exception?, taskSpeed: SpeedCalculator) {
            val file = task.file
            file?.let {
                val filePath = file.absolutePath
                // A missing file, an end cause other than COMPLETED, or an empty path all show the
                // failure toast and leave taskEnd early. The elvis toast below fires only when
                // task.file is null, because the let block otherwise yields Unit.
                if (cause != EndCause.COMPLETED || !file.exists() || isEmpty(filePath)) {
                    showToast(R.string.toast_expression_download_fail)
                    return
                }
                // Runs for every successful download, whatever its tag; a tag other than 2000,
                // 2001 or 2005 gets nothing beyond this broadcast.
                broadcastMediaScan(filePath)
                // tag：2000 保存，2001 分享到微信，2005 分享到 QQ
                when (task.tag) {
                    2000 -> showToast(R.string.toast_export_video_success)
                    2001 -> {
                        val appName = getString(R.string.app_name)
                        ShareUtils.shareEmojiToWeChat(this@EmojiClassifyActivity, filePath, appName, appName)
                    }
                    2005 ->
                        ShareUtils.shareImageFile(this@EmojiClassifyActivity, shareApi, SHARE_MEDIA.QQ, File(filePath))
                }
            } ?: showToast(R.string.toast_expression_download_fail)
        }

        override fun blockEnd(task: DownloadTask, blockIndex: Int, info: BlockInfo?, blockSpeed: SpeedCalculator) {}
        override fun connectEnd(task: DownloadTask, blockIndex: Int, responseCode: Int, responseHeaderFields: MutableMap<String, MutableList<String>>) {}
        override fun connectStart(task: DownloadTask, blockIndex: Int, requestHeaderFields: MutableMap<String, MutableList<String>>) {}
        override fun infoReady(task: DownloadTask, info: BreakpointInfo, fromBreakpoint: Boolean, model: Listener4SpeedAssistExtend.Listener4SpeedModel) {}
        override fun progress(task: DownloadTask, currentOffset: Long, taskSpeed: SpeedCalculator) {}
        override fun progressBlock(task: DownloadTask, blockIndex: Int, currentBlockOffset: Long, blockSpeed: SpeedCalculator) {}
        override fun taskStart(task: DownloadTask) {}
    }

    /**
     * Returns without any feedback when either argument is empty. setPassIfAlreadyCompleted(false)
     * makes an already completed file download again instead of being skipped, and the 20 ms
     * minimum interval throttles progress callbacks. The code becomes the task tag that taskEnd
     * switches on.
     */
    private fun enqueueDownload(url: String?, filePath: String?, code:Int) {
        if (isEmpty(url) || isEmpty(filePath)) {
            return
        }
        downloadTask = DownloadTask.Builder(url!!, File(filePath))
            .setMinIntervalMillisCallbackProcess(20)
            .setPassIfAlreadyCompleted(false)
            .build()
        downloadTask?.tag = code
        downloadTask?.enqueue(downloadListener)
    }

    private fun broadcastMediaScan(filePath: String?) {
        // The path is appended as-is to a decoded prefix, with no escaping.
        val uri = Uri.parse(StringDecoder.decode("", "") + filePath)
        val intent = Intent(StringDecoder.decode("", ""), uri)
        this.sendBroadcast(intent)
    }

    private fun loadVideoList() {
        // The view is attached on the first call only, and later calls reuse the same presenter.
        if (!emojiPresenter.isViewAttached) {
            emojiPresenter.attachView(this)
        }
        emojiPresenter.requestVideoList(VideoListRequest(pageNum, pageSize, classifyId, false))
    }

    /**
     * Order matters: shareApi and the extras are set before the adapter and the list are built,
     * and the first load comes last.
     */
    override fun initView(savedInstanceState: Bundle?) {
        shareApi = UMShareAPI.get(this)
        classifyId = intent.getStringExtra(StringDecoder.decode("", ""))
        classifyName = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        val videoCollection = getString(R.string.title_expression_collection)
        setTitleBar(classifyName!!, videoCollection)

        adapter = DiyListAdapter(classifyName, ArrayList())
        // Three columns; the last argument of the decoration below must match this span count.
        findViewById<RecyclerView>(R.id.rv_emoji).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_emoji).addItemDecoration(
            GirdItemDecoration(
                DensityUtils.dp2px(18f), DensityUtils.dp2px(12f), DensityUtils.dp2px(13f),
                DensityUtils.dp2px(18f), 3
            )
        )
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.rv_emoji))
        adapter?.setOnItemClickListener(this)
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.apply {
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@EmojiClassifyActivity)
            setOnLoadMoreListener(this@EmojiClassifyActivity)
            setHeaderHeight(90f)
            setEnableAutoLoadMore(true)
            setEnableLoadMore(true)
        }
        loadVideoList()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Guards against out-of-range positions so the lookups below stay inside the lists.
        if (adapter == null || position < 0 || position >= adapter.itemCount) {
            return
        }
        // The same position indexes templateItems in the preview, which relies on the two lists
        // being aligned.
        val videoItem = adapter.data[position] as VideoItem
        PopupDialogManager.getInstance().showDiyPreview(
            this,
            findViewById<SmartRefreshLayout>(R.id.refresh_layout),
            templateItems,
            position,
            object : PreviewActionListener {
                override fun onExport(templateItem: DiyTemplateItem?) {
                    if (isNotEmpty(templateItem?.coverUrl)) {
                        val coverUrl = templateItem?.coverUrl!!
                        // The file name is the text after the last '/'. For example,
                        // ".../a/b/c.gif" gives "c.gif"; with no slash, lastIndexOf returns -1, so
                        // the whole URL becomes the name. Covers with the same name share one
                        // target file.
                        val coverName = coverUrl.substring(coverUrl.lastIndexOf('/') + 1)
                        val absolutePath = FileUtils.getEmojiDir() + File.separator + coverName
                        // Tag 2000 makes taskEnd show the export-success toast.
                        enqueueDownload(coverUrl, absolutePath, 2000)

                        EventTracker2.trackTripleValues(
                            getSensorTitle()!!, StringDecoder.decode("", ""), ""
                        )
                    }
                }

                override fun onShareQq(templateItem: DiyTemplateItem?) {
                    if (isNotEmpty(templateItem?.coverUrl)) {
                        val coverUrl = templateItem?.coverUrl!!
                        val coverName = coverUrl.substring(coverUrl.lastIndexOf('/') + 1)
                        val absolutePath = FileUtils.getEmojiDir() + File.separator + coverName
                        // Tag 2005 makes taskEnd share the downloaded file to QQ through shareApi.
                        enqueueDownload(coverUrl, absolutePath, 2005)

                        // The position is reported one-based.
                        EventTracker2.trackTemplateClick(
                            templateItem!!.id, 5, classifyName,
                            templateItem.name, position + 1, templateItem.templateLockType,
                            3, getSensorTitle()
                        )
                    }
                }

                // Unlike the other actions, this one does not check coverUrl. It opens the editor
                // even when templateItem is null, passing null id and name.
                override fun onMake(templateItem: DiyTemplateItem?) {
                    val intent = Intent(this@EmojiClassifyActivity, EmojiEditActivity::class.java)
                    intent.putExtra(StringDecoder.decode("", ""), templateItem?.id)
                    intent.putExtra(StringDecoder.decode("", ""), templateItem?.name)
                    intent.putExtra(StringDecoder.decode("", ""), 4)
                    intent.putExtra(StringDecoder.decode("", ""), 15)
                    intent.putExtra(StringDecoder.decode("", ""), classifyName)
                    // The position is passed to the editor one-based.
                    intent.putExtra(StringDecoder.decode("", ""), position+1)
                    openActivity(intent)
                    // Defaults to 0 when the launching intent has no such extra.
                    val pageSource: Int = this@EmojiClassifyActivity.intent.getIntExtra(StringDecoder.decode("", ""), 0)
                    // This tracking call uses the clicked videoItem rather than the templateItem
                    // passed to onMake.
                    EventTracker2.trackTemplateOpen(videoItem.id, 5, videoItem.name, classifyName, pageSource, StringDecoder.decode("", ""), videoItem.templateLockType, 15)
                }

                override fun onShareWechat(templateItem: DiyTemplateItem?) {
                    if (isNotEmpty(templateItem?.coverUrl)) {
                        val coverUrl = templateItem?.coverUrl!!
                        val coverName = coverUrl.substring(coverUrl.lastIndexOf('/') + 1)
                        val absolutePath = FileUtils.getEmojiDir() + File.separator + coverName
                        // Tag 2001 makes taskEnd share the file to WeChat, using the app name as
                        // both of its text arguments.
                        enqueueDownload(coverUrl, absolutePath, 2001)

                        EventTracker2.trackTemplateClick(
                            templateItem!!.id, 5, classifyName,
                            templateItem.name, position + 1, templateItem.templateLockType,
                            3, getSensorTitle()
                        )
                    }
                }
            }
        )
    }


}
