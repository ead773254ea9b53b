/*
 * Hosts the special-effects home screen: a collapsing header with a sign-in entrance and a
 * horizontal strip of banner topics, above a parent TabLayout that drives a ViewPager of video,
 * photo and play-way pages. initView wires everything in a fixed order. The pager must exist
 * before the tabs are built from it, and the bus subscription must exist before the first tab-list
 * fetch. Tab selections go through onParentTabPositionSelected, which moves the pager, records the
 * index on the view model and reloads banners for that tab. Topic taps fan out by redirectType and
 * actionType into activity launches or MainEvent messages sent on the event bus with code 10034.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectContainerBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.module.detail.baby.BabyPredictDetailActivity
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.sign.SignDialog
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import io.reactivex.disposables.Disposable
import unnamed.AppState
import unnamed.DensityUtils
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.MainEvent
import unnamed.PreferenceStore
import unnamed.SignConfigManager
import unnamed.StringDecoder
import unnamed.SchedulerTransformer
import unnamed.TrackManager
import unnamed.StringUtils2

/**
 * Acts as the topic adapter's click listener, so all banner taps arrive in onTopicSelected.
 */
class SpecialEffectContainerFragment : BaseVBFragment<FragmentSpecialEffectContainerBinding, SpecialEffectContainerVM>(),
    SpecialEffectsTopicAdapter.TopicClickListener {
    /**
     * Assigned only in setupViewPager, which initView calls before setupParentTabs reads the
     * pager's pages.
     */
    private lateinit var pagerAdapter: FragmentPagerAdapter
    /**
     * Starts with an empty list and is filled later from topBannerConfigLiveData.
     */
    private val topicAdapter by lazy { SpecialEffectsTopicAdapter(mutableListOf(), this) }
    /**
     * Bus subscription created in initView and disposed in onDestroy.
     */
    private var subscription: Disposable? = null

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentSpecialEffectContainerBinding {
        return FragmentSpecialEffectContainerBinding.inflate(inflater, container, false)
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Keeps the status bar height plus 5dp visible when the toolbar collapses. For example, a
        // 72px status bar at density 3 gives 72 + 15 = 87px.
        binding.collapsingToolbarLayout.minimumHeight = DensityUtils.getStatusBarHeight() + DensityUtils.dp2px(5f)
        // Pull-to-refresh asks the view model to reload. The spinner is stopped only when event
        // 20019 arrives on the bus.
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshTabType()
        }

        // 签到未开启时隐藏签到入口
       if (!SignConfigManager.isSignEnabled()) binding.lavEntranceSign.visibility = View.GONE

        // 签到入口的点击事件
        binding.lavEntranceSign.setOnClickListener {
            // Without a sign config the tap does nothing.
            SignConfigManager.getConfig()?.let {
                SignDialog(requireActivity(), StringDecoder.decode("", ""), it).showPopupWindow()
            }
        }

        // Setup order matters: setupViewPager must run before setupParentTabs, because
        // setupWithViewPager creates one tab per pager page.
        observeMainVM()
        setupTopicList()
        setupViewPager()
        // 默认初始化请求一次顶部轮转图
        viewModel.switchTopBannerConfigList(1)
        setupParentTabs()
        viewModel.selectionLiveData.observe(this) {
            selectParentTab(it)
        }
        // Events are delivered through SchedulerTransformer, so the handler can touch views.
        subscription =
            EventBus.getDefault().observe(EventMessage::class.java)
                .compose(SchedulerTransformer())
                .subscribe {
                    when(it.code) {
                        // 20019 ends the pull-to-refresh animation started by the refresh
                        // listener.
                        20019 -> {
                            binding.refreshLayout.finishRefresh()
                        }
                        // The guide request arrives with null data. This fragment re-dispatches
                        // the same code carrying a position, and that second message is skipped by
                        // the null check, so it is not handled again here.
                        20021 -> {
                            // 展示用户引导
                            if (null == it.data) {
                                // The guide needs at least one banner and a stored flag that is
                                // still false, so it shows at most once.
                                if(viewModel.topBannerConfigLiveData.value?.isNotEmpty() == true
                                    && PreferenceStore.getBoolean(StringDecoder.decode("", ""), false).not()) {
                                    // Fixed highlight rectangle in dp. At density 2 it becomes
                                    // left 32, top 192, width 320 and height 184 pixels.
                                    val left = DensityUtils.dp2px(16f)
                                    val top = DensityUtils.dp2px(96f)
                                    val width = DensityUtils.dp2px(160f)
                                    val height = DensityUtils.dp2px(92f)
                                    val position = SpecialEffectGuidePosition(left, top, width, height, viewModel.topBannerConfigLiveData.value?.firstOrNull()?.picUrl ?: "")
                                    // Only when the first banner's redirectUrl matches the decoded
                                    // value is the guide sent and the shown-flag saved. Otherwise
                                    // the flag stays false and a later 20021 retries.
                                    if (viewModel.topBannerConfigLiveData.value?.firstOrNull()?.redirectUrl.equals(StringDecoder.decode("", ""))) {
                                        EventBus.getDefault()
                                            .dispatch(
                                                EventMessage(
                                                    20021,
                                                    position
                                                )
                                            )
                                        PreferenceStore.putBoolean(
                                            StringDecoder.decode("", ""),
                                            true
                                        )
                                    }
                                }
                            }
                        }
                        else -> {

                        }
                    }
                }

        // Runs after the subscription exists, so completion events from this fetch are not missed.
        viewModel.fetchAllTabListInfo()
    }

    override fun onFragmentPause() {
        super.onFragmentPause()
        // Stops the sign-in animation while the fragment is paused.
        binding.lavEntranceSign.pauseAnimation()
    }

    private fun observeMainVM() {
        // Only events aimed at tab index 2 are forwarded to this screen's view model.
        getActivityViewModel(MainVM::class.java).eventLiveData.observe(this) {
            when (it.tabIndex) {
                2 -> {
                    viewModel.selectItem(it)
                }
            }
        }
    }

    private fun setupParentTabs() {
        // setupWithViewPager registers its own selection listener. That listener is cleared on the
        // next line, so page changes from taps happen only through onParentTabPositionSelected.
        binding.tabLayoutParent.setupWithViewPager(binding.vpContainer)

        // 自定义Tab样式
        binding.tabLayoutParent.clearOnTabSelectedListeners()
        // 遍历所有Tab来创建并设置自定义布局
        for (i in 0 until binding.tabLayoutParent.tabCount) {
            val tab = binding.tabLayoutParent.getTabAt(i)
            tab?.let {
                // Inflated with no parent, so customView.layoutParams starts null and the fallback
                // on 183 supplies a WRAP_CONTENT width and 32dp height.
                val customView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.item_special_effect_parent_tab, null)
                val tabText = customView.findViewById<TextView>(R.id.tv_tab_name)
                tabText.text = it.text
                // Initial styling mirrors the listener below: selected is bold, 24sp, black, with
                // a 7dp right margin, an 80dp width and a visible decor. Unselected is normal,
                // 16sp, a decoded colour, no margin and a wrap-content width.
                tabText.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (it.isSelected) 24f else 16f)
                tabText.setTextColor(
                    if (it.isSelected) Color.BLACK else Color.parseColor(
                        StringDecoder.decode("", "")
                    )
                )
                // The cast assumes tv_tab_name sits directly inside a ConstraintLayout in
                // item_special_effect_parent_tab.
                tabText.layoutParams?.let { layoutParams ->
                    val params = layoutParams as ConstraintLayout.LayoutParams
                    val margin = if (it.isSelected) {
                        DensityUtils.dp2px(7, requireContext())
                    } else {
                        0
                    }
                    params.setMargins(0, 0, margin, 0)
                    tabText.layoutParams = layoutParams
                }

                val decorView = customView.findViewById<ImageView>(R.id.iv_bg_decor)
                decorView.visibility = if (it.isSelected) View.VISIBLE else View.GONE

                val tabLayoutParams = customView.layoutParams
                    ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(32, requireContext()))
                tabLayoutParams.width = if (it.isSelected) DensityUtils.dp2px(80, requireContext()) else ViewGroup.LayoutParams.WRAP_CONTENT

                customView.layoutParams = tabLayoutParams
                // Assigning the custom view replaces the tab's default text view.
                it.customView = customView
            }
        }

        // 监听Tab选中事件
        binding.tabLayoutParent.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to position 0. Tracking uses the tab's title.
                onParentTabPositionSelected(tab?.position ?: 0)
                tab?.let { trackEvent(it.text.toString()) }
                // The pager and banners are already switched above, so a tab without a custom view
                // only skips restyling.
                if (tab?.customView == null) return

                tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                    this.setTypeface(null, Typeface.BOLD)
                    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                    this.setTextColor(Color.BLACK)
                    this.layoutParams?.let { layoutParams ->
                        val params = layoutParams as ConstraintLayout.LayoutParams
                        params.setMargins(0, 0, DensityUtils.dp2px(7, requireContext()), 0)
                        this.layoutParams = layoutParams
                    }
                }

                tab?.customView?.apply {
                    val tabLayoutParams = layoutParams
                        ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(32, requireContext()))
                    tabLayoutParams.width = DensityUtils.dp2px(80, requireContext())
                    layoutParams = tabLayoutParams
                    findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.VISIBLE
                }
            }

            // Reverses every change made in onTabSelected so that only one tab looks selected.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                if (tab?.customView == null) return

                tab?.customView?.findViewById<TextView>(R.id.tv_tab_name)?.apply {
                    this.setTypeface(null, Typeface.NORMAL)
                    this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    this.setTextColor(Color.parseColor(StringDecoder.decode("", "")))
                    this.layoutParams?.let { layoutParams ->
                        (layoutParams as ConstraintLayout.LayoutParams).setMargins(0, 0, 0, 0)
                        this.layoutParams = layoutParams
                    }
                }

                tab?.customView?.apply {
                    val tabLayoutParams = layoutParams
                        ?: LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(32, requireContext()))
                    tabLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = tabLayoutParams
                    findViewById<ImageView>(R.id.iv_bg_decor)?.visibility = View.GONE
                }
            }

            // Reselecting the current tab changes nothing.
            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    /**
     * Maps tabType to pager position: 1 goes to 0, 2 goes to 1 and 3 goes to 2. Any other type
     * leaves the selection unchanged.
     */
    private fun selectParentTab(mainEvent: MainEvent) {
        when (mainEvent.tabType) {
            2 -> { //照片
                val position = 1
                binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(position))
            }
            3 -> { //玩法
                val position = 2
                binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(position))
            }
            1 -> { //视频
                val position = 0
                binding.tabLayoutParent.selectTab(binding.tabLayoutParent.getTabAt(position))
            }
        }
    }

    private fun setupTopicList() {
        binding.rvSpecialEffectsTopic.adapter = topicAdapter
        binding.rvSpecialEffectsTopic.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // Every item, the first included, gets a 13dp gap on its left.
                outRect.left = DensityUtils.dp2px(13, requireContext())
            }
        })
        viewModel.topBannerConfigLiveData.observe(this) {
            // A null or empty banner list hides the whole strip instead of showing an empty row.
            if (it.isNullOrEmpty()) {
                binding.rvSpecialEffectsTopic.visibility = View.GONE
                return@observe
            }
            binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
            topicAdapter.setNewData(it)
        }
    }

    private fun setupViewPager() {
        // A limit of 2 keeps both neighbours of any page alive, so all three pages stay created.
        binding.vpContainer.offscreenPageLimit = 2
        // Page order fixes the tab positions used by selectParentTab and
        // onParentTabPositionSelected: video, then photo, then play-way.
        pagerAdapter = FragmentPagerAdapter(childFragmentManager).apply {
            addFragment(
                VideoShowFragment.create(
                    viewModel,
                    viewModel.specialEffectsResponse
                ), StringDecoder.decode("", "")
            )
            // The lite build adds only the video page, giving a single tab.
            if (!AppState.isLiteVersion()) {
                addFragment(
                    PhotoShowFragment.newInstance(
                        viewModel,
                        viewModel.photoStudioTabs
                    ), StringDecoder.decode("", "")
                )
                addFragment(
                    PlayWayShowFragment.newInstance(
                        viewModel,
                        viewModel.faceIcons
                    ), StringDecoder.decode("", "")
                )
            }
        }
        binding.vpContainer.adapter = pagerAdapter
    }

    /**
     * Position plus one is the banner config type: position 0 gives 1, 1 gives 2, 2 gives 3, and
     * anything else falls back to 1. This matches the type 1 requested in initView for the default
     * first tab.
     */
    private fun onParentTabPositionSelected(position: Int) {
        binding.vpContainer.currentItem = position
        // Saved on the shared view model, which the child pages also receive.
        viewModel.selectedTab = position
        viewModel.switchTopBannerConfigList(
            if (position == 0) {
                1
            } else if (position == 1) {
                2
            } else if (position == 2) {
                3
            } else {
                1
            }
        )
    }

    /**
     * The event name is a decoded prefix followed by the tab or banner name. A null name is
     * appended as text.
     */
    private fun trackEvent(tabName: String?) {
        TrackManager.trackEvent(StringDecoder.decode("", "") + tabName)
    }

    override fun onTopicSelected(item: SpecialEffectTopBannerConfig) {
        // Banners without a redirect URL are ignored before any parsing.
        if (StringUtils2.isEmpty(item.redirectUrl)) return
        // Unknown redirect types fall through and do nothing.
        when (item.redirectType) {
            1 -> { //人工辅助分类页面
                val json = viewModel.parseRedirectJson(item.redirectUrl) ?: return
                // A non-empty classifyId sends -1 as the second MainEvent value, otherwise 0. The
                // event goes out on the bus as code 10034 with main tab 2.
                val tab = if (!json.classifyId.isNullOrEmpty()) {
                    -1
                } else {
                    0
                }
                val mainEvent = MainEvent(2, tab, json.classifyId)
                EventBus.getDefault().dispatch(EventMessage(10034, mainEvent))
                return
            }
            2 -> { //模板分类
                val json = viewModel.parseRedirectJson(item.redirectUrl) ?: return
                // Bails out only when all three are missing: no templateId, no classifyId, and a
                // templateType that is null or not positive. A null templateType counts as 0 here.
                if (StringUtils2.isEmpty(json.templateId) && StringUtils2.isEmpty(json.classifyId) && (json.templateType
                        ?: 0) <= 0
                ) return
                // A null templateType or any type other than 2 or 3 opens the video detail page.
                when (json.templateType) {
                    2 -> { //写真
                        FaceDetailActivity.start(
                            requireActivity(),
                            position = 0,
                            selectedId = StringDecoder.decode("", "") + item.adName,
                            imagePaths = arrayListOf(json.templateId.orEmpty())
                        )
                    }

                    3 -> { //画像抠图 画像抠图为单独页面，与视频模板界面完全不同。所以跳不同的页面
                        ImageMattingDetailActivity.start(
                            requireActivity(),
                            StringDecoder.decode("", "") + item.adName + StringDecoder.decode("", ""),
                            json.templateId
                        )
                    }

                    else -> {
                        // Wraps the single templateId in a one-item list for the video detail
                        // screen, with start values of 0.
                        val template = VideoTemplateItem().apply {
                            templateId = json.templateId
                            templateName = ""
                        }

                        val intent = Intent().apply {
                            putExtra(
                                StringDecoder.decode("", ""),
                                arrayListOf(template)
                            )
                            putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", "") + item.adName)
                            putExtra(StringDecoder.decode("", ""), 0)
                            putExtra(StringDecoder.decode("", ""), 0)
                        }
                        // Nothing launches if the fragment has no host activity.
                        getHostActivity()?.let {
                            intent.setClass(it, VideoDetailActivity::class.java)
                            it.startActivity(intent)
                        }
                    }
                }
            }

            4 -> { //活动分类页面
                // Passes the raw redirectUrl through unparsed, together with a true flag.
                val intent = Intent().apply {
                    putExtra(
                        StringDecoder.decode("", ""),
                        item.redirectUrl
                    )
                    putExtra(StringDecoder.decode("", ""), true)
                }
                getHostActivity()?.let {
                    intent.setClass(it, VideoCategoryActivity::class.java)
                    it.startActivity(intent)
                }
                trackEvent(item.adName)
                return
            }

            10 -> { //模板分类二级页
                val json = viewModel.parseRedirectJson(item.redirectUrl) ?: return
                // Without an actionType the tap is dropped. A missing classifyId is passed on as
                // an empty string.
                val type = json.actionType ?: return
                handleRedirectAction(type, item.lockType, json.classifyId ?: "")
                return
            }
            12 -> { // 主Tab 创作页（1,2,3级）
                val json = viewModel.parseRedirectJson(item.redirectUrl) ?: return
                val tab = if (!json.classifyId.isNullOrEmpty()) {
                    -1
                } else {
                    0
                }
                // Same as type 1, except the main tab comes from json.tabid and defaults to 2 when
                // it is absent.
                val mainEvent = MainEvent(
                    json.tabid ?: 2, tab, json.classifyId
                )
                EventBus.getDefault().dispatch(EventMessage(10034, mainEvent))
                return
            }
        }
    }

    /**
     * Turns an AI action type into a screen launch or a 10034 bus event plus a tracking call.
     * Unlisted types do nothing.
     */
    fun handleRedirectAction(actionType: Int, lockType: Int, classifyId: String) {
        when (actionType) {
            1, 2, 4 -> {
                AIEffectPreviewActivity.start(requireContext(), actionType, lockType)
                trackEvent(AIEffectCommonViewModel.getActionLabel(actionType))
            }

            3, 6, 10 -> {
                // Action 10 sends sub-tab 2, while actions 3 and 6 send sub-tab 3. All of them
                // target main tab 2 with the given classifyId.
                val tab = if (actionType == 10) 2 else 3
                EventBus.getDefault().dispatch(
                    EventMessage(
                        10034,
                        MainEvent(
                            2,
                            tab,
                            classifyId
                        )
                    )
                )
                val typeName = AIEffectCommonViewModel.getActionLabel(actionType)
                // For action 10 the label depends only on whether classifyId is present. The other
                // actions use the action label.
                trackEvent(
                    if (actionType == 10) {
                        if (StringUtils2.isNotEmpty(classifyId)) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                    } else {
                        typeName
                    }
                )
            }

            7 -> {
                AIEffectHairStyleGuideActivity.start(requireActivity())
                trackEvent(StringDecoder.decode("", ""))
            }

            8 -> {
                // Lite builds open the preview directly with type 2. Inside this branch the lock
                // argument always evaluates to 0. Full builds instead jump to sub-tab 1 of main
                // tab 2.
                if (AppState.isLiteVersion()) {
                    AIEffectPreviewActivity.start(
                        requireContext(),
                        2,
                        if (!AppState.isLiteVersion()) 2 else 0
                    )
                    trackEvent(StringDecoder.decode("", ""))
                } else {
                    EventBus.getDefault().dispatch(
                        EventMessage(
                            10034,
                            MainEvent(
                                2,
                                1,
                                classifyId
                            )
                        )
                    )
                    trackEvent(StringDecoder.decode("", ""))
                }
            }

            // Same bus target as the non-lite branch of action 8, but tracked with the action
            // label.
            5 -> {
                EventBus.getDefault().dispatch(
                    EventMessage(
                        10034,
                        MainEvent(
                            2,
                            1,
                            classifyId
                        )
                    )
                )
                trackEvent(AIEffectCommonViewModel.getActionLabel(actionType))
            }

            11 -> {
                BabyPredictDetailActivity.start(
                    requireContext(),
                    classifyId
                )
                trackEvent(StringDecoder.decode("", ""))
            }
            14 -> {
                EventBus.getDefault()
                    .dispatch(
                        EventMessage(
                            10034,
                            MainEvent(
                                2,
                                3,
                                classifyId
                            )
                        )
                    )
                trackEvent(StringDecoder.decode("", ""))
            }
            // Targets main tab 14 with no sub-tab or classifyId.
            12 -> {
                EventBus.getDefault().dispatch(
                    EventMessage(
                        10034,
                        MainEvent(
                            14,
                            0,
                            null
                        )
                    )
                )
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The subscription is null if initView never ran, so it is checked before disposing.
        if (subscription?.isDisposed == false) {
            subscription?.dispose()
        }
    }

    companion object {
        fun newInstance(): SpecialEffectContainerFragment {
            return SpecialEffectContainerFragment()
        }
    }
}
