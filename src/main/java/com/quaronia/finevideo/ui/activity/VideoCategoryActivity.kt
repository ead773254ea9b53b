/*
 * Shows one video category as a two-column paged grid under a collapsing header, and sends taps on
 * grid items to detail screens. loadData takes the category id from the launching intent, along
 * with the choice between two presenter requests; initView(Bundle) builds the views first and then
 * calls it. onHttpResult fills the header from the first response entry, then replaces or appends
 * adapter data depending on pageNum, and copies certain items into templateList. onItemClick reads
 * templateList to give detail screens a list and a start index. onRefresh, onLoadMoreRequested and
 * onError move pageNum, which chooses the page requested next.
 */
package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.photosing.detail.page.PhotoSingDetailActivity
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.fuseface.page.fromVideoItem
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.presenter.VideoPresenter
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import com.quaronia.finevideo.utils.ArithHelper
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.android.synthetic.main.activity_video_category.*
import unnamed.CommonLoadMoreView
import unnamed.FaceTemplateRules
import unnamed.HttpContract
import unnamed.ImageLoader
import unnamed.MvpView
import unnamed.RefreshableLayout
import unnamed.StringDecoder
import unnamed.SignInContract
import unnamed.TrackManager
import unnamed.ViewUtils
import kotlin.math.abs
import unnamed.DensityUtils
import unnamed.StringUtils2

/**
 * description: 视频分类页面
 */
