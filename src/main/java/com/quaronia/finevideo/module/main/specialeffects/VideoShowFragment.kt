/*
 * Shows special-effect video categories as a tab strip over a ViewPager, with one
 * VideoListFragment per named category that VideoShowVM returns. initView wires things in order:
 * it resolves the shared SpecialEffectContainerVM, registers the observers and only then asks the
 * view model for the list. When the list arrives, it builds the pages and pill-shaped tabs and
 * applies any pending selection from the container. The container VM is state shared with the
 * parent: its currentSelection carries a pending route that this fragment consumes, and its
 * tab-type events are forwarded to the current page. After a tab is selected from code, a one-time
 * tab guide position can be posted over EventBus.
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
import com.quaronia.finevideo.databinding.FragmentVideoShowBinding
import com.quaronia.finevideo.module.main.image_matting.bean.SingTabGuidePosition
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectContainerVM
import com.quaronia.finevideo.module.main.specialeffects.vm.VideoShowVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.dialog.TabListDialog
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.isNotNullOrEmpty
import unnamed.EventBus

class VideoShowFragment : BaseVBFragment<FragmentVideoShowBinding, VideoShowVM>() {

    /**
     * Null until the first non-empty category list arrives; the observers below treat null as zero
     * pages.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * Set by create before the fragment is attached; otherwise it is resolved in initView.
     */
    private var containerVM: SpecialEffectContainerVM? = null
    /**
     * Optional preloaded response passed in by create and handed to the view model in initView.
     */
    private var videoShowData: SpecialEffectsResponse? = null

    override fun initView(savedInstanceState: Bundle?) {
        // When the fragment was built without create, the instance is looked up in the parent
        // fragment's ViewModelStore, so both fragments share the same selection state.
        containerVM = containerVM ?: ViewModelProvider(requireParentFragment())[SpecialEffectContainerVM::class.java]
        // Assigned before getVideoShowList runs at the end of initView, so the view model already
        // holds the preloaded response when the list is requested.
        viewModel.specialEffectsResponse = videoShowData
        binding.apply {
            ivMoreTabList.setOnClickListener { showTabListDialog() }
        }
        // Each non-empty emission rebuilds the pager and tabs, and the offscreen limit keeps every
        // other page alive: 5 categories give a limit of 4. A null response or an empty list
        // leaves the pages as they are, but the pending effect is still applied.
        viewModel.newEffects.observe(this) { response ->
            response?.classifyList?.takeIf { it.isNotEmpty() }?.let { list ->
                binding.vpVideoList.offscreenPageLimit = list.size - 1
                // Categories without a name are skipped, but each page keeps its index in the
                // original list. For [A, unnamed, C], the tabs sit at positions 0 and 1 while C's
                // fragment receives index 2.
                pagerAdapter = FragmentPagerAdapter(childFragmentManager).also { adapter ->
                    list.forEachIndexed { index, bean ->
                        if (bean.name.isNotNullOrEmpty()) {
                            // A page offers the jump to its full category only when that category
                            // has a classify URL.
                            val enableJumpClassify = bean.classifyUrl.isNotNullOrEmpty()
                            adapter.addFragment(
                                VideoListFragment.newInstance(
                                    index = index,
                                    clsId = bean.id.toString(),
                                    clsTitle = bean.name,
                                    templateType = bean.type,
                                    isFirstOpen = viewModel.isFirstIn(),
                                    enableJumpClassify = enableJumpClassify
                                ),
                                bean.name
                            )
                        }
                    }
                }
                // The adapter must be set before setupWithViewPager, which creates one tab per
                // page title.
                binding.vpVideoList.adapter = pagerAdapter
                binding.videoTabLayout.apply {
                    setupWithViewPager(binding.vpVideoList)
                    // This also removes the pager-sync listener that setupWithViewPager
                    // registered, which is why onTabSelected below moves the pager itself.
                    clearOnTabSelectedListeners()
                    for (index in 0 until tabCount) {
                        // Each tab gets an inflated text view styled for its selection state at
                        // this moment; later changes are restyled by the listener.
                        getTabAt(index)?.let { tab ->
                            (LayoutInflater.from(requireContext())
                                .inflate(R.layout.layout_template_tab, null) as BLTextView).apply {
                                setText(tab.text)
                                setTypeface(
                                    null, if (tab.isSelected) {
                                        Typeface.BOLD
                                    } else {
                                        Typeface.NORMAL
                                    }
                                )
                                // Selected tabs get a horizontal gradient (angle 0) and unselected
                                // ones a solid fill. The 1000f radius exceeds half the 28dp
                                // height, so either background renders as a full capsule.
                                background = if (tab.isSelected) {
                                    DrawableCreator.Builder()
                                        .setGradientAngle(0)
                                        .setGradientColor(
                                            Color.parseColor(StringDecoder.decode("", "")),
                                            Color.parseColor(StringDecoder.decode("", ""))
                                        )
                                        .setCornersRadius(1000f)
                                        .build()
                                } else {
                                    DrawableCreator.Builder()
                                        .setSolidColor(
                                            Color.parseColor(StringDecoder.decode("", ""))
                                        )
                                        .setCornersRadius(1000f)
                                        .build()
                                }
                                tab.customView = this
                                // Layout params exist only after the view becomes the tab's custom
                                // view, so the height is set afterwards; 28dp becomes 84px on a
                                // density-3 screen.
                                tab.customView?.layoutParams?.height =
                                    DensityUtils.dp2px(28, requireContext())
                            }
                        }
                    }
                    // Registered after the custom views exist, so restyling finds them for every
                    // tab created here.
                    addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // A null tab falls back to page 0. The position is saved so the
                            // tab-type observer and the more-tabs dialog know the current page.
                            binding.vpVideoList.setCurrentItem(tab?.position ?: 0)
                            viewModel.currentPosition = tab?.position ?: 0
                            tab?.let {
                                trackPageView(it.text.toString())
                                // This return leaves onTabSelected, so a tab without a custom view
                                // is still paged and tracked but not restyled.
                                if (it.customView == null) {
                                    return
                                }

                                (it.customView as BLTextView).apply {
                                    background = DrawableCreator.Builder()
                                        .setGradientAngle(0)
                                        .setGradientColor(
                                            Color.parseColor(StringDecoder.decode("", "")),
                                            Color.parseColor(StringDecoder.decode("", ""))
                                        )
                                        .setCornersRadius(1000f)
                                        .build()
                                    setTypeface(
                                        null,
                                        Typeface.BOLD
                                    )
                                }
                            }

                        }

                        // Reverts the tab to the solid unselected pill with normal weight,
                        // matching the styling given at creation.
                        override fun onTabUnselected(tab: TabLayout.Tab?) {
                            tab?.let {
                                if (it.customView == null) {
                                    return
                                }
                                (it.customView as BLTextView).apply {
                                    background = DrawableCreator.Builder()
                                        .setSolidColor(
                                            Color.parseColor(StringDecoder.decode("", ""))
                                        )
                                        .setCornersRadius(1000f)
                                        .build()
                                    setTypeface(
                                        null, Typeface.NORMAL
                                    )
                                }
                            }
                        }

                        // Reselecting the current tab needs no change.
                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }

                    })
                }
            }
            // Runs after the tabs exist, so a pending route selection can find its target tab.
            applyPendingEffect()
        }
        // Selecting the tab fires onTabSelected, which moves the pager. The guide is scheduled
        // only while its stored flag is still false.
        viewModel.selectedIndexLiveData.observe(this) { index ->
            binding.videoTabLayout.apply {
                getTabAt(index)?.let {
                    selectTab(it)
                    if (PreferenceStore.getBoolean(
                            StringDecoder.decode("", ""),
                            false
                        )
                    ) return@observe
                    // showTabGuide runs 500 ms later, posted on the TabLayout's own queue.
                    postDelayed({
                        showTabGuide(this)
                    }, 500)
                }
            }
        }
        // Only type 1 is forwarded, and only when currentPosition points at an existing page;
        // every page was added as a VideoListFragment, so the cast holds.
        containerVM?.tabTypeLiveData?.observe(this) { type ->
            if (type == 1) {
                val size = pagerAdapter?.count ?: 0
                if (viewModel.currentPosition >= 0 && viewModel.currentPosition < size) {
                    if (pagerAdapter?.getItem(viewModel.currentPosition) != null) {
                        val curFragment = pagerAdapter?.getItem(viewModel.currentPosition) ?: return@observe
                        (curFragment as VideoListFragment).onContainerTabEvent()
                    }
                }
            }
        }
        // Selections that arrive while the fragment is hidden stay in the container VM, and
        // onFragmentResume applies them later.
        containerVM?.selectionLiveData?.observe(this) { event ->
            if (!isVisible) return@observe
            applyPendingEffect()
        }
        // Requested last, after all observers are registered.
        viewModel.getVideoShowList()
    }

    /**
     * 显示 Tab 引导提示框
     *
     * @param binding 分类 TabLayout
     */
    private fun showTabGuide(binding: TabLayout) {
        // The guide is shown only when this stored integer equals 1.
        val config = PreferenceStore.getInt(
            StringDecoder.decode("", "")
        )
        if (config == 1) {
            // Scans the page titles for the guide's target and measures that tab's position on
            // screen.
            pagerAdapter?.getTitles()?.forEachIndexed { index, title ->
                if (title == StringDecoder.decode("", "")) {
                    binding.getTabAt(index)?.view?.let { tabLayout ->
                        val intArray = IntArray(2)
                        tabLayout.getLocationOnScreen(intArray)
                        // Posts an anchor 15dp right of and 45dp above the tab's top-left corner;
                        // a tab at (300, 600) on a density-2 screen gives (330, 510).
                        EventBus.getDefault().post(
                            EventMessage(
                                20020,
                                SingTabGuidePosition(
                                    intArray[0] + DensityUtils.dp2px(15, requireContext()),
                                    intArray[1] - DensityUtils.dp2px(45, requireContext())
                                )
                            )
                        )
                        // Once this flag is stored, the selectedIndexLiveData observer stops
                        // scheduling the guide, so it is posted only once.
                        PreferenceStore.putBoolean(
                            StringDecoder.decode("", ""),
                            true
                        )
                    }
                }
            }
        }
    }

    /**
     * 显示更多分类列表对话框
     */
    private fun showTabListDialog() {
        // The clicked position is used directly as a tab index; selecting that tab goes through
        // onTabSelected, which moves the pager and tracks the tab.
        TabListDialog(
            requireContext(),
            object : TabListDialog.TabListListener {
                override fun onTabClick(position: Int) {
                    binding.videoTabLayout.getTabAt(position)?.let {
                        binding.videoTabLayout.selectTab(it)
                    }
                }
            }
        ).showTabList(
            binding.spaceTabLine,
            viewModel.routeClassifyNames,
            viewModel.currentPosition
        )
        // Opening the dialog is tracked as its own event.
        trackPageView(StringDecoder.decode("", ""))
    }

    /**
     * 应用容器 VM 中待处理的效果选择事件
     */
    private fun applyPendingEffect() {
        // Only selections with tabType 1 belong to this fragment; any other selection stays in
        // currentSelection untouched.
        val effect = containerVM?.currentSelection ?: return
        if (effect.tabType != 1) return
        viewModel.selectTabForRoute(effect)
        // Cleared after the hand-off, so the same selection is not applied again on resume or on a
        // later list emission.
        containerVM?.currentSelection = null
    }

    /**
     * 发送页面点击埋点
     *
     * @param tabName 附加在埋点事件名后的文本
     */
    private fun trackPageView(tabName: String) {
        // The event name is a fixed decoded prefix followed by the tab name.
        TrackManager.trackEvent(StringDecoder.decode("", "") + tabName)
    }

    companion object {
        /**
         * JvmField exposes TAG to Java callers as a static field rather than a getter.
         */
        @JvmField
        val TAG: String = StringDecoder.decode("", "")

        /**
         * 创建特效展示 Fragment
         *
         * @param parentVM 父级 VM
         * @param videoShowData 特效数据
         * @return VideoShowFragment 实例
         */
        fun create(
            parentVM: SpecialEffectContainerVM,
            videoShowData: SpecialEffectsResponse?
        ): VideoShowFragment {
            // The values are set on the new instance's fields, not passed as arguments, so they
            // live only in this instance.
            return VideoShowFragment().apply {
                containerVM = parentVM
                this.videoShowData = videoShowData
            }
        }
    }

    /**
     * Applies any selection that arrived while the fragment was not visible.
     */
    override fun onFragmentResume() {
        applyPendingEffect()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        root: ViewGroup?
    ): FragmentVideoShowBinding {
        // Inflated without attaching to root; the returned binding's root is not added here.
        return FragmentVideoShowBinding.inflate(inflater, root, false)
    }

}
