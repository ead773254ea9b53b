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
    private var templateItems = ArrayList<VideoTemplateItem>()
    private var fromSaveFlow = false

    override fun initView() {
        fromSaveFlow = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        getBinding().refreshLayout.setEnableRefresh(false)
        setupRecyclerView()
        getBinding().ivCantFindCreation2.setOnClickListener { onCantFindCreationClick() }
        getBinding().ivCallHome.setOnClickListener { onCallHomeClick() }
        getBinding().ivBack.setOnClickListener { onBackClick() }
        val tvExportSaveTip = getBinding().tvExportSaveTip
        val showTip = intent.getBooleanExtra(StringDecoder.decode("", ""), false)
        if (showTip) {
            tvExportSaveTip.text = StringDecoder.decode("", "")
        }
        getBinding().ivShareDouyin.setOnClickListener { onShareDouyinClick() }
        getBinding().ivShareKuaishou.setOnClickListener { onShareKuaishouClick() }
        getBinding().ivShareWechat.setOnClickListener { onShareWechatClick() }
        getBinding().ivSharePyq.setOnClickListener { onSharePyqClick() }
        getBinding().ivShareQq.setOnClickListener { onShareQqClick() }
        getBinding().ivShareMore.setOnClickListener { onShareMoreClick() }
        getViewModel().recommendLiveData.observe(this) { response ->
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
        intent.getStringExtra(StringDecoder.decode("", ""))?.let { path ->
            getViewModel().keyword = path
            Glide.with(this).DNAOJ().load(path).into(getBinding().ivResultCanvas)
        }
        val templateId = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""
        getViewModel().loadRecommend(templateId)
    }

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
            videoAdapter?.let { adapter ->
                adapter.setNewData(videoList)
            }
            getBinding().tvRecommendTitle.visibility = View.VISIBLE
            getBinding().rvBottom.visibility = View.VISIBLE
        } else {
            getBinding().rvBottom.visibility = View.GONE
        }
    }

    private fun setupRecyclerView() {
        getBinding().rvBottom.layoutManager = GridLayoutManager(this, 2)
        val dp16 = DensityUtils.dp2px(16, this)
        val spacing = VideoListItemDecoration(dp16, dp16, dp16)
        spacing.setItemSpacing(DensityUtils.dp2px(4, this))
        getBinding().rvBottom.addItemDecoration(spacing)
        getBinding().rvBottom.setHasFixedSize(true)
        getBinding().rvBottom.isNestedScrollingEnabled = false
        val adapter = VideoListAdapter(
            R.layout.item_video_list,
            videoItems,
            StringDecoder.decode("", ""),
            1
        )
        adapter.setSimpleMode(true)
        adapter.bindToRecyclerView(getBinding().rvBottom)
        adapter.setItemClickListener(object : VideoListAdapter.OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {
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
                ShareUtils.shareImageToWeChatApp(this, path, content)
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
                ShareUtils.shareImageToThirdApp(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2005 -> {
                ShareUtils.shareImageToQq(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }

            2007 -> {
                ShareUtils.shareImageToWeiboApp(this, path, content)
                trackShareChannel(StringDecoder.decode("", ""))
            }
        }
    }

    private fun trackShareChannel(channel: String) {
        TrackManager.getTrackInfo()?.let { trackInfo ->
            TrackManager.trackShare(StringDecoder.decode("", ""), trackInfo, channel)
        }
    }

    private fun openTemplateDetail(item: VideoItem) {
        val filteredTemplates = ArrayList<VideoTemplateItem>()
        templateItems.forEach { template ->
            if (!template.isAdItemType) {
                filteredTemplates.add(template)
            }
        }
        val selectedIndex = templateItems.indexOfFirst { it.templateId == item.id }
        val intent = Intent()
        intent.putExtra(StringDecoder.decode("", ""), filteredTemplates)
        intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
        intent.putExtra(StringDecoder.decode("", ""), selectedIndex)
        intent.setClass(this, FuseFaceDetailActivity::class.java)
        startActivity(intent)
        TrackManager.setTrackInfo(VideoEffectTrackInfo.fromVideoItem(item, StringDecoder.decode("", ""), false))
    }

    private fun onCallHomeClick() {
        AppContext.instance.backToActivity(MainActivity::class.java)
        if (fromSaveFlow) {
            TrackManager.trackClick(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null,
                "",
                TrackManager.getTrackInfo()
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
        getViewModel().keyword?.let { shareByChannel(2001, it) }
    }

    private fun onSharePyqClick() {
        getViewModel().keyword?.let { shareByChannel(2002, it) }
    }

    private fun onShareDouyinClick() {
        getViewModel().keyword?.let { shareByChannel(2003, it) }
    }

    private fun onShareKuaishouClick() {
        getViewModel().keyword?.let { shareByChannel(2004, it) }
    }

    private fun onShareQqClick() {
        getViewModel().keyword?.let { shareByChannel(2005, it) }
    }

    private fun onShareMoreClick() {
        getViewModel().keyword?.let {
            ShareUtils.shareFileChooser(this, it, getString(R.string.text_share_video))
        }
    }
}
