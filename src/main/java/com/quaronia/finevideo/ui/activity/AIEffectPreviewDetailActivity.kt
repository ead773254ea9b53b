/*
 * Shows a swipeable pager of AI effect previews, one AIEffectPreviewDetailFragment per item in the
 * list passed through the start intent, opening at the passed index. The view model holds the
 * list, the current index, the selected item and the tracking info. The page-change listener keeps
 * these and the toolbar title in step with the visible page, and it shows a toast when the user
 * drags against the end of the last page. Activity results go to the current page's fragment, and
 * tracking events are sent on back navigation and on destroy.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectPreviewDetailBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.AIEffectPreviewDetailFragment
import com.quaronia.finevideo.vm.AIEffectPreviewDetailVM
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.ViewUtils

class AIEffectPreviewDetailActivity :
    BaseVBActivity<ActivityAiEffectPreviewDetailBinding, AIEffectPreviewDetailVM>() {

    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * Two flags detect a drag past the last page. With 5 items, selecting page 4 sets
     * isLastSelected, and settling there sets isLastIdle. A later onPageScrolled at position 4
     * with offset 0 then shows the toast, and clearing isLastSelected keeps it from repeating
     * until the last page is selected again.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {

        private var isLastSelected = false
        private var isLastIdle = false

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // Recomputed on every idle state, so the flag drops to false as soon as the pager
                // settles on any other page.
                isLastIdle = viewModel.index == viewModel.items.size - 1
            }
        }

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            if (position >= viewModel.items.size - 1 && positionOffset == 0f && isLastSelected && isLastIdle) {
                // 切换到最后一页时toast提示
                ToastHelper.show(
                    StringDecoder.decode("", ""), this@AIEffectPreviewDetailActivity
                )

                isLastSelected = false
            }
        }

        override fun onPageSelected(position: Int) {
            isLastSelected = position == viewModel.items.size - 1
            // Guards the list access; an out-of-range position leaves the index, selection and
            // tracking info unchanged.
            if (position in viewModel.items.indices) {
                viewModel.index = position
                viewModel.selectedItem = viewModel.items[position]

                // lockType falls back to 0 when there is no item or no lock type. With category
                // "A" and name "B", the title is "A-B"; an empty name leaves only the category.
                val lockType = viewModel.selectedItem?.lockType ?: 0
                val title = if (StringUtils2.isNotEmpty(viewModel.selectedItem?.name)) {
                    viewModel.category + "-" + viewModel.selectedItem?.name
                } else {
                    viewModel.category
                }
                val styleName = viewModel.selectedItem?.name ?: ""
                viewModel.trackInfo =
                    AIEffectTrackInfo(lockType, title, viewModel.category, styleName)

                setToolbarTitle(styleName)
            }
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(com.quaronia.finevideo.R.color.black).statusBarDarkFont(true)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    override fun initData() {
        UserVipManager.markNewUserFlagSet()

        // A missing position defaults to page 0. A missing or empty list posts the error toast and
        // returns before the pager is set up, so the screen stays empty.
        viewModel.classifyList = intent.getParcelableArrayListExtra(EXTRA_ITEMS)
        viewModel.index = intent.getIntExtra(EXTRA_POSITION, 0)

        if (viewModel.classifyList.isNullOrEmpty()) {
            binding.root.post {
                val text = getString(com.quaronia.finevideo.R.string.toast_template_error)
                ToastHelper.show(text, this)
            }
            return
        }

        viewModel.items = viewModel.classifyList ?: arrayListOf()
        // The index from the intent is used unchecked, so it must lie within the list.
        setToolbarTitle(viewModel.items[viewModel.index].name)
        ViewUtils.applyStatusBarPadding(this, binding.tbToolbar, false)

        pagerAdapter = FragmentPagerAdapter(fragmentManager = supportFragmentManager)
        viewModel.items.forEach {
            val title = it.name
            val aiEffectEditFragment = AIEffectPreviewDetailFragment.newInstance(it)
            pagerAdapter?.addFragment(aiEffectEditFragment, title)
        }
        binding.vpTemplateDetail.apply {
            // Keeps up to three pages on each side of the current one alive, so nearby fragments
            // are not recreated while swiping.
            offscreenPageLimit = 3
            adapter = pagerAdapter
            setOnPageChangeListener(pageChangeListener)
            overScrollMode = View.OVER_SCROLL_NEVER
            currentItem = viewModel.index
        }
    }

    /**
     * 初始化Toolbar
     */
    override fun initToolbar() {
        // Back navigation reports an event with the current page's tracking info before closing.
        setSupportActionBar(binding.tbToolbar)

        binding.tbToolbar.setNavigationOnClickListener {
            TrackManager.trackEvent(
                StringDecoder.decode("", ""), VideoEffectTrackInfo.from(viewModel.trackInfo), null
            )
            finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment for the current index receives the result, and only while it is added
        // and not detached.
        pagerAdapter?.getItem(viewModel.index)?.apply {
            if (isAdded && !isDetached) {
                onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Sends an event only if TrackManager holds tracking info at destroy time.
        TrackManager.trackInfo?.apply {
            TrackManager.trackEvent(
                StringDecoder.decode("", ""),
                this
            )
        }
    }

    /**
     * 判断是否显示引导，最后一个不显示引导
     */
    private fun showGuideIfNeeded() {
        val tag = StringDecoder.decode("", "")
        // The flag defaults to true and is stored as false before the guide appears, so the guide
        // runs at most once.
        if (!PreferenceStore.getBoolean(tag, true)) {
            return
        }
        // With 5 items, this passes only for indices 0 to 3.
        if (viewModel.index !in 0 until viewModel.items.size - 1) {
            return
        }

        PreferenceStore.putBoolean(tag, false)
        binding.flGuide.visibility = View.VISIBLE
        // Tapping the overlay stops the guide scroll and the animation and hides the overlay.
        binding.flGuide.setOnClickListener {
            binding.vpTemplateDetail.stopGuideScroll()
            binding.lavGuide.clearAnimation()
            binding.flGuide.visibility = View.GONE
        }
        binding.lavGuide.imageAssetsFolder = StringDecoder.decode("", "")
        binding.lavGuide.setAnimation(StringDecoder.decode("", ""))
        // Hides the overlay when the animation reaches its end, even without a tap.
        binding.lavGuide.addAnimatorUpdateListener { animation ->
            if (animation.animatedFraction == 1f) {
                binding.flGuide.visibility = View.GONE
            }
        }
        binding.lavGuide.playAnimation()
        // The pager's guide scroll starts 175 ms after the animation starts.
        binding.root.postDelayed({
            binding.vpTemplateDetail.startGuideScroll()
        }, 175L)


    }

    private fun setToolbarTitle(content: String?) {
        // The title view is looked up inside the toolbar by id; if it is not found, the assignment
        // is skipped.
        val titleText = binding.tbToolbar.findViewById<TextView>(com.bralerel.effect.R.id.tv_toolbar_title)
        titleText?.text = content
    }

    companion object {
        private val EXTRA_ITEMS = StringDecoder.decode("", "")

        private val EXTRA_POSITION = StringDecoder.decode("", "")

        /**
         * Packs the item list and starting index into the intent that initData reads.
         */
        fun start(context: Context, items: ArrayList<AIEffectClassifyInfoItem>, index: Int) {
            val intent = Intent()
            intent.putParcelableArrayListExtra(StringDecoder.decode("", ""), items)
            intent.putExtra(StringDecoder.decode("", ""), index)
            intent.setClass(context, AIEffectPreviewDetailActivity::class.java)
            context.startActivity(intent)
        }
    }
}
