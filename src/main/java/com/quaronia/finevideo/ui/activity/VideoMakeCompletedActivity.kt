/*
 * Presents a finished video: it plays the file in an embedded player sized to the video's aspect
 * ratio, shows a watermark badge and an export spinner, and lists recommended templates in a paged
 * two-column grid below. Every save or share button goes through startExportRequest, which records
 * the channel code, asks the presenter to export with the current watermark choice, and passes the
 * produced file to handleExportResult. handleExportResult looks up the matching UploadVideo row
 * and dispatches to one share call per channel. The presenter reports network results to onResult
 * by type: 7 for recommendations, 8 for the work id of this video, and 9 for a once-a-day query
 * whose date is kept in preferences. activityType, read once in initData, decides which toolbar
 * buttons show and whether leaving broadcasts EventBusClose.
 */
package com.quaronia.finevideo.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.RelativeLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CompletedNotifyResponse
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.http.bean.SaveGroupRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.fuseface.page.fromVideoItem
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.EventBusClose
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.mvp.presenter.VideoMakeCompletedPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.ScrollViewHasListener
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMShareAPI
import io.reactivex.disposables.Disposable
import java.io.File
import kotlin.math.abs
import kotlinx.android.synthetic.main.activity_video_make_completed.*
import org.litepal.LitePal
import unnamed.ActivityResultHelper
import unnamed.AppConstants
import unnamed.BackgroundTask
import unnamed.BaseContract
import unnamed.BitmapScaler
import unnamed.ClickFilter
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.NetworkUtils
import unnamed.PopupDialogManager
import unnamed.PreferenceStore
import unnamed.RouteResolver
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.VideoPlayerHelper
import unnamed.ViewUtils
import unnamed.Logger
import unnamed.EventBus

/**
 * The activity itself is the presenter's result listener, the click, scroll, app-bar offset and
 * grid item listener, and the load-more listener, so all of those callbacks arrive at methods of
 * this class.
 */
