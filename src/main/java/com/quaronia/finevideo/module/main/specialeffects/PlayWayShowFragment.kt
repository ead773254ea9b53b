/*
 * Shows a tab strip over a ViewPager of list pages built from a FaceIcon list, and works with a
 * parent SpecialEffectContainerVM. initData copies the list into the child view model and attaches
 * observers. A new icon list rebuilds the pages and the styled tabs through bindPages, and a
 * selected index picks a tab. A parent tab type of 3 refreshes the visible page, and a pending
 * parent selection with tabType 3 is handed to the child view model once, then cleared. The tab
 * listener keeps viewModel.pageIndex, the pager position and the tab styling in step.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPlayWayShowBinding
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectChildVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView

import unnamed.DensityUtils
import unnamed.MainEvent
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.StringUtils2

class PlayWayShowFragment : BaseVBFragment<FragmentPlayWayShowBinding, SpecialEffectChildVM>() {


    companion object {
        @JvmField
        val TAG = StringDecoder.decode("", "")

        /**
         * The fields are set directly rather than through arguments. If the framework recreates
         * the fragment, only the no-arg constructor runs, so parentVM comes from the fallback in
         * initData and playWayTabList starts empty.
         */
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            playWayTabList: List<FaceIcon>
        ): PlayWayShowFragment {
            val fragment = PlayWayShowFragment()
            fragment.parentVM = parentVM
            fragment.playWayTabList = playWayTabList
            return fragment
        }
    }

    /**
     * Replaced on each bindPages call, and null until the first list arrives; refreshCurrentPage
     * treats null as zero pages.
     */
    private var adapter: FragmentPagerAdapter? = null
    private var parentVM: SpecialEffectContainerVM? = null
    private var playWayTabList: List<FaceIcon> = listOf()

    override fun initData(savedInstanceState: Bundle?) {
        // Without a VM from newInstance, the parent fragment's SpecialEffectContainerVM is used,
        // so this fragment must be hosted inside a parent fragment.
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        viewModel.faceIcons = playWayTabList
        viewModel.tabNames = playWayTabList.map { it.name }
        // The dialog gets the tab names and the current pageIndex. Picking an entry selects the
        // matching tab, and the tab listener then moves the pager; an out-of-range position does
        // nothing.
        binding.ivMoreTabList.setOnClickListener {
            TabListDialog(requireContext(), object : TabListDialog.TabListListener {
                override fun onTabClick(position: Int) {
                    binding.playWayTabLayout.getTabAt(position)?.let {
                        binding.playWayTabLayout.selectTab(it)
                    }
                }
            }).showTabList(binding.spaceTabLine, viewModel.tabNames, viewModel.pageIndex)
            trackEvent(StringDecoder.decode("", ""))
        }
        viewModel.faceIconsLiveData.observe(this) {
            bindPages(it)
        }
        viewModel.selectedIndexLiveData.observe(this) {
            selectTabAt(it)
        }
        parentVM?.tabTypeLiveData?.observe(this) {
            refreshCurrentPage(it)
        }
        parentVM?.selectionLiveData?.observe(this) {
            onCurrentSelectionChanged(it)
        }
        // Loading is triggered last, after every observer is attached.
        viewModel.loadFaceIcons()
    }

    private fun bindPages(list: List<FaceIcon>) {
        // The limit counts skipped items too: a list of 3 icons, one with an empty name, gives 2
        // pages and a limit of 2.
        binding.vpPlayWayList.offscreenPageLimit = list.size - 1
        adapter = FragmentPagerAdapter(childFragmentManager)
        for (item: FaceIcon in list) {
            // Items with an empty name get no page and no tab, so tab positions may not match
            // positions in list.
            if (StringUtils2.isEmpty(item.name)) {
                continue
            } else {
                // actionType 为 14 时展示视频列表，其余展示模板列表
                if (item.actionType == 14) {
                    adapter?.addFragment(
                        VideoListFragment.newInstance(
                            -1, clsId = item.id, clsTitle = item.name,
                            templateType = item.type, enableJumpClassify = false, isFirstOpen = false
                        ), item.name
                    )
                } else {
                    adapter?.addFragment(
                        TemplateListFragment.newInstance(
                            item.actionType,
                            classifyId = item.id
                        ), item.name
                    )
                }
            }
        }
        // The adapter must be set before refreshTabs, because setupWithViewPager builds the tabs
        // from its page titles. Any pending selection is consumed afterwards, so it meets the new
        // tabs.
        binding.vpPlayWayList.adapter = adapter
        refreshTabs()
        consumePendingSelection()
    }

    /**
     * An index with no tab leaves the selection unchanged.
     */
    private fun selectTabAt(index: Int) {
        binding.playWayTabLayout.getTabAt(index)?.let { binding.playWayTabLayout.selectTab(it) }
    }

    private fun refreshCurrentPage(status: Int?) {
        // Only tab type 3 triggers a refresh. The bounds check skips stale indexes: with 4 pages,
        // pageIndex 4 is ignored.
        if (status == 3) {
            val count = adapter?.count ?: 0
            if (viewModel.pageIndex in 0..<count) {
                if (adapter?.getItem(viewModel.pageIndex) != null) {
                    val currentFragment = adapter?.getItem(viewModel.pageIndex)
                    if (currentFragment is VideoListFragment) {
                        (currentFragment as VideoListFragment?)?.refreshData()
                    } else if (currentFragment is TemplateListFragment) {
                        currentFragment.refreshData()
                    }
                }
            }
        }
    }

    private fun onCurrentSelectionChanged(mainEvent: MainEvent) {
        // While hidden, the selection stays on parentVM and onFragmentResume consumes it later.
        if (!isVisible) return
        consumePendingSelection()
    }

    private fun consumePendingSelection() {
        val selection = parentVM?.currentSelection ?: return
        // Selections for other tab types are left on parentVM, untouched.
        if (selection.tabType != 3) return
        viewModel.locateTab(selection)
        // Clearing makes each selection act only once, even though this method runs from several
        // places.
        parentVM?.currentSelection = null
    }

    private fun refreshTabs() {
        with(binding.playWayTabLayout) {
            // setupWithViewPager recreates the tabs. clearOnTabSelectedListeners then drops every
            // listener, including the pager link it added and any listener from an earlier
            // bindPages call, so the listener below has to move the pager itself.
            setupWithViewPager(binding.vpPlayWayList)
            clearOnTabSelectedListeners()
            var i = 0
            // Each tab gets a custom pill view styled by its current state: selected is bold on a
            // gradient, others are normal on a solid fill. A radius of 1000f rounds the ends fully
            // at 28dp height.
            while (i < tabCount) {
                val tab = getTabAt(i)
                tab?.let {
                    val textView: BLTextView = LayoutInflater.from(requireContext())
                        .inflate(R.layout.layout_template_tab, null)
                            as BLTextView
                    textView.text = it.text
                    textView.setTypeface(null, if (it.isSelected) Typeface.BOLD else Typeface.NORMAL)
                    textView.setBackground(
                        if (it.isSelected) (DrawableCreator.Builder()
                            .setGradientAngle(0)
                            .setGradientColor(
                                Color.parseColor(StringDecoder.decode("", "")),
                                Color.parseColor(StringDecoder.decode("", ""))
                            )
                            .setCornersRadius(1000f)
                            .build()) else (DrawableCreator.Builder()
                            .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                            .setCornersRadius(1000f)
                            .build())
                    )
                    it.customView = textView
                    // If the view has no layout params, the safe call leaves the height unchanged.
                    it.customView?.layoutParams?.height = DensityUtils.dp2px(28, requireContext())
                }
                i++
            }

            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    // A null tab falls back to page 0.
                    binding.vpPlayWayList.currentItem = tab?.position ?: 0
                    viewModel.pageIndex = tab?.position ?: 0
                    tab?.let {
                        trackEvent(it.text.toString())
                        // This return leaves onTabSelected, so a tab without a custom view only
                        // gets the pager sync and the tracking event.
                        if (it.customView == null) return
                        (it.customView as BLTextView).setBackground(
                            (DrawableCreator.Builder()
                                .setGradientAngle(0)
                                .setGradientColor(
                                    Color.parseColor(StringDecoder.decode("", "")),
                                    Color.parseColor(StringDecoder.decode("", ""))
                                )
                                .setCornersRadius(1000f)
                                .build())
                        )
                        (it.customView as BLTextView).setTypeface(null, Typeface.BOLD)
                    }
                }

                // Restores the unselected pill style that refreshTabs applied.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.let {
                        if (it.customView == null) return
                        (it.customView as BLTextView).setBackground(
                            (DrawableCreator.Builder()
                                .setSolidColor(Color.parseColor(StringDecoder.decode("", "")))
                                .setCornersRadius(1000f)
                                .build())
                        )
                        (it.customView as BLTextView).setTypeface(null, Typeface.NORMAL)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {}
            })
        }
    }

    /**
     * Picks up a selection that arrived while this fragment was not visible.
     */
    override fun onFragmentResume() {
        consumePendingSelection()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): FragmentPlayWayShowBinding {
        return FragmentPlayWayShowBinding.inflate(layoutInflater, viewGroup, false)
    }

    /**
     * 埋点上报
     */
    private fun trackEvent(content: String) {
        // The event name is a fixed prefix joined with the given text, for example a tab title.
        TrackManager.trackEvent(StringDecoder.decode("", "") + content)
    }
}