class VideoCategoryActivity : BaseActivity(), HttpContract.HttpView, MvpView, SignInContract.SignInView,
    VideoListAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * The analytics title below is also reused as the grid header text in initView.
     */
    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_new_video_category)
    }

    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_new_video_category)
    }

    override fun getSensorScreenName(): String? {
        return null
    }

    /**
     * Read from the intent in loadData, where an empty value finishes the activity; refresh and
     * load-more send nothing while it is null.
     */
    var categoryId: String? = null
    /**
     * Created on first use; loadData attaches this activity as its view before the first request.
     */
    val videoPresenter by lazy { VideoPresenter() }
    var adapter: VideoListAdapter? = null
    /**
     * Taken from the first response entry; it stands in for a missing topic name in the titles and
     * is passed to detail screens and tracking info.
     */
    var classifyName: String? = null

    var adInfo: AdInfo? = null
    /**
     * Chooses the presenter call for every page: loadTemplates when false, loadVideoList with a
     * VideoListRequest when true.
     */
    var isNewApi = false


    /**
     * One-based page to request next. Refresh and a result for request 1009 reset it to 1,
     * load-more increments it and onError steps it back.
     */
    var pageNum = 1

    /**
     * Items requested per page, for both request types.
     */
    val pageSize = 40
    /**
     * Feed for detail screens built from responses. Only items of itemType 1, 5 or 3 are converted
     * and added, in arrival order, and the list is cleared only when a first page brings items.
     */
    var templateList = arrayListOf<VideoTemplateItem>()

    /**
     * When the launching intent carries a true boolean flag, the current tracking info, if any, is
     * reported as an event before the normal back handling.
     */
    override fun handleBack() {
        if (intent.getBooleanExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), false
            )
        ) {
            TrackManager.trackInfo?.let {
                TrackManager.trackEvent(StringDecoder.decode("", ""), it)
            }
        }
        super.handleBack()
    }

    /**
     * Picks a destination by item type: type 1 opens a face-template screen or the video detail
     * screen, type 3 opens the face detail screen, and other types do nothing. Each route first
     * stores tracking info built from the item and reports it after starting the screen.
     */
    override fun onItemClick(view: View?, position: Int) {
        // Adapter positions count header rows. With one header, a tap at position 0 gives -1 and
        // is ignored, and position 3 maps to data item 2.
        val modelPosition = position - adapter!!.headerLayoutCount
        if (modelPosition < 0) {
            return
        }
        val item: VideoItem = adapter?.getItem(modelPosition) ?: return
        // templateType falls back to 1 when missing.
        val isFaceTemplate =
            FaceTemplateRules.isFaceTemplate(item.templateType ?: 1, item.videoType)
        if (item.itemType == 1) {
            TrackManager.trackInfo = VideoEffectTrackInfo.fromVideoItem(
                    item,
                    if (classifyName != null) classifyName ?: "" else "",
                    isFaceTemplate
                )
            //判断点击的模版是否是换脸类型
            if (isFaceTemplate) {
                // Finds the tapped item's index among the ids of non-ad templates, or -1 if it is
                // absent. return@forEachIndexed only ends the current lambda call, so the index ==
                // -1 guard is what keeps the first match: for ids [a, b, b] and tapped b, index is
                // 1.
                var index = -1
                val findIndex = templateList.filter {
                    !it.isAdItemType
                }.map { it.templateId }.toMutableList().apply {
                        forEachIndexed { i, key ->
                            if (index == -1 && key == item.id) {
                                index = i
                                return@forEachIndexed
                            }
                        }
                    }
                // Photo-sing templates go to their own detail screen and other face templates go
                // to the face detail screen. Both receive the same id list, in which null ids
                // become empty strings, and the same index.
                if (FaceTemplateRules.isPhotoSingTemplate(item.templateType ?: 1, item.videoType)) {
                    PhotoSingDetailActivity.start(
                        this,
                        index,
                        faceId = classifyName,
                        paths = findIndex.mapTo(ArrayList()) { it.orEmpty() }
                    )
                }else{
                    FaceDetailActivity.start(
                        this,
                        index,
                        selectedId = classifyName,
                        imagePaths = findIndex.mapTo(ArrayList()) { it.orEmpty() }
                    )
                }
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                }
                return
            }

            // Here the index is taken over the whole templateList, without the ad filter used in
            // the face route above.
            var index = -1
            templateList.forEachIndexed { i, detail ->
                if (index == -1 && detail.templateId == item.id) {
                    index = i
                    return@forEachIndexed
                }
            }
            // The detail screen receives the full template list, a constant 2, the category name,
            // the adapter-relative model position and the list index, each under a decoded key.
            val intent = Intent(this, VideoDetailActivity::class.java)
            intent.putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), templateList
            )
            intent.putExtra(StringDecoder.decode("", ""), 2)
            intent.putExtra(StringDecoder.decode("", ""), classifyName)
            intent.putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), modelPosition
            )
            intent.putExtra(
                StringDecoder.decode(
                    "",
                    ""
                ), index
            )
            openActivity(intent)
            TrackManager.trackInfo?.let {
                TrackManager.trackEvent(StringDecoder.decode("", ""), it)
            }
        } else {
            if (item.itemType == 3) {
                TrackManager.trackInfo = VideoEffectTrackInfo.fromVideoItem(
                        item,
                        if (classifyName != null) classifyName ?: "" else "",
                        isFaceTemplate
                    )
                // Uses the same first-match index over non-ad template ids as the type 1 face
                // route.
                var index = -1
                val findIndex = templateList.filter {
                    !it.isAdItemType
                }.map { it.templateId }.toMutableList().apply {
                    forEachIndexed { i, key ->
                        if (index == -1 && key == item.id) {
                            index = i
                            return@forEachIndexed
                        }
                    }
                }
                FaceDetailActivity.start(
                    this, index, selectedId = classifyName, imagePaths = findIndex.mapTo(ArrayList()) { it.orEmpty() }
                )
                TrackManager.trackInfo?.let {
                    TrackManager.trackEvent(StringDecoder.decode("", ""), it)
                }
            }
        }
    }

    /**
     * Opens the image editor with the item's id, name and template type, a constant 1, the
     * category name and a one-based position, so position 0 is sent as 1.
     */
    fun startImageEditActivity(item: VideoItem, position: Int) {
        val intent = Intent(this, ImageEditActivity::class.java)
        intent.putExtra(StringDecoder.decode("", ""), item.id)
        intent.putExtra(StringDecoder.decode("", ""), item.name)
        intent.putExtra(StringDecoder.decode("", ""), item.templateType)
        intent.putExtra(StringDecoder.decode("", ""), 1)
        intent.putExtra(StringDecoder.decode("", ""), classifyName)
        intent.putExtra(StringDecoder.decode("", ""), position + 1)
        openActivity(intent)
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_video_category
    }

    /**
     * Sets up the toolbar, grid, adapter and refresh layout. It runs before loadData so that
     * responses find an adapter to fill.
     */
    fun initView() {
        tb_toolbar.title = ""
        setSupportActionBar(tb_toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
        }
        // This boolean extra goes to the adapter and, when true, also triggers a tracking event at
        // the end.
        val useSuggestRec = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        adapter = VideoListAdapter(
            R.layout.item_video_list,
            arrayListOf(),
            classifyName,
            2,
            useSuggestRec
        )
        // Two columns. The decoration gets 16dp for each of its three spacing arguments and 4dp of
        // item spacing.
        video_list.layoutManager = GridLayoutManager(this, 2)
        val topSpacing = DensityUtils.dp2px(16f)
        video_list.addItemDecoration(VideoListItemDecoration(topSpacing, topSpacing, topSpacing).apply {
            setItemSpacing(DensityUtils.dp2px(4f))
        })
        video_list.animation = null
        // A fixed size lets RecyclerView skip re-measuring itself when adapter content changes.
        video_list.setHasFixedSize(true)
        adapter?.setOnVideoItemClickListener(this)
        adapter?.bindToRecyclerView(video_list)
        adapter?.setLoadMoreView(CommonLoadMoreView())
        // Load-more fires when 15 items remain below the visible ones, well before the end of a
        // 40-item page.
        adapter?.setPreLoadNumber(15)
        adapter?.updateHeader(18, getSensorTitle(), 40)
        adapter?.setOnLoadMoreListener(this, video_list)
        // The refresh layout handles only pull-to-refresh. Paging is left to the adapter's
        // load-more, so the layout's own load-more stays off.
        refresh_layout?.apply {
            setEnableOverScrollBounce(false)
            setEnableOverScrollDrag(false)
            setOnRefreshListener(this@VideoCategoryActivity)
            setEnableAutoLoadMore(false)
            setHeaderHeight(90f)
            setEnableLoadMore(false)
        }
        ViewUtils.applyStatusBarPadding(this, tb_toolbar, false)
        // Fades the toolbar in as the header collapses.
        app_layout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                // 简单的基于toolbar的alpha渐变效果
                updateToolbarAlpha(this@VideoCategoryActivity, appBarLayout, verticalOffset)
            })
        if (useSuggestRec) {
            TrackManager.trackEvent(StringDecoder.decode("", ""))
        }
    }

    /**
     * The page requested is whatever pageNum holds: 1 on start, and 1 after a result for request
     * 1009.
     */
    fun loadData() {
        categoryId = intent.getStringExtra(StringDecoder.decode("", ""))
        isNewApi = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        if (isNotEmpty(categoryId)) {
            videoPresenter.attachView(this)
            if (!isNewApi) {
                videoPresenter.loadTemplates(
                    pageNum,
                    pageSize,
                    categoryId!!
                )
            } else {
                videoPresenter.loadVideoList(
                    VideoListRequest(
                        pageNum,
                        pageSize,
                        categoryId,
                        false
                    )
                )
            }
        } else {
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the first page when request 1009 returns RESULT_OK. loadData then reads the
        // intent again and attaches the presenter again.
        if (requestCode == 1009 &&
            resultCode == Activity.RESULT_OK
        ) {
            pageNum = 1
            loadData()
        }
    }

    /**
     * Undoes a load-more increment so the same page is asked for again: if page 3 fails, pageNum
     * goes to 2 and the next load-more requests 3. Page 1 stays at 1, and loadMoreFail runs only
     * if refresh_layout exists.
     */
    override fun onError(message: String) {
        dismissLoading()
        if (pageNum > 1) --pageNum
        refresh_layout?.run {
            finishRefresh()
            adapter?.loadMoreFail()
        }
    }

    override fun onLoadMoreRequested() {
        // pageNum is incremented before the request, so onError and onHttpResult see the page that
        // was asked for.
        ++pageNum
        if (categoryId != null) {
            if (!isNewApi) {
                videoPresenter.loadTemplates(pageNum, pageSize, categoryId!!)
            } else {
                videoPresenter.loadVideoList(
                    VideoListRequest(
                        pageNum,
                        pageSize,
                        categoryId,
                        false
                    )
                )
            }
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Every item returns true and is passed to the analytics menu tracker. Only the home
        // button does more, going through handleBack so its tracking also runs.
        when (item.itemId) {
            android.R.id.home -> {
                handleBack()
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    /**
     * View setup must come before loadData.
     */
    override fun initView(savedInstanceState: Bundle?) {
        initView()
        loadData()
    }

    /**
     * Transparent status bar with dark icons; keyboardEnable lets the library adjust the layout
     * when the soft keyboard shows.
     */
    override fun initImmersionBar() {
        ImmersionBar
            .with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Handles only result codes 1200 and 1600, whose data is cast to VideoListResponse. The first
     * entry of videos supplies the header content and this page's items; if it is missing, only
     * the load-more state is updated.
     */
    override fun onHttpResult(code: Int, result: IHttpResult<*>) {
        if (code == 1200 || code == 1600) {
            val videoClassifyResponse = result.data as VideoListResponse

            // Only a first-page result ends the pull-to-refresh spinner.
            if (pageNum == 1) {
                refresh_layout?.finishRefresh()
            }
            if (isNotEmpty(videoClassifyResponse.videos) && videoClassifyResponse.videos[0] != null) {
                val topicData = videoClassifyResponse.videos[0]
                classifyName = topicData!!.classifyName
                // 顶部运营描述区域的信息
                if (isNotEmpty(topicData.topicUrl))
                    ImageLoader.loadWithPlaceholderRes(
                        this,
                        topicData.topicUrl,
                        iv_category_bg,
                        R.color.color_9e9e9e
                    )
                // Title text prefers the topic name and falls back to classifyName; with neither,
                // the titles keep their current text.
                if (isNotEmpty(topicData.name)) {
                    tv_toolbar_title.text = topicData.name
                    tv_category_title.text = topicData.name
                } else if (StringUtils2.isNotEmpty(classifyName)) {
                    tv_toolbar_title.text = classifyName
                    tv_category_title.text = classifyName
                }
                // 设置文字颜色
                if (!TextUtils.isEmpty(topicData.topicColor)) {
                    // parseColor throws on strings it cannot read. The exception is caught, and
                    // the title and description keep their previous color.
                    try {
                        val color = Color.parseColor(topicData.topicColor)
                        tv_category_title.setTextColor(color)
                        tv_category_desc_1.setTextColor(color)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                if (isNotEmpty(topicData.count)) {
                    // The count string passes through Float so decimal text works: "1234.0"
                    // becomes 1234, is formatted with the CHINESE format type and gets a decoded
                    // suffix.
                    tv_make_count.text =
                        (ArithHelper.format(
                            topicData.count!!.toFloat().toInt(),
                            ArithHelper.NumericFormatTypeEnum.CHINESE
                        )
                                + StringDecoder.decode(
                            "",
                            ""
                        ))
                }
                ViewUtils.makeVisible(iv_category_bottom)
                if (isNotEmpty(topicData.describe)) {
                    tv_category_desc_1.text = topicData.describe
                }
                val videosData = topicData.videoTemplates
                // Items of itemType 45 never reach the adapter or templateList.
                val filterList = videosData.filter {
                    it.itemType != 45
                }
                if (isNotEmpty(filterList)) {
                    filterList.let {
                        // 如果说是第一次刷新
                        if (pageNum == 1) {
                            templateList.clear()
                            adapter?.setNewData(it)
                        } else {
                            adapter?.addData(it)
                        }

                        // Only types 1, 5 and 3 are converted with exchangeByVideoItem; other
                        // types appear in the grid but not in templateList.
                        it.forEach { template ->
                            if (template.itemType == 1 || template.itemType == 5 || template.itemType == 3) {
                                val videoTemplateItem = VideoTemplateItem()
                                videoTemplateItem.exchangeByVideoItem(template)
                                templateList.add(videoTemplateItem)
                            }
                        }
                    }
                }

            }
            // isHasNext decides whether the adapter keeps offering load-more or shows its end
            // state.
            if (videoClassifyResponse.isHasNext) {
                adapter?.loadMoreComplete()
            } else {
                adapter?.loadMoreEnd()
            }
        }
    }

    override fun onRefresh(refreshLayout: RefreshableLayout) {
        // Resets to the first page. In the loadVideoList case the request gets a trailing argument
        // 1, which loadData and load-more do not pass.
        pageNum = 1
        if (categoryId != null) {
            if (!isNewApi) {
                videoPresenter.loadTemplates(pageNum, pageSize, categoryId!!)
            } else {
                videoPresenter.loadVideoList(
                    VideoListRequest(
                        pageNum,
                        pageSize,
                        categoryId,
                        false, 1
                    )
                )
            }
        }
    }

    /**
     * Sign-in results are ignored here.
     */
    override fun onSignInResult(signInResult: IHttpResultSignIn<*>) {}

    companion object {

        /**
         * Alpha follows how far the header has collapsed: with a total scroll range of 300, an
         * offset of -150 gives 0.5 and -300 gives 1, so the toolbar is fully shown when collapsed.
         */
        private fun updateToolbarAlpha(
            activity: VideoCategoryActivity,
            appBarLayout: AppBarLayout,
            verticalOffset: Int
        ) {
            if (abs(verticalOffset) <= appBarLayout.totalScrollRange) {
                val alpha = abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange
                activity.tb_toolbar.alpha = alpha
            }
        }
    }
}
