/*
 * Builds the photo category pager from a tab list handed in by the effects container, with the tab
 * data, the selected page index and tab loading held in PhotoShowVM. Two inputs come from the
 * container's view model. One is a tab-type signal that reloads the visible page. The other is a
 * pending MainEvent selection that this fragment consumes once, whether it arrives while the
 * fragment is visible, on resume or after the pages are built. Tabs are drawn as custom pill views
 * that are repainted on each selection change.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentPhotoShowBinding
import com.quaronia.finevideo.module.main.specialeffects.vm.PhotoShowVM
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.template.PhotoShowListFragment
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import unnamed.DensityUtils
import unnamed.MainEvent
import unnamed.StringUtils2

/**
 * The photo sub-tab of the effects tab: one pill tab per photo-studio category, each page the category's photo
 * templates. The "more" button lists every category; the container's pull-to-refresh reloads the current page, and
 * a route to a category (sub-tab type 2) selects its tab.
 */
class PhotoShowFragment : BaseVBFragment<FragmentPhotoShowBinding, PhotoShowVM>() {

    companion object {
        fun newInstance(
            parentVM: SpecialEffectContainerVM,
            photoTabList: List<PhotoStudioTabItem>
        ): PhotoShowFragment {
            // The fields are set directly, not through arguments, so initData falls back to the
            // parent fragment's view model when parentVM is null.
            val fragment = PhotoShowFragment()
            fragment.parentVM = parentVM
            fragment.photoTabList = photoTabList
            return fragment
        }
    }

    private var adapter: FragmentPagerAdapter? = null
    private var parentVM: SpecialEffectContainerVM? = null
    private var photoTabList: List<PhotoStudioTabItem> = listOf()

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): FragmentPhotoShowBinding =
        FragmentPhotoShowBinding.inflate(layoutInflater, viewGroup, false)

    override fun initData(savedInstanceState: Bundle?) {
        parentVM = parentVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // The names list feeds the more-tabs dialog, which selects the tab at the position the
        // dialog reports.
        viewModel.tabItems = photoTabList
        viewModel.tabNames = photoTabList.map { it.name }
        binding.ivMoreTabList.setOnClickListener {
            TabListDialog(requireContext(), object : TabListDialog.TabListListener {
                override fun onTabClick(position: Int) {
                    binding.photoTabLayout.getTabAt(position)?.select()
                }
            }).showTabList(binding.spaceTabLine, viewModel.tabNames, viewModel.pageIndex)
        }
        viewModel.tabsLiveData.observe(this) { bindPages(it) }
        viewModel.selectedIndexLiveData.observe(this) { binding.photoTabLayout.getTabAt(it)?.select() }
        parentVM?.tabTypeLiveData?.observe(this) { refreshCurrentPage(it) }
        parentVM?.selectionLiveData?.observe(this) {
            // A selection that arrives while the fragment is hidden waits for onFragmentResume.
            if (isVisible) consumePendingSelection()
        }
        viewModel.loadTabs()
    }

    override fun onFragmentResume() {
        consumePendingSelection()
    }

    private fun bindPages(list: List<PhotoStudioTabItem>) {
        // Keeps every page alive: 5 categories give a limit of 4, and 0 or 1 category still gives
        // 1.
        binding.vpPhotoList.offscreenPageLimit = (list.size - 1).coerceAtLeast(1)
        adapter = FragmentPagerAdapter(childFragmentManager).apply {
            // Categories with an empty name get no page and no tab.
            list.filter { StringUtils2.isNotEmpty(it.name) }.forEach {
                addFragment(PhotoShowListFragment.newInstance(it.id, it.name), it.name)
            }
        }
        binding.vpPhotoList.adapter = adapter
        styleTabs()
        // Runs after the pages exist, so a selection that came first can now find its tab.
        consumePendingSelection()
    }

    /** The container was pulled to refresh while the photo sub-tab (type 2) showed. */
    private fun refreshCurrentPage(type: Int?) {
        if (type != 2) return
        val pages = adapter ?: return
        // pageIndex may outlast a rebuilt adapter, so only an in-range page that is attached is
        // reloaded.
        if (viewModel.pageIndex in 0 until pages.count) {
            (pages.getItem(viewModel.pageIndex) as? PhotoShowListFragment)?.takeIf { it.isAdded }?.reloadList()
        }
    }

    private fun consumePendingSelection() {
        val selection: MainEvent = parentVM?.currentSelection ?: return
        // Selections meant for other sub-tabs stay in place for them.
        if (selection.tabType != 2) return
        viewModel.locateTab(selection)
        // Cleared so that the same route is applied only once.
        parentVM?.currentSelection = null
    }

    private fun styleTabs() = with(binding.photoTabLayout) {
        setupWithViewPager(binding.vpPhotoList)
        // Drops the pager listener that setupWithViewPager added, so the listener below alone
        // moves the pager and records pageIndex.
        clearOnTabSelectedListeners()
        for (i in 0 until tabCount) {
            val tab = getTabAt(i) ?: continue
            // The pill takes the tab's text and is painted for the tab's current state before its
            // height is set to 28dp.
            val pill = LayoutInflater.from(requireContext()).inflate(R.layout.layout_template_tab, null) as BLTextView
            pill.text = tab.text
            tab.customView = pill
            paint(tab, tab.isSelected)
            tab.customView?.layoutParams?.height = DensityUtils.dp2px(28, requireContext())
        }
        addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab ?: return
                binding.vpPhotoList.currentItem = tab.position
                viewModel.pageIndex = tab.position
                paint(tab, true)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { paint(it, false) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun paint(tab: TabLayout.Tab, selected: Boolean) {
        val pill = tab.customView as? BLTextView ?: return
        val colour = ContextCompat.getColor(requireContext(), if (selected) R.color.image_matting_guide_bg else R.color.tabs_card_bg)
        // A 1000px radius is larger than half the 28dp height, so both ends of the pill are fully
        // round.
        pill.background = DrawableCreator.Builder().setSolidColor(colour).setCornersRadius(1000f).build()
        pill.setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