class VideoMakeCompletedActivity : BaseActivity(), BaseContract.HttpResultListener, View.OnClickListener, ScrollViewHasListener.OnScrollListener, AppBarLayout.OnOffsetChangedListener,
    VideoListAdapter.OnItemClickListener, OnLoadMoreListener {
    /**
     * Created on first access. initData calls attach(this) before loadTemplate and loadRecommend,
     * so results have a listener to return to.
     */
    val mCompletedPresenter by lazy { VideoMakeCompletedPresenter() }
    // 用于跟踪是否需要在 onRestart 中重新加载接口
    private var shouldReloadOnRestart = false
    // 用于跟踪 Activity 是否已经从暂停状态返回到前台
    private var isResumed = false
    /**
     * Released in onDestroy when it has been set.
     */
    var player: VideoPlayerHelper? = null
    private var isShareReady = false
    private var adapter: VideoListAdapter? = null
    private var hasFocusedOnce = false
    /**
     * Read from a boolean intent extra. When true, updateExportTip shows one fixed tip and the
     * home button sends an extra tracking click. The more-menu branch of onClick uses its own
     * local value with the same name, taken from an int extra.
     */
    private var isSaveOnly = false
    /**
     * The finished video passed in the intent. Its outputPath is used as the player source, as the
     * export input and as the LitePal lookup key. userWorkId and popupType are filled in later by
     * result type 8.
     */
    var videoDetail: VideoDetailModel? = null

    /**
     * Stays 0 until initData reads the extra. It is compared with the REQUEST_CODE_500x constants
     * to choose buttons, menu entries and close behaviour.
     */
    private var activityType = 0

    /**
     * These four tasks are only cancelled here, in onDestroy, when they are non-null.
     */
    private var exportTask: BackgroundTask? = null
    private var shareTask: BackgroundTask? = null
    private var uploadTask: BackgroundTask? = null
    private var notifyTask: BackgroundTask? = null
    private var progressDisposable: Disposable? = null


    // 0 未点击
    // 2000 保存到本地
    // 2001 分享微信
    // 2002 分享朋友圈
    // 2003 分享抖音
    // 2004 分享快手
    // 2005 分享QQ
    // 2007 分享微博
    // 2008 分享更多
    var shareChannel = 0
    /**
     * Set only for channel codes 2001 and 2002 when an export result arrives.
     */
    var sharePath: String? = null

    /**
     * Set just before each queryUserWork call. Result type 9 compares against it to decide which
     * branch writes today's date.
     */
    var lastRequestTag: String? = null

    /**
     * Stays true until the first layout pass runs updateWaterMark. startExportRequest passes it to
     * the presenter, so the exported file follows the same watermark choice that is shown on
     * screen.
     */
    var showWaterMark = true

    // 视频宽高
    var videoWidth = 544
    /**
     * These defaults are used when the intent has no size extras. They set the player's aspect
     * ratio and are sent to the exporter as the output size.
     */
    var videoHeight = 960

    /**
     * The recommendation page number starts at 1. onLoadMore raises it before each request, and a
     * successful VIP result sets it back to 1.
     */
    private var pageIndex = 1
    /**
     * This list is passed into the adapter's constructor and is the list it shows. onItemClick
     * indexes it by adapter position, which is why the position is checked against its size.
     */
    private val recommendItems = arrayListOf<VideoItem>()
    /**
     * Holds only the recommended items of type 1 or 3, converted to VideoTemplateItem.
     * openTemplateItem sends the whole list to VideoDetailActivity and looks up the tapped
     * template in it by id.
     */
    private var templateItems = arrayListOf<VideoTemplateItem>()

    override fun getLayoutId(): Int {
        return R.layout.activity_video_make_completed
    }

    /**
     * Makes the status bar transparent with light icons and lets the layout adjust for the soft
     * keyboard.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Reads the flags and the video model first, then sets up the player, layout and listeners.
     * finish() does not return from this method, so the remaining setup still runs after a
     * failure.
     */
    override fun initData(bundle: Bundle?) {
        isSaveOnly = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        TrackManager.trackPageShow(StringDecoder.decode("", ""))
        // 加载视频详情
        if (intent.hasExtra(StringDecoder.decode("", "")) && intent.getSerializableExtra(StringDecoder.decode("", "")) != null) {
            videoDetail = intent.getSerializableExtra(StringDecoder.decode("", "")) as VideoDetailModel
        } else {
            showToast(R.string.toast_merge_video_faild)
            finish()
        }
        // 加载视图类型
        if (activityType == 0 && intent.hasExtra(StringDecoder.decode("", ""))) {
            activityType = intent.getIntExtra(StringDecoder.decode("", ""), 0)
        }
        // 设置 video
        try {
            video_view.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            video_view.setCardView(cv_make_completed)
            video_view.setVideoPath(videoDetail?.outputPath!!)
            video_view.setAutoPlay(true)
        } catch (e: Exception) {
            e.printStackTrace()
            showToast(R.string.toast_merge_video_faild)
            finish()
        }
        // 获取传入的宽高，如果没有宽高，使用默认值
        videoWidth = intent.getIntExtra(StringDecoder.decode("", ""), videoWidth)
        videoHeight = intent.getIntExtra(StringDecoder.decode("", ""), videoHeight)
        // 需要放到 post 中，否则获取到的宽高是 0
        cv_make_completed_container.post {
            // 初始化动态屏幕适配
            adjustVideoLayout()
        }
        // Must come before the two presenter requests below.
        mCompletedPresenter.attach(this)
        mCompletedPresenter.loadTemplate(videoDetail?.videoTemplateId ?: "")
        // 初始化隐藏导出按钮
        if (activityType == AppConstants.REQUEST_CODE_5002) {
            // The standalone export button is shown only for REQUEST_CODE_5002. Other types save
            // through the share row instead.
            iv_export.visibility = View.VISIBLE
        } else {
            iv_export.visibility = View.GONE
        }
        // The load-more listener is set before the first page is requested, so the first result
        // can already update the no-more-data state.
        initRefreshLayout()
        initRecyclerView()
        loadRecommendVideos()

        // 添加点击事件
        iv_back.setOnClickListener(this)
        iv_toolbar_more.setOnClickListener(this)
        iv_export.setOnClickListener(this)
        iv_share_wechat.setOnClickListener(this)
        iv_share_pyq.setOnClickListener(this)
        iv_share_douyin.setOnClickListener(this)
        iv_share_kuaishou.setOnClickListener(this)
        iv_share_qq.setOnClickListener(this)
        iv_share_weibo.setOnClickListener(this)
        iv_share_more.setOnClickListener(this)
        iv_water_mark.setOnClickListener(this)
        iv_cant_find_creation2.setOnClickListener(this)
        iv_call_home.setOnClickListener(this)
        app_layout.addOnOffsetChangedListener(this)
        iv_cant_find_creation.setOnClickListener(this)
        // The once-a-day work query is skipped for REQUEST_CODE_5002 at entry. Every export still
        // runs checkDateAndRequestAgain.
        if (activityType != AppConstants.REQUEST_CODE_5002) {
            // 请求接口查询作品，一天一次
            checkDateAndRequest()
        }
    }

    /**
     * 对video播放器进行动态屏幕适配，根据视频宽高比来调整播放器的宽度和高度。
     */
    private fun adjustVideoLayout() {
        // 播放器高度取屏幕宽度的 47%
        val targetHeight = (DensityUtils.getScreenWidth() * 0.47).toInt()
        // 根据视频宽高比计算播放器宽度
        val targetWidth = videoWidth * targetHeight / videoHeight
        // 获取播放器容器(cv_make_completed_container)的布局参数
        val parentParams = cv_make_completed_container.layoutParams as AppBarLayout.LayoutParams
        // 获取播放器卡片(cv_make_completed)的布局参数
        val cardParams = cv_make_completed.layoutParams as RelativeLayout.LayoutParams
        // 设置播放器容器的高度
        parentParams.height = targetHeight
        // 设置播放器卡片的高宽值
        cardParams.height = targetHeight
        // Example: a screen width of 1080 gives targetHeight = 507 (1080 × 0.47 = 507.6,
        // truncated). Integer arithmetic then gives targetWidth = 544 × 507 / 960 = 287, so the
        // card keeps the video's 544:960 shape.
        cardParams.width = targetWidth
        // 计算并设置水印的比例
        val widthRatio = ArithHelper.divideScale(targetWidth.toDouble(), videoWidth.toDouble(), 2).toFloat()
        // Both ratios are kept to two decimals. With the numbers above, 287/544 and 507/960 both
        // come to about 0.53, which is how much the player shrinks the video.
        val heightRatio = ArithHelper.divideScale(targetHeight.toDouble(), videoHeight.toDouble(), 2).toFloat()
        // The logo's native size is read as width at index 0 and height at index 1.
        val imageSize = BitmapScaler.getImageSize(R.drawable.ic_video_mark_logo)
        // The watermark is scaled by the same ratios as the video, so it keeps its size relative
        // to the frame.
        val markWidth = ArithHelper.multiply(imageSize[0].toFloat(), widthRatio).toInt()
        val markHeight = ArithHelper.multiply(imageSize[1].toFloat(), heightRatio).toInt()
        // 设置视频播放器的水印尺寸
        video_view.setSize(markWidth, markHeight)
        // 更新水印显示或隐藏
        updateWaterMark()
        // 更新导出进度显示
        showExportProgress(targetHeight)
    }

    /**
     * Out-of-range positions are ignored. itemType 1 opens template detail and 2 follows a
     * configured route. Any other type, including 3, does nothing on tap.
     */
    override fun onItemClick(view: View?, position: Int) {
        if (position < 0 || position >= recommendItems.size) {
            return
        }
        val item: VideoItem = recommendItems[position]
        when (item.itemType) {
            1 -> {
                // 跳转到模板详情
                openTemplateItem(item, position)
            }

            2 -> {
                // 按配置跳转
                openRedirect(item, position)
            }
        }
    }

    /**
     * 打开推荐列表 自动重定向配置
     */
    private fun openRedirect(item: VideoItem, position: Int) {
        // RouteResolver turns the item into route data, and the inherited openRoute performs the
        // navigation.
        val cacheRouteData = RouteResolver.resolve(item)
        openRoute(cacheRouteData)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // The page number is raised before the request so the request asks for the next page. If
        // the request fails, the number stays raised.
        pageIndex++
        loadRecommendVideos()
        val refreshLayout = findViewById<SmartRefreshLayout?>(R.id.refresh_layout)
        refreshLayout?.setEnableLoadMore(true)
    }

    /**
     * Requests pages of 10 items related to this video's template. The template id is sent as
     * empty when there is no videoDetail.
     */
    private fun loadRecommendVideos() {
        mCompletedPresenter.loadRecommend(
            VideoListRequest(
                pageIndex,
                10,
                videoDetail?.videoTemplateId ?: ""
            )
        )
    }

    /**
     * 启动回退动画
     */
    override fun handleBack() {
        // Pauses playback before the back handling so the audio stops while the page closes.
        if (video_view.isPlaying) {
            video_view.pause()
        }
        // For these four types, an EventBusClose broadcast is sent so subscribed screens earlier
        // in the flow can close too. REQUEST_CODE_5002 does not broadcast.
        if (activityType == AppConstants.REQUEST_CODE_5003 || activityType == AppConstants.REQUEST_CODE_5004 || activityType == AppConstants.REQUEST_CODE_5001
            || activityType == AppConstants.REQUEST_CODE_5005
        ) {
            // 发出关闭当前页面的订阅
            EventBus.getDefault().dispatch(EventBusClose())
        }
        // The inherited back handling runs last, after the pause and the broadcast.
        super.handleBack()
    }

    /**
     * Ends both the refresh and load-more indicators after any request, whether or not it
     * succeeded, so a failed page does not leave a spinner running.
     */
    override fun onRequestFinished() {
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishRefresh()
        findViewById<SmartRefreshLayout>(R.id.refresh_layout)?.finishLoadMore()
    }

    override fun showError(message: String) {
    }

    /**
     * 更新刷新状态
     */
    private fun updateRefreshState(hasMore: Boolean) {

        // Called with the isHasNext flag of each recommendation page.
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
        // With no further pages, the layout is marked as having no more data, so auto load-more
        // stops asking. Otherwise the mark is cleared, which matters when paging starts again from
        // page 1.
        if (!hasMore) {
            refreshLayout.finishLoadMore(true)
            refreshLayout.finishLoadMoreWithNoMoreData()
            refreshLayout.setNoMoreData(true)
        } else {
            refreshLayout.setNoMoreData(false)
        }
    }

    /**
     * 初始化刷新布局
     */
    private fun initRefreshLayout() {
        // Pull-to-refresh is turned off, so this layout only pages forward. Auto load-more fires
        // at the bottom, but not while the content is too short to fill the view.
        val refreshLayout = findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        refreshLayout?.apply {
            setEnableRefresh(false)
            setEnableLoadMoreWhenContentNotFull(false)
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setEnableLoadMore(true)
            setEnableAutoLoadMore(true)
            setNoMoreData(false)
            setOnLoadMoreListener(this@VideoMakeCompletedActivity)
        }
        ViewUtils.applyStatusBarPadding(this, refreshLayout, false)
    }

    /**
     * 初始化RecyclerView
     */
    private fun initRecyclerView() {
        // The adapter shares recommendItems, so addData in onResult grows the same list that
        // onItemClick reads.
        adapter = VideoListAdapter(R.layout.item_video_list, recommendItems, StringDecoder.decode("", ""), 1)
        val layoutManager = GridLayoutManager(getActivityContext(), 2)
        rv_bottom.layoutManager = layoutManager
        // A 16 dp gap is used horizontally and vertically, with a smaller 4 dp top space.
        val space = DensityUtils.dp2px(16f)
        val itemDecoration = VideoListItemDecoration(space, space, space)
        itemDecoration.setTopSpace(DensityUtils.dp2px(4, this))
        rv_bottom.addItemDecoration(itemDecoration)
        rv_bottom.setHasFixedSize(true)
        // Nested scrolling is turned off for the grid, so it does not take part in nested
        // scrolling with the outer containers.
        rv_bottom.isNestedScrollingEnabled = false

        adapter?.setRecommendStyle(true)
        adapter?.bindToRecyclerView(rv_bottom)
        adapter?.setOnVideoItemClickListener(this)
    }

    /**
     * 播放器滑出可见区域时暂停播放
     */
    override fun onScrollChanged(scrollY: Int) {
        // Pauses once the scroll passes the player's bottom edge. A bottom of 0 means the player
        // has not been laid out yet, so no pause happens then.
        val height = video_view.bottom
        if (scrollY > height) {
            if (height != 0) {
                video_view.pause()
            }
        }
    }

    /**
     * 播放器滑出可见区域时暂停播放
     */
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        // verticalOffset is 0 when the app bar is fully expanded and grows more negative as it
        // collapses. Example: with the player bottom at 600, an offset of -600 or beyond pauses
        // playback.
        val height = video_view.bottom
        Logger.log(StringDecoder.decode("", "") + abs(verticalOffset) + StringDecoder.decode("", "") + height)
        if (abs(verticalOffset) >= height) {
            if (height != 0) {
                video_view.pause()
            }
        }
    }

    /**
     * 点击相关事件的监听器
     */
    override fun onClick(v: View) {
        // A click that comes too soon after the last one is still reported to the auto-tracker,
        // but it is otherwise ignored.
        if (ClickFilter.isFastClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            return
        }
        when (v.id) {
            R.id.iv_back -> {
                // 返回按钮
                handleBack()
                // The tracking event is sent after handleBack has started closing the page.
                trackPageEvent(StringDecoder.decode("", ""))
            }

            // The save button and all the share buttons go through one handler, which maps each
            // view id to a channel code.
            R.id.iv_export, R.id.iv_share_wechat, R.id.iv_share_pyq, R.id.iv_share_douyin, R.id.iv_share_kuaishou, R.id.iv_share_qq, R.id.iv_share_weibo, R.id.iv_share_more -> {
                onShareClick(v)
            }

            R.id.iv_call_home -> {
                // Opens MainActivity first, then sends event 10025 so it can switch to the
                // matching fragment.
                AppContext.instance.goTo(MainActivity::class.java)
                // 发送通知给MainActivity 展示对应的fragment
                EventBus.getDefault().dispatch(EventMessage<Any>(10025))

                trackPageEvent(StringDecoder.decode("", ""))
                if (isSaveOnly) {
                    TrackManager.trackClick(
                        StringDecoder.decode("", ""),
                        StringDecoder.decode("", ""),
                        null,
                        "",
                        TrackManager.trackInfo
                    )
                }
            }

            R.id.iv_toolbar_more -> {
                // 更多按钮 弹出popupWindow
                var isSaveOnly = intent.getIntExtra(StringDecoder.decode("", ""), 2000) == 2000
                var showTemplateDetail = true
                // The "view template details" entry is hidden for REQUEST_CODE_5002.
                if (activityType == AppConstants.REQUEST_CODE_5002) {
                    showTemplateDetail = false
                }
                PopupDialogManager.getInstance().showVideoCompletedMenu(this, v, isSaveOnly, showTemplateDetail, { popupView ->
                    //查看使用详情
                    openTemplateDetail(this,popupView)

                }, { popupView ->
                    //删除作品
                    confirmDelete(this,popupView)

                }, { popupView ->
                    //导出视频
                    exportVideo(this,popupView)

                })
            }

            R.id.iv_water_mark -> {
                // 水印点击
                VipActivity.launch(this, null, 1009, position = StringDecoder.decode("", ""))
                val trackInfo = TrackManager.trackInfo
                if (trackInfo != null) {
                    // The watermark click is tracked only when shared tracking info has been set.
                    TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), info = trackInfo)
                }
            }
            R.id.iv_cant_find_creation , R.id.iv_cant_find_creation2 -> {
                // Opens SimpleActivity with an extra that chooses its content. Any open popup is
                // closed afterwards.
                val intentPolicy = Intent(this@VideoMakeCompletedActivity, SimpleActivity::class.java)
                intentPolicy.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                openActivity(intentPolicy)
                // 关闭弹窗
                PopupDialogManager.getInstance().dismissPopup()
            }
        }
        // Every click that was not filtered out is reported here once, after its branch has run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    /**
     * Only the home item sends EventBusClose, and only for 5001, 5003 and 5004. This method
     * returns true for every item, so every menu selection counts as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            if (activityType == AppConstants.REQUEST_CODE_5003 || activityType == AppConstants.REQUEST_CODE_5004 || activityType == AppConstants.REQUEST_CODE_5001) {
                EventBus.getDefault().dispatch(EventBusClose())
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    /**
     * 删除作品确认弹窗
     */
    private fun confirmDelete(videoMakeCompletedActivity: VideoMakeCompletedActivity, it: View) {

        // The delete runs only when the dialog's confirm button is pressed. The popup is dismissed
        // right away, without waiting for the dialog.
        showConfirmDialog(StringDecoder.decode("", ""), getString(R.string.confirm), { dialog, which ->
            val task = queryUploadVideo()
            // If no UploadVideo row matches outputPath, confirming does nothing and the page stays
            // open.
            task?.let {
                val detail = videoDetail
                val templateName = detail?.templateName
                // 删除生成的视频
                FileUtils.deleteFile(task.filePath)
                try {
                    if (File(task.coverUrl).exists()) {
                        FileUtils.deleteFile(task.coverUrl)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                task.delete()
                // 发送删除作品的事件
                EventBus.getDefault().dispatch(EventMessage<Any>(20018))
                finish()

            }

        }, getString(R.string.cancel), null)
        PopupDialogManager.getInstance().dismissPopup()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)

    }

    /**
     *  查看使用详情弹窗
     */
    private fun openTemplateDetail(videoMakeCompletedActivity: VideoMakeCompletedActivity, it: View) {

        PopupDialogManager.getInstance().dismissPopup()
        val vipType = intent.getIntExtra(StringDecoder.decode("", ""), 2000)
        // 跳转到模板详情
        val currentTask = queryUploadVideo()
        // Acts only when the database row has both a templateId and a title. Without them, the tap
        // is only tracked.
        if (currentTask != null && isNotEmpty(currentTask.templateId) && isNotEmpty(currentTask.title)) {
            if (AppConstants.REQUEST_CODE_5002 == activityType) {
                // For REQUEST_CODE_5002, a one-item template list is built from the stored row and
                // detail opens at index 0. Other types just close this page instead.
                val templateItem = VideoTemplateItem().apply {
                    templateId = currentTask.templateId
                    templateName = currentTask.title.orEmpty()
                    coverUrl = currentTask.coverUrl
                    templateLockType = currentTask.templateLockType
                }

                var intent = Intent(this, VideoDetailActivity::class.java)

                intent.putExtra(StringDecoder.decode("", ""), arrayListOf(templateItem))
                intent.putExtra(StringDecoder.decode("", ""), currentTask.categoryName)
                intent.putExtra(StringDecoder.decode("", ""), 0)
                intent.putExtra(StringDecoder.decode("", ""), 0)

                openActivity(intent, true)

            } else {
                finish()

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(it)
    }

    /**
     *  导出视频弹窗
     */
    private fun exportVideo(videoMakeCompletedActivity: VideoMakeCompletedActivity, it: View) {

        // Uses code 2000, the same save path as the standalone export button.
        startExportRequest(videoDetail?.outputPath!!, 2000)
        PopupDialogManager.getInstance().dismissPopup()
        SensorsDataAutoTrackHelper.trackViewOnClick(it)

    }


    /**
     * type 7 is a recommendation page, 8 is the work-id notification, and 9 is the once-a-day
     * query. Any other type is ignored.
     */
    override fun onResult(type: Int, result: HttpResult<*>) {
        when (type) {
            7 -> {
                val response = result.data as VideoListResponse
                // The paging state is updated before the empty check, so an empty last page still
                // stops further loading.
                updateRefreshState(response.isHasNext)

                if (isNotEmpty(response.videos)) {
                    // Only templateItems is cleared on page 1. The new rows are always appended to
                    // the adapter's list.
                    if (pageIndex == 1) {
                        templateItems.clear()
                    }
                    val newItems = ArrayList<VideoItem>()
                    for (section in response.videos) {
                        if (isNotEmpty(section.videoTemplates)) {
                            section.videoTemplates.forEachIndexed { _, item ->
                                newItems.add(item)
                                // Types 1 and 3 are also kept as VideoTemplateItem, so the detail
                                // screen gets a list in which openTemplateItem can find the tapped
                                // id.
                                if (item.itemType == 1 || item.itemType == 3) {
                                    // 保存一份用于跳转到模板详情
                                    var templateItem = VideoTemplateItem()
                                    templateItem.exchangeByVideoItem(item)
                                    templateItems.add(templateItem)
                                }
                            }
                        }
                    }
                    adapter?.addData(newItems)
                    line_bottom.visibility = View.VISIBLE
                    tv_like.visibility = View.VISIBLE
                    rv_bottom.visibility = View.VISIBLE
                } else {
                    // An empty page hides the grid. The "like" header and the divider keep
                    // whatever visibility they already had.
                    rv_bottom.visibility = View.GONE
                }
            }
            8 -> {
                val response = result.data as CompletedNotifyResponse
                // 有 userWorkId 时保存作品信息
                if (isNotEmpty(response.userWorkId)) {
                    videoDetail?.userWorkId = response.userWorkId
                    videoDetail?.popupType = response.popupType
                    saveUserWorkId(response.userWorkId!!)
                }

            }
            9 -> {
                // 记录本次查询日期
                if (lastRequestTag == StringDecoder.decode("", "")) {
                    val currentDate = DateTimeUtils.currentDate()
                    val date = DateTimeUtils.formatDate(currentDate, DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                    PreferenceStore.putString(StringDecoder.decode("", ""), date)
                    Logger.log(StringDecoder.decode("", "") + date)
                }else {
                    val currentDate = DateTimeUtils.currentDate()
                    val date = DateTimeUtils.formatDate(currentDate, DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
                    PreferenceStore.putString(StringDecoder.decode("", ""), date)
                }

            }
        }
    }

    //保存userWorkId到本地
    private fun saveUserWorkId(userWorkId: String) {
        // Uses the first row that queryUploadVideo returns. If there is no row, the id is not
        // saved.
        val currentTask = queryUploadVideo()
        if (currentTask != null) {
            currentTask.userWorkId = userWorkId
            currentTask.save()
        }
    }

    //检查日期并发起请求
    private fun checkDateAndRequest() {
        // Compares two date strings in the same yyyyMMdd_zh format. With no stored date, or a
        // stored date that differs from today's, it sets the tag and queries. When they are equal,
        // it only logs.
        val currentDate = DateTimeUtils.currentDate()
        val date = DateTimeUtils.formatDate(currentDate, DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val lastRequestDate = PreferenceStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(lastRequestDate)) {
            //上次没调用过，直接调用一次
            lastRequestTag = StringDecoder.decode("", "")
            mCompletedPresenter.queryUserWork(StringDecoder.decode("", ""))
        } else {
            //判断是否同一天
            if (lastRequestDate == date)  {
                Logger.log(StringDecoder.decode("", "") + date)
            } else {
                //一天一次，每天都调用一次
                lastRequestTag = StringDecoder.decode("", "")
                mCompletedPresenter.queryUserWork(StringDecoder.decode("", ""))
            }
        }
    }
    // 导出前检查当天是否已查询
    private fun checkDateAndRequestAgain() {
        // Uses the same once-a-day rule, checked again at every export. This covers pages that
        // skipped the check at entry, and days that changed while the page was open.
        val currentDate = DateTimeUtils.currentDate()
        val date = DateTimeUtils.formatDate(currentDate, DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        val lastRequestDate = PreferenceStore.getString(StringDecoder.decode("", ""))
        if (TextUtils.isEmpty(lastRequestDate)) {
            //上次没调用过，直接调用一次
            lastRequestTag = StringDecoder.decode("", "")
            mCompletedPresenter.queryUserWork(StringDecoder.decode("", ""))
        } else {
            //判断是否同一天
            if (lastRequestDate == date)  {
                Logger.log(StringDecoder.decode("", "") + date)
            } else {
                //一天一次，每天都调用一次
                lastRequestTag = StringDecoder.decode("", "")
                mCompletedPresenter.queryUserWork(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * 更新导出提示，Vip 用户无水印提示
     */
    private fun updateExportTip() {
        // 如果是保存页面，提示文字固定
        if (isSaveOnly) {
            // Save-only pages always get this fixed tip. The VIP check that follows is skipped.
            tv_export_save_tip.text = StringDecoder.decode("", "")
            return
        }
        // VIP users get new text in both tip views. Other users only get a new save tip, and
        // tv_export_tip keeps its current text.
        if (UserVipManager.isVipActive()) {
            tv_export_tip.text = StringDecoder.decode("", "")
            tv_export_save_tip.text = StringDecoder.decode("", "")
        } else {
            tv_export_save_tip.text = StringDecoder.decode("", "")
        }
    }

    /**
     * 点击保存或分享按钮
     */
    private fun onShareClick(v: View) {

        // Every branch reads outputPath with !!, so a missing path throws before any export
        // starts.
        var path: String? = null
        when (v.id) {
            R.id.iv_export -> {
                // 保存按钮
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2000)
            }

            R.id.iv_share_wechat -> {
                // 微信按钮
                if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                    showToast(R.string.toast_network_error)
                    return
                }
                isShareReady = false
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2001)
            }

            R.id.iv_share_pyq -> {
                // 朋友圈按钮
                if (!NetworkUtils.isNetworkAvailable(AppContext.instance)) {
                    showToast(R.string.toast_network_error)
                    return
                }
                isShareReady = false
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2002)
            }

            R.id.iv_share_douyin -> {
                // 抖音按钮
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2003)
            }

            R.id.iv_share_kuaishou -> {
                // 快手按钮
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2004)
            }

            R.id.iv_share_qq -> {
                //QQ分享
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2005)
            }

            R.id.iv_share_weibo -> {
                // 微博按钮
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2007)
            }

            R.id.iv_share_more -> {
                // 更多按钮
                path = videoDetail?.outputPath
                startExportRequest(path!!, 2008)
            }

        }

    }

    /**
     * Records the channel code and pauses playback before exporting. The once-a-day check also
     * runs here, so it happens on every save or share.
     */
    private fun startExportRequest(path: String, requestCode: Int) {
        // 保存分享渠道
        shareChannel = requestCode
        // 暂停播放
        video_view.pause()

        checkDateAndRequestAgain()

        // The save-only flag is set only for channel 2003. The output size and watermark follow
        // the page's current values.
        val params = VideoMakeCompletedPresenter.PresenterParams<String>().setPath(path).setType(requestCode).setSaveOnly(requestCode == 2003)
            .setWidth(videoWidth).setHeight(videoHeight).setWatermark(showWaterMark)
        mCompletedPresenter.submitExport(params) { result ->
            val quality = if (result.height == 720) 2 else 1
            handleExportResult(result.path!!, requestCode, quality)
        }
    }


    /**
     * Not REQUEST_CODE_5002: hides the more menu, shows the home button, and spins a loading icon
     * until the presenter reports that the export of outputPath is done, then shows the tips.
     * REQUEST_CODE_5002 shows the more menu, hides home and hides the spinner.
     */
    private fun showExportProgress(height: Int) {

        if (activityType != AppConstants.REQUEST_CODE_5002) {
            // 隐藏更多按钮
            iv_toolbar_more.visibility = View.GONE
            // 显示首页按钮
            iv_call_home.visibility = View.VISIBLE
            val animation: Animation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
            // A linear interpolator keeps the loading icon turning at a steady speed.
            animation.interpolator = LinearInterpolator()
            gv_dialog_process.visibility = View.VISIBLE
            tv_export_save_tip.text = StringDecoder.decode("", "")
            gv_dialog_process.startAnimation(animation)
            // The callback stops the spinner, hides it, shows the tip view and fills in its text
            // through updateExportTip.
            mCompletedPresenter.waitForExportDone(videoDetail?.outputPath) {
                gv_dialog_process.clearAnimation()
                gv_dialog_process.visibility = View.GONE
                tv_export_tip.visibility = View.VISIBLE
                updateExportTip()
            }
        } else {
            gv_dialog_process.visibility = View.GONE
            // 显示更多按钮
            iv_toolbar_more.visibility = View.VISIBLE
            // 隐藏首页按钮
            iv_call_home.visibility = View.GONE
        }

    }

    /**
     * Finds the UploadVideo rows whose column matches this video's outputPath, in the given order,
     * and returns the first one or null. Deleting, saving the work id, opening template details
     * and handling exports all depend on this row.
     */
    private fun queryUploadVideo(): UploadVideo? {
        val items: List<UploadVideo> = LitePal.where(
            StringDecoder.decode("", ""), videoDetail?.outputPath
        ).order(StringDecoder.decode("", "")).find(UploadVideo::class.java)
        var currentTask: UploadVideo? = null
        if (!items.isEmpty()) {
            currentTask = items[0]
        }
        return currentTask
    }

    /**
     * 处理导出结果
     */
    private fun handleExportResult(path: String, shareType: Int, shareQuality: Int) {
        val currentTask = queryUploadVideo()
        // With no matching row, the export result is dropped: no dialog and no share.
        currentTask ?: return
        when (shareType) {
            // Save: closes the loading state and confirms with a dialog.
            2000 -> {
                dismissLoading()
                showExportSuccessDialog()
            }

            2001 -> {
                dismissLoading()
                // 微信好友分享,先保存分享结果，然后执行分享操作
                shareChannel = 2001
                sharePath = path
                shareByChannel(shareType, path)
            }

            2002 -> {
                // 微信朋友圈分享,先保存分享结果，然后执行分享操作
                shareChannel = 2002
                sharePath = path
                shareByChannel(shareType, path)
            }

            // These codes only close the loading state and call shareByChannel.
            2003, 2004, 2005, 2006, 2007 -> {
                dismissLoading()
                shareByChannel(shareType, path)
            }

            2008 -> {
                dismissLoading()
                // 更多按钮
                ShareUtils.shareFileToAllTargets(this, path, getString(R.string.text_share_video))
                // 埋点：更多分享
                trackShareEvent(StringDecoder.decode("", ""))
            }

            else -> {}
        }
    }

    /**
     * Makes one share call per code, then sends a tracking event with that channel's label. Codes
     * without a branch do nothing.
     */
    private fun shareByChannel(share: Int, path: String) {
        when (share) {
            2001 -> {
                ShareUtils.shareVideoToWeChat(this, path, getString(R.string.text_share_video))
                // 埋点：微信分享
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2002 -> {
                // 跳转第三方App 执行分享操作
                ShareUtils.launchWeChatApp(this)
                // 埋点：朋友圈分享
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2003 -> {
                // 抖音分享
                ShareUtils.shareVideoToOtherApp(this, path, getString(R.string.text_share_video))
                // 埋点：抖音分享
                trackShareEvent(StringDecoder.decode("", ""))
                // 上报所用模板
                RetrofitHelper.request<Any>(StringDecoder.decode("", ""), SaveGroupRequest(videoDetail?.videoTemplateId ?: ""))
            }

            2004 -> {
                ShareUtils.shareVideoToThirdAppA(this, path, getString(R.string.text_share_video))
                // 埋点：快手分享
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2005 -> {
                // QQ分享
                ShareUtils.shareVideoToApp(this, path, getString(R.string.text_share_video), ShareUtils.qqPackage, ShareUtils.qqClassName)
                // 埋点：QQ分享
                trackShareEvent(StringDecoder.decode("", ""))
            }

            2007 -> {
                ShareUtils.shareVideoToWeibo(this, path, getString(R.string.text_share_video))
                // 埋点：微博分享
                trackShareEvent(StringDecoder.decode("", ""))
            }

            else -> {}
        }
    }

    /**
     * 更新水印显示或隐藏
     */
    private fun updateWaterMark() {
        // 非会员且非模板视频时显示水印
        showWaterMark = !UserVipManager.isVipActive() && !isTemplateVideo()
        // The badge animates only while the app is in the foreground. Otherwise the animation is
        // cleared and the badge and its tip are hidden.
        if (showWaterMark && AppContext.instance.isForeground() && !isTemplateVideo()) {
            // A pivot of 0.5 on both axes rotates the badge around its centre between -10° and
            // +10°.
            val border: Animation =
                RotateAnimation(-10f, 10f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            border.interpolator = LinearInterpolator()
            // Each swing takes 400 ms and reverses without end. It stops only at clearAnimation.
            border.duration = 400
            border.repeatCount = Animation.INFINITE
            border.repeatMode = Animation.REVERSE
            iv_water_mark?.startAnimation(border)
            iv_water_mark_tip?.visibility = View.VISIBLE
            iv_water_mark?.setImageResource(R.mipmap.ic_has_water_mask_new)
        } else {
            iv_water_mark?.clearAnimation()
            iv_water_mark?.visibility = View.GONE
            iv_water_mark_tip?.visibility = View.GONE
        }
        // 同步播放器水印显隐
        video_view.setWaterMark(showWaterMark)
    }

    /**
     * 触发分享埋点
     */
    private fun trackShareEvent(channel: String) {
        // Sends an event only when shared tracking info has been set, for example by
        // openTemplateItem. Otherwise the share is not tracked.
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it, channel)
        }
    }

    private fun trackPageEvent(current: String) {
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(current, it)
        }
    }

    /**
     * 进入模板详情
     */
    private fun openTemplateItem(item: VideoItem, position: Int) {
        // Finds the tapped template's index in templateItems by id. The index stays -1 if it is
        // not there.
        val templateId = item.id
        var templateName: String? = item.name

        var templateSelected = -1
        for ((index, v) in templateItems.withIndex()) {
            if (v.templateId == templateId) {
                templateSelected = index
                break
            }
        }

        var intent = Intent(getActivityContext(), VideoDetailActivity::class.java)
        // Passes the whole templateItems list, a source code of 3, the grid position and the
        // matched index, so the detail screen can page through the recommendations.
        intent.putExtra(StringDecoder.decode("", ""), templateItems)
        intent.putExtra(StringDecoder.decode("", ""), 3)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), position)
        intent.putExtra(StringDecoder.decode("", ""), templateSelected)
        openActivity(intent)

        // Replaces the shared tracking info with data from this item. Share and page events sent
        // later use it.
        TrackManager.trackInfo = VideoEffectTrackInfo.fromVideoItem(item, StringDecoder.decode("", ""), isTemplateVideo())
        TrackManager.trackInfo?.let {
            val eventName = if (isTemplateVideo()) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            TrackManager.trackEvent(eventName, it)
        }
    }

    /**
     * 展示导出成功弹窗
     */
    private fun showExportSuccessDialog() {
        // The confirm button only closes the dialog and reports the tap to the tracker.
        showMessageDialog(getString(R.string.toast_export_video_success), getString(R.string.confirm), DialogInterface.OnClickListener { dialog, which ->
            dialog?.dismiss()
            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
        })
    }

    /**
     * Video types 2 and 3 count as template videos, which never get a watermark. With no
     * videoDetail, the answer is false.
     */
    fun isTemplateVideo(): Boolean {
        val detail = videoDetail ?: return false
        return detail.videoType == 2 || detail.videoType == 3
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful VIP purchase recomputes the watermark, updates the save tip and reloads
        // recommendations from page 1.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            updateWaterMark()
            tv_export_save_tip.text = StringDecoder.decode("", "")
            pageIndex = 1
            loadRecommendVideos()
        } else if (requestCode == 1012 && resultCode == RESULT_OK) {
            showToast(R.string.toast_share_success)
        } else if (requestCode == 1007 && resultCode == RESULT_OK) {
            ActivityResultHelper.handleResult(this)
        } else {
            // Every other case goes to the Umeng share SDK, including results for 1009, 1012 or
            // 1007 that were not RESULT_OK.
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
        // Pauses and blocks playback only when the player is not already paused. onResume allows
        // playback again.
        if (!video_view.isPaused()) {
            video_view.pause()
            video_view.setCanPlay(false)
        }
    }

    override fun onRestart() {
        super.onRestart()
        // The flag is cleared first so the delayed check runs at most once per restart.
        if (shouldReloadOnRestart) {
            shouldReloadOnRestart = false
            // After 200 ms, and only if the page has still not resumed, shows the work popup. It
            // needs a non-empty userWorkId and a popupType equal to one of two values.
            video_view.postDelayed({
                if (!isResumed) {
                    logInfo(StringDecoder.decode("", ""))
                    val userWorkId = videoDetail?.userWorkId
                    val popupType = videoDetail?.popupType
                    if (isNotEmpty(userWorkId) && isNotEmpty(popupType)
                        && (popupType == StringDecoder.decode("", "") || popupType == StringDecoder.decode("", ""))
                    ) {
                        getBasePresenter().showWorkPopup(userWorkId, popupType)
                    }
                }
            }, 200L)
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag here stops a pending restart reload from being set up again, and
        // isResumed = true makes any delayed check in onRestart do nothing.
        shouldReloadOnRestart = false
        isResumed = true
        // Player errors during resume are printed and ignored, so resuming the page does not
        // crash.
        try {
            video_view.resume()
            video_view.setCanPlay(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The page-show event is sent only on the first time the window gains focus. Later focus
        // changes are not tracked.
        if (hasFocus && !hasFocusedOnce) {
            hasFocusedOnce = true
            TrackManager.trackPageShow(StringDecoder.decode("", ""))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player, the progress subscription, any background tasks, and the share
        // SDK's hold on this activity.
        video_view.release()
        progressDisposable?.dispose()
        player?.release()
        exportTask?.cancel()
        shareTask?.cancel()
        uploadTask?.cancel()
        notifyTask?.cancel()
        UMShareAPI.get(this).release()
    }

    override fun getPageTitle(): String? {
        return null
    }

    //region ------------------------------Sensor 神策配置---------------

    override fun getSensorEventId(): String? {
        // Chooses the analytics event id from an int extra that defaults to 2000. Codes 2001, 5003
        // and 5004 have their own ids, and every other value uses the general "video completed"
        // id.
        val fromType: Int = intent.getIntExtra(StringDecoder.decode("", ""), 2000)

        return when (fromType) {
            2001 -> getString(R.string.sensor_event_id_camera_completed)
            AppConstants.REQUEST_CODE_5003 -> getString(R.string.sensor_event_id_clip_completed)
            AppConstants.REQUEST_CODE_5004 -> getString(R.string.sensor_event_id_mv_clip_completed)
            else ->  getString(R.string.sensor_event_id_video_completed)
        }
    }

    override fun getSensorTitle(): String {
        // Uses the same mapping as getSensorEventId, but returns page titles instead of event ids.
        val fromType: Int = intent.getIntExtra(StringDecoder.decode("", ""), 2000)

        return when (fromType) {
            2001 -> getString(R.string.sensor_title_camera_completed)
            AppConstants.REQUEST_CODE_5003 -> getString(R.string.sensor_title_clip_completed)
            AppConstants.REQUEST_CODE_5004 -> getString(R.string.sensor_title_mv_clip_completed)
            else -> getString(R.string.sensor_title_video_completed)
        }
    }

    //endregion --------------------------Sensor 神策配置---------------

}
