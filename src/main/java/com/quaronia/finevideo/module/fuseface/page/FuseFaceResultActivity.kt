/*
 * Shows a generated image, offers ways to share it, and lists recommended videos below it.
 * initData loads the image from a path passed in the intent and stores that path in
 * viewModel.keyword, which every share button later reads. It also asks the view model for
 * recommendations, and the observer registered in initView feeds each response into the grid.
 * Tapping a recommendation opens FuseFaceDetailActivity with the filtered template list and
 * records the tapped item in the shared TrackManager.trackInfo, which share and home tracking read
 * later.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceResultBinding
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceResultVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.SimpleActivity
import com.quaronia.finevideo.ui.adapter.VideoListAdapter
import com.quaronia.finevideo.ui.widget.VideoListItemDecoration
import unnamed.DensityUtils
import unnamed.ShareUtils
import unnamed.StringDecoder
import unnamed.TrackManager

class FuseFaceResultActivity :
    BaseVBActivity<ActivityFuseFaceResultBinding, FuseFaceResultVM>() {
    private var videoAdapter: VideoListAdapter? = null
    private val videoItems = ArrayList<VideoItem>()
    /**
     * Holds only the recommended entries that can open a detail page, kept separate from the
     * grid's full list so that openTemplateDetail can pass them on.
     */
    private var templateItems = ArrayList<VideoTemplateItem>()
    /**
     * Set once from an intent extra and read later to decide whether the entry and home-click
     * events are tracked.
     */
    private var fromSaveFlow = false

    override fun initView() {
        fromSaveFlow = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        binding.refreshLayout.setEnableRefresh(false)
        setupRecyclerView()
        binding.ivCantFindCreation2.setOnClickListener { onCantFindCreationClick() }
        binding.ivCallHome.setOnClickListener { onCallHomeClick() }
        binding.ivBack.setOnClickListener { onBackClick() }
        val tvExportSaveTip = binding.tvExportSaveTip
        val showTip = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        if (showTip) {
            tvExportSaveTip.text = StringDecoder.decode("", "")
        }
        binding.ivShareDouyin.setOnClickListener { onShareDouyinClick() }
        binding.ivShareKuaishou.setOnClickListener { onShareKuaishouClick() }
        binding.ivShareWechat.setOnClickListener { onShareWechatClick() }
        binding.ivSharePyq.setOnClickListener { onSharePyqClick() }
        binding.ivShareQq.setOnClickListener { onShareQqClick() }
        binding.ivShareMore.setOnClickListener { onShareMoreClick() }
        // The observer is registered here, while the request is started in initData, so whatever
        // response arrives is bound to the grid.
        viewModel.recommend.observe(this) { response ->
            bindRecommendVideos(response)
        }
        if (fromSaveFlow) {
            TrackManager.trackEvent(StringDecoder.decode("", ""))
        }
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(false)
            .statusBarColor(StringDecoder.decode("", "")).fitsSystemWindows(true).init()
    }

    override fun initData() {
        // The image path is kept in viewModel.keyword; without this extra the image stays empty
        // and every share handler does nothing.
        intent.getStringExtra(StringDecoder.decode("", ""))?.let { path ->
            viewModel.keyword = path
            Glide.with(this).asBitmap().load(path).into(binding.ivResultCanvas)
        }
        // A missing template id becomes an empty string rather than null before it reaches
        // loadRecommend.
        val templateId = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        viewModel.loadRecommend(templateId)
    }

    /**
     * Flattens the templates of every returned video into one grid list and rebuilds templateItems
     * from the entries whose itemType is 1 or 3. For example, beans holding [A type 1, B type 2]
     * and [C type 3] give the grid A, B, C and templateItems A and C. An empty or null response
     * only hides the grid: templateItems, the adapter data and the title visibility keep their
     * earlier state.
     */
    private fun bindRecommendVideos(response: VideoListResponse) {
        if (!response.videos.isNullOrEmpty()) {
            templateItems.clear()
            val videoList = ArrayList<VideoItem>()
            response.videos.forEach { bean ->
                val templates = bean.videoTemplates
                if (!templates.isNullOrEmpty()) {
                    templates.forEach { item ->
                        videoList.add(item)
                        if (item.itemType == 1 || item.itemType == 3) {
                            val templateItem = VideoTemplateItem()
                            templateItem.exchangeByVideoItem(item)
                            templateItems.add(templateItem)
                        }
                    }
                }
            }
            // If setupRecyclerView has not run, the adapter is null and the grid is not updated,
            // although templateItems is still rebuilt.
            videoAdapter?.let { adapter ->
                adapter.setNewData(videoList)
            }
            binding.tvRecommendTitle.visibility = View.VISIBLE
            binding.rvBottom.visibility = View.VISIBLE
        } else {
            binding.rvBottom.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        // Two-column grid with 16dp padding from the decoration and 4dp between items. Nested
        // scrolling is turned off so that the list scrolls together with its parent instead of on
        // its own.
        binding.rvBottom.layoutManager = GridLayoutManager(this, 2)
        val dp16 = DensityUtils.dp2px(16, this)
        val spacing = VideoListItemDecoration(dp16, dp16, dp16)
        spacing.setItemSpacing(DensityUtils.dp2px(4, this))
        binding.rvBottom.addItemDecoration(spacing)
        binding.rvBottom.setHasFixedSize(true)
        binding.rvBottom.isNestedScrollingEnabled = false
        val adapter = VideoListAdapter(
            R.layout.item_video_list,
            videoItems,
            StringDecoder.decode("", ""),
            1
        )
        adapter.setSimpleMode(true)
        adapter.bindToRecyclerView(binding.rvBottom)
        adapter.setOnVideoItemClickListener(object : VideoListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
                // Guards against click positions past the current data, since the list is replaced
                // whenever a new response arrives.
                if (position <= adapter.data.lastIndex) {
                    openTemplateDetail(adapter.data[position] as VideoItem)
                }
            }
        })
        videoAdapter = adapter
    }

    // Channel codes: 2001 WeChat, 2002 Moments, 2003 Douyin, 2004 Kuaishou, 2005 QQ
    private fun shareByChannel(channel: Int, path: String) {
        val content = getString(R.string.text_share_video)
        when (channel) {
            2001 -> {
                ShareUtils.shareImageToWeChat(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2002 -> {
                ShareUtils.shareImageToWeChatTimeline(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2003 -> {
                ShareUtils.shareImageToOtherApp(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2004 -> {
                ShareUtils.shareImageToThirdAppA(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2005 -> {
                ShareUtils.shareImageToQQ(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2007 -> {
                ShareUtils.shareImageToWeibo(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }
        }
    }

    /**
     * Does nothing when no trackInfo has been set yet, for example when the user shares before
     * opening any recommendation.
     */
    private fun trackShareChannel(channel: String) {
        TrackManager.trackInfo?.let { trackInfo ->
            TrackManager.trackEvent(StringDecoder.decode("", ""), trackInfo, channel)
        }
    }

    /**
     * Ad-type templates are dropped before the index is looked up, so the index points into the
     * list the detail page receives. If the tapped video has no matching templateId, as with an
     * itemType 2 entry in the example above, selectedIndex is -1.
     */
    private fun openTemplateDetail(item: VideoItem) {
        val filteredTemplates = ArrayList<VideoTemplateItem>()
        templateItems.forEach { template ->
            if (!template.isAdItemType) {
                filteredTemplates.add(template)
            }
        }
        val selectedIndex = filteredTemplates.indexOfFirst { it.templateId == item.id }
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), filteredTemplates)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), selectedIndex)
        intent.setClass(this, FuseFaceDetailActivity::class.java)
        startActivity(intent)
        // trackInfo is replaced only after the detail page is started, and later share and home
        // events on this page report the last tapped recommendation.
        TrackManager.trackInfo = VideoEffectTrackInfo.fromVideoItem(item, StringDecoder.decode("", ""), false)
    }

    private fun onCallHomeClick() {
        // Goes back to MainActivity through AppContext without calling finish here. The click is
        // then tracked only when the page was reached through the save flow.
        AppContext.instance.backToActivity(MainActivity::class.java)
        if (fromSaveFlow) {
            TrackManager.trackClick(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null,
                "",
                TrackManager.trackInfo
            )
        }
    }

    private fun onCantFindCreationClick() {
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.setClass(this, SimpleActivity::class.java)
        startActivity(intent)
    }

    private fun onBackClick() {
        finish()
    }

    private fun onShareWechatClick() {
        viewModel.keyword?.let { shareByChannel(2001, it) }
    }

    private fun onSharePyqClick() {
        viewModel.keyword?.let { shareByChannel(2002, it) }
    }

    private fun onShareDouyinClick() {
        viewModel.keyword?.let { shareByChannel(2003, it) }
    }

    private fun onShareKuaishouClick() {
        viewModel.keyword?.let { shareByChannel(2004, it) }
    }

    private fun onShareQqClick() {
        viewModel.keyword?.let { shareByChannel(2005, it) }
    }

    private fun onShareMoreClick() {
        // Unlike the other share buttons, this one skips shareByChannel, so it sends no channel
        // tracking event.
        viewModel.keyword?.let {
            ShareUtils.shareFileChooser(this, it, getString(R.string.text_share_video))
        }
    }
}
