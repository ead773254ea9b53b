/*
 * Shows a pull-to-refresh screen of image-matting categories as pager pages with a linked
 * TabLayout. Each emission of the view model's tab list rebuilds the pager adapter with one
 * ImageMattingListFragment per named category, then rebuilds the tabs with rounded custom views
 * that change background and weight on selection. A pull-to-refresh is passed to the list page at
 * viewModel.selectedTab. A tab can also be selected from the tab list dialog, from
 * tabIndexLiveData, or from MainVM events whose tabIndex is 14. A VIP button is shown or hidden
 * from UserVipManager state, and clicks open the VIP screen, the tab dialog or MineActivity.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentImageMattingBinding
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.vm.ImageMattingVM
import com.quaronia.finevideo.module.main.main.vm.MainVM
import com.quaronia.finevideo.module.mine.MineActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

class ImageMattingFragment : BaseVBFragment<FragmentImageMattingBinding, ImageMattingVM>(),
    View.OnClickListener, TabListDialog.TabListListener {

    companion object{
        private const val REFRESH_LOADMORE_ENABLE = true
        private const val REFRESH_LOADMORE_DISABLE = false

        /**
         * Attaches an empty arguments bundle, so the fragment takes no launch parameters.
         */
        fun newInstance(): ImageMattingFragment {
            val bundle = Bundle()
            val fragment = ImageMattingFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Being lazy, requireContext is only called when the dialog is first used, which happens after
     * the fragment is attached; this fragment is its TabListListener.
     */
    val tabListDialog by lazy {
        TabListDialog(requireContext(), this)
    }

    /**
     * Stores the index before selecting the tab; for an out-of-range index getTabAt returns null,
     * so the stored index still changes but no tab is selected.
     */
    override fun onTabClick(i: Int) {
        viewModel.selectedTab = i
        val tab = binding.tabLayout.getTabAt(i)
        tab?.select()
    }

    override fun initView(savedInstanceState: Bundle?) {
        observeMainEvents()
        binding.lavUpdateVip.visibility =
            if (UserVipManager.isVipActive() || UserVipManager.isVipActive()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        binding.lavUpdateVip.setOnClickListener(this)
        binding.ivBtnMine.setOnClickListener(this)
        binding.ivMoreTabList.setOnClickListener(this)
        // 启用下拉刷新，禁用加载更多
        binding.refreshLayout.setEnableRefresh(REFRESH_LOADMORE_ENABLE)
        binding.refreshLayout.setEnableLoadMore(REFRESH_LOADMORE_DISABLE)
        binding.refreshLayout.setOnRefreshListener {
            refreshCurrentList()
        }
        // Each emission replaces the whole adapter and every tab, dropping the pages built before.
        viewModel.tabListLiveData.observe(this, {
            setupPages(it)
            viewModel.tabsLoaded = false
        })

        // Selecting a tab fires the listener added in setupTabLayout, which moves the pager;
        // before setupPages has run, or for an index with no tab, nothing happens.
        viewModel.tabIndexLiveData.observe(this, {
            binding.tabLayout.getTabAt(it)?.let { tab ->
                binding.tabLayout.selectTab(tab)
            }
        })

        // This block runs after the isVipActive check above and overrides its result: for users
        // who are not new subscribers the button is always hidden, and otherwise it follows
        // vipLiveData1.
        if (UserVipManager.isNewUserSubscribed()) {
            UserVipManager.vipLiveData1.observe(this) {
                // A true value stops the animation before hiding the button.
                binding.lavUpdateVip.visibility = if (it) {
                    binding.lavUpdateVip.cancelAnimation()
                    View.GONE
                } else
                    View.VISIBLE
            }
        } else
            binding.lavUpdateVip.visibility = View.GONE

        TrackManager.trackPageShow(
            StringDecoder.decode(
                "",
                ""
            )
        )


    }

    fun refreshCurrentList() {
        // Returns early when no adapter exists yet or the adapter has no item at the selected
        // index.
        val fragment = pagerAdapter?.getItem(viewModel.selectedTab) as ImageMattingListFragment? ?: return
        fragment.refreshData()
    }

    /**
     * Branches test the view id in order, and a null view matches none of them.
     */
    override fun onClick(v: View?) {
        when {
            v?.id == R.id.lav_update_vip -> {
                VipActivity.launch(requireActivity(), null, 1009, position = StringDecoder.decode("",""))
                val trackInfo = TrackManager.trackInfo
                // The click event carrying trackInfo is sent only when trackInfo is not null,
                // while the plain click event below is always sent.
                trackInfo?.let {
                    TrackManager.trackClick(
                        StringDecoder.decode("",""),
                        StringDecoder.decode("",""),
                        info = trackInfo
                    )
                }
                TrackManager.trackClick(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }

            v?.id == R.id.iv_more_tab_list -> {
                // The dialog is anchored below spaceTabLine and receives the tab names and
                // viewModel.tabCount, which the tab listener sets to the selected position.
                tabListDialog.showTabList(
                    binding.spaceTabLine, viewModel.tabNames, viewModel.tabCount
                )
                TrackManager.trackClick(
                    StringDecoder.decode(
                        "",
                        ""
                    )
                )
            }

            // A null host activity skips the launch.
            v?.id == binding.ivBtnMine.id -> {
                val intent = Intent()
                getHostActivity()?.apply {
                    intent.setClass(this, MineActivity::class.java)
                    startActivity(intent)
                }
            }
        }
    }

    fun setupTabLayout() {
        // setupWithViewPager recreates the tabs from the adapter's page titles, so the custom
        // views must be applied after it. Clearing the listeners also removes the tab-to-pager
        // link it adds, which is why onTabSelected sets currentItem itself.
        binding.tabLayout.setupWithViewPager(binding.vpVideoList)
        binding.tabLayout.clearOnTabSelectedListeners()
        // 为每个 tab 设置自定义视图
        for (i in 0..<binding.tabLayout.tabCount) {
            // Each tab is styled from its state at setup time and uses the same two looks as the
            // listener: gradient and bold when selected, solid and normal otherwise.
            binding.tabLayout.getTabAt(i)?.let { tab ->
                val textTabView: BLTextView = LayoutInflater.from(requireContext())
                    .inflate(R.layout.layout_template_tab, null)
                        as BLTextView
                textTabView.text = tab.text
                textTabView.setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                textTabView.background = if (tab.isSelected) {
                    // A 1000f corner radius is far more than the 28dp height, so the ends are
                    // fully rounded.
                    DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            Color.parseColor(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            ),
                            Color.parseColor(
                                StringDecoder.decode(
                                    "",
                                    ""
                                )
                            )
                        )
                        .setCornersRadius(1000f)
                        .build()
                } else {
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                        .setCornersRadius(1000f)
                        .build()
                }
                tab.customView = textTabView
                // The view is inflated with a null parent, so it only has layoutParams once the
                // tab adds it; that is why the height is set after assigning customView, and null
                // params skip it.
                tab.customView?.layoutParams?.height = DensityUtils.dp2px(28, requireContext())

            }
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab moves the pager to page 0.
                binding.vpVideoList.currentItem = tab?.position ?: 0
                tab?.let {
                    viewModel.tabCount = it.position
                    viewModel.setSelectedTabName(it.text.toString())
                    // This return exits onTabSelected, not just the let block, so a tab without a
                    // custom view keeps its default look.
                    if (it.customView == null) {
                        return
                    }

                    val tabView = it.customView as BLTextView
                    tabView.background = DrawableCreator.Builder()
                        .setGradientAngle(0)
                        .setGradientColor(
                            Color.parseColor(StringDecoder.decode("", "")),
                            Color.parseColor(StringDecoder.decode("", ""))
                        )
                        .setCornersRadius(1000f)
                        .build()
                    tabView.setTypeface(null, Typeface.BOLD)
                }
            }

            // Reverses the selected styling: solid background and normal weight.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let {
                    if (it.customView == null) {
                        return
                    }
                    val textTabView = it.customView as BLTextView
                    textTabView.background = DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                        .setCornersRadius(1000f)
                        .build()
                    textTabView.setTypeface(null, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    fun setupPages(categories: List<ImageMattingTabItem>) {
        // Keeping size minus one pages off-screen retains every page once it is created; for a
        // single category the limit is 0, which ViewPager raises to its minimum of 1.
        binding.vpVideoList.offscreenPageLimit = categories.size - 1
        pagerAdapter = FragmentPagerAdapter(childFragmentManager)
        // The index passed is the position in the full category list, which counts skipped blank
        // names. For example, with [A, "", C], C gets index 2 but sits at pager position 1.
        categories.forEachIndexed { index, it ->
            if (StringUtils2.isNotEmpty(it.name)) {
                pagerAdapter?.addFragment(
                    ImageMattingListFragment.newInstance(it.id, it.name, index),
                    it.name
                )
            }
        }
        binding.vpVideoList.adapter = pagerAdapter
        setupTabLayout()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentImageMattingBinding {
        // The binding is inflated without the container.
        return FragmentImageMattingBinding.inflate(inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    fun finishRefresh(){
        // Ends the refresh indicator started by the pull gesture set up in initView.
        binding.refreshLayout.finishRefresh()
    }

    /**
     * 监听主页发出的事件
     */
    fun observeMainEvents() {
        // The activity-scoped MainVM is observed with this fragment as owner. Only events with
        // tabIndex 14 reach viewModel.selectTab, and all other events are ignored.
        getActivityViewModel(MainVM::class.java).eventLiveData.observe(this) { event ->
            when (event.tabIndex) {
                14 -> viewModel.selectTab(event)
                else -> {}
            }
        }
    }
}
