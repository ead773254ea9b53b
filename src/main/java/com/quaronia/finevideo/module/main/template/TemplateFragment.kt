/*
 * Hosts two parent tabs, face-icon and photo-studio, which share one ViewPager and one child tab
 * strip. The ViewModel loads each tab list. Every LiveData result builds a new
 * FragmentPagerAdapter of list fragments, installs it on the pager and calls setupChildTabs. That
 * call rebuilds the pill-style child tabs and ends by asking the ViewModel to dispatch any pending
 * selection. Switching parent tabs reuses that tab's cached adapter or starts its first load,
 * pull-to-refresh reloads whichever parent is current, and the upgrade badge follows the VIP
 * LiveData.
 */
package com.quaronia.finevideo.module.main.template

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.ResourceUtils
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentTemplateBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.vm.TemplateVM
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import io.reactivex.disposables.CompositeDisposable
import unnamed.AdLogger
import unnamed.DensityUtils
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager

/**
 * 模板页
 */
class TemplateFragment : BaseVBFragment<FragmentTemplateBinding, TemplateVM>(), View.OnClickListener {
    private val disposables: CompositeDisposable = CompositeDisposable()
    companion object {
        // These parent tab indices must match the positions passed to addTab in setupParentTabs,
        // because currentTab and the selection pair are compared against them.
        const val TAB_PLAYWAY = 0
        const val TAB_PHOTO_STUDIO = 1
        private val defaultTabText = StringDecoder.decode("", "")
        private val selectedTabText = StringDecoder.decode("", "")
        /**
         * @return 返回TemplateFragment 实例
         */
        fun newInstance(): TemplateFragment {
            val args = Bundle()
            val fragment = TemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }


    /**
     * 头部tablayout 当前选中item
     */
    private var currentTab = 0

    /**
     * AI特效PageAdapter(tab+viewpager)
     */
    private var faceIconAdapter: FragmentPagerAdapter? = null

    /**
     * AI写真PageAdapter(tab+viewpager)
     */
    private var photoStudioAdapter: FragmentPagerAdapter? = null

    /**
     * Only the face-icon list is loaded at startup; the photo-studio list is first requested when
     * its parent tab is selected, through showParentTabPages.
     */
    override fun initView(savedInstanceState: Bundle?) {
        // This is the initial badge state; the vipLiveData1 observer below keeps it in step with
        // later VIP changes.
        binding.lavUpdateVip.visibility =
            if (UserVipManager.isVipActive() || UserVipManager.isVipActive()) View.GONE else View.VISIBLE
        binding.lavUpdateVip.setOnClickListener(this)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        // The true argument is passed only from pull-to-refresh; the matching bind method calls
        // finishRefresh when the reloaded data arrives.
        binding.refreshLayout.setOnRefreshListener {
            when (currentTab) {
                TAB_PLAYWAY -> {
                    viewModel.loadFaceIconTabs(true)
                }

                TAB_PHOTO_STUDIO -> {
                    viewModel.loadPhotoStudioTabs(true)
                }

            }
        }
        setupParentTabs()
        // 订阅 AI 特效的数据
        viewModel.faceIconLiveData.observe(this) { data ->
            bindFaceIconPages(data)
        }
        // 订阅 AI 写真的数据
        viewModel.photoStudioTabLiveData.observe(this) { data ->
            bindPhotoStudioPages(data)
        }
        // 按指定的父tab/子tab位置切换选中
        viewModel.selectionLiveData.observe(this) {
            // The pair holds the parent index and a child index, where -1 means only the parent
            // should change.
            val (parentPos, subPos) = it
            AdLogger.log(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
            // Selecting the parent fires onTabSelected, which installs that parent's pages or
            // starts their load before the child index below is applied.
            if (currentTab != parentPos) {
                binding.parentTabLayout.getTabAt(parentPos)?.select()
            }
            // The child index is looked up in whatever child tabs are installed at that moment;
            // getTabAt returns null for an index out of range, so the select is skipped.
            if (subPos != -1) {
                binding.childTabLayout.getTabAt(subPos)?.select()
            }
        }
        UserVipManager.vipLiveData1.observe(this) {
            binding.lavUpdateVip.apply {
                if (it) {
                    // When the user is VIP the badge animation is stopped before hiding so it does
                    // not keep running while invisible.
                    cancelAnimation()
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                }
            }
        }
        // 加载AI 特效的tab
        viewModel.loadFaceIconTabs()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                // Opens the VIP screen; the click event is sent only when TrackManager holds
                // trackInfo, while the page-show event is always sent.
                VipActivity.launch(requireActivity(), null, requestCode = 1009, position = StringDecoder.decode("", ""))
                val trackInfo = TrackManager.trackInfo
                if (trackInfo != null) {
                    TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), info = trackInfo)
                }
                TrackManager.trackPageShow(StringDecoder.decode("", ""))
            }
        }
    }
    /**
     * 设置顶部tab,包括图标和控制tab的宽和高
     */
    private fun setupParentTabs() = binding.parentTabLayout.run {
        // Tab 0 is added already selected, before the listener at the end of this block exists, so
        // no onTabSelected fires for it; its pages come from the loadFaceIconTabs call in
        // initView.
        addTab(newTab(), TAB_PLAYWAY, true)
        addTab(newTab(), TAB_PHOTO_STUDIO, false)
        for (index in 0 until binding.parentTabLayout.tabCount) {
            binding.parentTabLayout.getTabAt(index)?.run tabRun@{
                // Tab 0 is 80dp wide and every other tab 103dp, all 34dp tall, converted to pixels
                // for the tab view's layout params.
                view.layoutParams.width = DensityUtils.dp2px(if (position == 0) 80 else 103, requireContext())
                view.layoutParams.height = DensityUtils.dp2px(34, requireContext())
                // Walks the tab view's children: the image child is stretched to the tab's size
                // with adjustViewBounds, and the text child wraps its width and gets an 11dp top
                // padding.
                for (i in 0 until view.childCount) {
                    if (view.getChildAt(i) is AppCompatImageView) {
                        (view.getChildAt(i) as AppCompatImageView).run {
                            layoutParams.width = view.layoutParams.width
                            layoutParams.height = view.layoutParams.height
                            adjustViewBounds = true
                        }
                    }
                    if (view.getChildAt(i) is AppCompatTextView) {
                        (view.getChildAt(i) as AppCompatTextView).run {
                            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            layoutParams.height = view.layoutParams.height
                            if (index==TAB_PHOTO_STUDIO) {
                                this@tabRun.text = selectedTabText
                            }
                            setPadding(0, DensityUtils.dp2px(11, requireContext()), 0, 0)
                        }
                    }
                    // Tab 0 starts with its selected icon, matching its initial selection, while
                    // the other tab starts with text.
                    when (index) {
                        TAB_PLAYWAY -> setIcon(ResourceUtils.getDrawable(R.mipmap.ic_fragment_template_ai_playway_tab_selected))
                        else -> text = selectedTabText
                    }
                }
            }
        }
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // currentTab is updated first so the refresh listener reloads the newly shown
                // parent; a null tab falls back to 0.
                currentTab = tab?.position ?: 0
                showParentTabPages(currentTab)
                tab?.run {
                    trackTabName( if (position == TAB_PLAYWAY) StringDecoder.decode("", "") else StringDecoder.decode("", ""))
                    // A selected parent tab shows only its icon; onTabUnselected does the reverse,
                    // removing the icon and restoring text.
                    text =""
                    icon = ResourceUtils.getDrawable(if (position == TAB_PLAYWAY) R.mipmap.ic_fragment_template_ai_playway_tab_selected else R.mipmap.ic_fragment_template_ai_photo_studio_tab_selected)
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.run {
                    setIcon(null)
                    text = if (position == TAB_PLAYWAY) StringDecoder.decode("", "") else StringDecoder.decode("", "")
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
    }

    /**
     * 根据父tab索引展示页面,并且如果父tab为"写真"才会加载"写真"列表
     */
    private fun showParentTabPages(currentTab: Int) {
        // A non-null adapter means the list was already loaded, so it is reinstalled without
        // rebuilding pages. A null one triggers a load, and the bind method installs the adapter
        // once the LiveData delivers. For example, the first switch to photo-studio loads, and the
        // second reuses the adapter.
        if (currentTab == TAB_PLAYWAY) {
            if (faceIconAdapter != null) {
                binding.vpVideoList.adapter = faceIconAdapter
                setupChildTabs()
            } else {
                viewModel.loadFaceIconTabs()
            }
        } else if (currentTab == TAB_PHOTO_STUDIO) {
            if (photoStudioAdapter != null) {
                binding.vpVideoList.adapter = photoStudioAdapter
                setupChildTabs()
            } else {
                viewModel.loadPhotoStudioTabs()
            }
        }
    }

    /**
     * ai 写真
     */
    private fun bindPhotoStudioPages(data: List<PhotoStudioTabItem>) {
        // Ends the refresh indicator whether or not this load came from pull-to-refresh.
        binding.refreshLayout.finishRefresh()
        // Keeps every page alive; with 5 items the limit is 4. With 0 or 1 items the value falls
        // below 1, and ViewPager raises it to its default of 1.
        binding.vpVideoList.offscreenPageLimit = data.size - 1
        val childFragmentManager = childFragmentManager
        // Each emission replaces the cached adapter, so a refresh rebuilds all photo-studio pages.
        photoStudioAdapter = FragmentPagerAdapter(childFragmentManager)

        // Items with an empty name get no page, so the page count can be lower than data.size.
        // Each page's title is the item name, which setupChildTabs turns into the tab text.
        data.forEach { item ->
            if (StringUtils2.isNotEmpty(item.name)) {
                photoStudioAdapter?.addFragment(
                    PhotoShowListFragment.newInstance(item.id, item.name),
                    item.name
                )
            }
        }
        binding.vpVideoList.adapter = photoStudioAdapter
        setupChildTabs()
    }

    /**
     * AI特效的数据填充出来
     */
    private fun bindFaceIconPages(data: List<FaceIcon>) {
        binding.refreshLayout.finishRefresh()
        binding.vpVideoList.offscreenPageLimit = data.size - 1

        // Pages are hosted by this fragment's child fragment manager, as in bindPhotoStudioPages.
        val parentFragmentManager = childFragmentManager
        faceIconAdapter = FragmentPagerAdapter(parentFragmentManager)
        data.forEach { item ->
            if (StringUtils2.isNotEmpty(item.name)) {
                faceIconAdapter?.addFragment(
                    TemplateListFragment.newInstance(item.actionType, item.id),
                    item.name
                )
            }
        }
        binding.run {
            vpVideoList.adapter = faceIconAdapter
            setupChildTabs()
        }
    }

    /**
     * 设置viewpage对应的tab,tab的选中点击效果
     */
    private fun setupChildTabs() = binding.childTabLayout.run {
        // setupWithViewPager recreates the tabs from the adapter titles, dropping earlier custom
        // views. Clearing listeners also removes the tab-to-pager listener that it just added,
        // which is why onTabSelected below sets currentItem itself.
        setupWithViewPager(binding.vpVideoList)
        clearOnTabSelectedListeners()
        for (index in 0 until tabCount) {
            val tab = getTabAt(index) ?: continue
            // Each tab gets its own pill view carrying the tab title; it is inflated without a
            // parent.
            val inflate = LayoutInflater.from(requireContext())
                .inflate(R.layout.layout_template_tab, null) as BLTextView

            inflate.text = tab.text

            tab.customView = inflate.apply {
                // The initial style is chosen from isSelected because no selection event fires for
                // the tab that is already selected.
                setTypeface(null, if (tab.isSelected) Typeface.BOLD else Typeface.NORMAL)
                background = if (tab.isSelected) {
                    DrawableCreator.Builder().setGradientAngle(0)
                        .setGradientColor(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")))
                        .setCornersRadius(1000F)
                        .build()
                } else {
                    DrawableCreator.Builder()
                        .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                        .setCornersRadius(1000F)
                        .build()
                }
            }

            // The 28dp height is applied only if the custom view has layout params; the safe calls
            // skip it otherwise.
            tab?.customView?.layoutParams?.height =
                DensityUtils.dp2px(28, requireContext())
        }
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Stands in for the cleared pager listener by moving the pager to the tapped tab;
                // a null tab goes to page 0.
                binding.vpVideoList.currentItem = tab?.position ?: 0
                tab?.run {
                    trackTabName( text.toString())
                    customView?.run {
                        // The cast relies on every custom view being the BLTextView installed
                        // above.
                        val inflate = this as BLTextView
                        val background = DrawableCreator.Builder().setGradientAngle(0)
                            .setGradientColor(Color.parseColor(StringDecoder.decode("", "")), Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000F)
                            .build()
                        inflate.background = background
                        inflate.setTypeface(null, Typeface.BOLD)
                    }
                }

            }

            // Restores the solid background and normal weight, the same style used for unselected
            // tabs at setup.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.run {
                    customView?.run {
                        val inflate = this as BLTextView
                        val background = DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000F)
                            .build()
                        inflate.background = background
                        inflate.setTypeface(null, Typeface.NORMAL)
                    }

                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Runs last so a pending parent/child selection lands on fully built child tabs.
        viewModel.dispatchPendingSelection()
    }
    private fun trackTabName(name: String) {
       // Sends a page-show event whose name is a decoded prefix followed by the tab name.
       TrackManager.trackPageShow(StringDecoder.decode("", "") + name)
    }
    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentTemplateBinding {
        // Inflated without the container, so the root view gets no parent layout params from it.
        return FragmentTemplateBinding.inflate(inflater)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the disposables when the fragment is destroyed.
        disposables.clear()
    }

}
