/*
 * Shows a swipeable pager of image paths from the intent, with one FaceDetailFragment per path,
 * opening at the requested position. The view model holds the shared state: selectedPaths is the
 * list, freeUseCount is the current page index and detailId is the current path. Scroll callbacks
 * send EventBus message 20001 on drag and 20002 with detailId when scrolling goes idle. A toast
 * appears when a scroll settles again on the last page. showGuideIfNeeded plays a one-time guide,
 * and activity results go to the fragment on the current page.
 */
package com.quaronia.finevideo.module.detail.face

import android.content.Context
import android.content.Intent
import android.view.View

import androidx.viewpager.widget.ViewPager

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFaceDetailBinding
import com.quaronia.finevideo.module.adfocuseduser.wheel.ui.AdFocusedUserWheelActivity
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.EventMessage
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.EventBus

/**
 * @Describe 大头贴详情
 */
class FaceDetailActivity :
    BaseVBActivity<ActivityFaceDetailBinding, FaceDetailVM>() {

    /**
     * Stays null when the intent extras fail validation, so result forwarding then reaches no
     * fragment.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    override fun handleBack() {
        // Tracking is sent after the default back handling, and only when trackInfo exists.
        super.handleBack()
        TrackManager.trackInfo?.run {
            TrackManager.trackEvent(StringDecoder.decode("", ""), this)
        }
    }

    override fun initData() {
        // The -1 default makes a missing position fail the range check below.
        val position = intent.getIntExtra(EXTRA_POSITION, -1)
        viewModel.freeUseCount = position
        viewModel.selectedFaceId = intent.getStringExtra(EXTRA_SELECTED_ID).orEmpty()
        val images = intent.getSerializableExtra(EXTRA_PORTRAITS)
        // This rejects missing, non-list or empty extras and any position outside 0 until size.
        // For example, with 3 paths only 0, 1 or 2 pass. On failure only a toast shows and the
        // pager gets no adapter.
        if (images == null || images !is ArrayList<*> || images.isEmpty() || viewModel.freeUseCount < 0 || viewModel.freeUseCount >= images.size) {
            ToastHelper.show(R.string.toast_template_error, this)
            return
        }
        // The check above only confirms an ArrayList, and the element type is not verified.
        // start() supplies an ArrayList<String>.
        viewModel.selectedPaths = images as ArrayList<String>
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager).apply {
            viewModel.selectedPaths.forEach { path ->
                addFragment(FaceDetailFragment.newInstance(viewModel.selectedFaceId, path))
            }
        }
        // detailId starts as the first path whatever the start position, and afterwards follows
        // the pager only through onPageSelected.
        viewModel.detailId = viewModel.selectedPaths[0]
        // Keeps up to three pages on each side of the current one alive, so neighbouring fragments
        // are not recreated while swiping.
        binding.vpDetail.offscreenPageLimit = 3
        binding.vpDetail.adapter = pagerAdapter
        binding.vpDetail.currentItem = viewModel.freeUseCount
    }

    override fun initListeners() {
        binding.ivEntranceWheel.setOnClickListener {
            AdFocusedUserWheelActivity.start(this, StringDecoder.decode("", ""))
        }
        binding.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            // True once the last page has been selected
            var flagLastItem = false

            // True when scrolling has stopped on the last page
            var flagStopScroll = false

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // 20001 is sent only when a later page exists. For example, with 4 paths
                        // it is sent on pages 0 to 2 but not on page 3.
                        if (viewModel.freeUseCount < viewModel.selectedPaths.size - 1) EventBus.getDefault()
                            .dispatch(EventMessage<Any>(20001))
                    }

                    ViewPager.SCROLL_STATE_IDLE -> {
                        EventBus.getDefault()
                            .dispatch(
                                EventMessage(
                                    20002, viewModel.detailId
                                )
                            )
                        // Records whether scrolling came to rest on the last page. This is half of
                        // the toast condition in onPageScrolled.
                        flagStopScroll = viewModel.freeUseCount == viewModel.selectedPaths.size - 1
                    }
                }
            }

            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Passes only after the last page was selected and scrolling went idle there, when
                // a further scroll reports that page at zero offset. Clearing flagLastItem limits
                // this to one toast until the last page is selected again.
                if (position >= viewModel.selectedPaths.size - 1 && positionOffset == 0F && flagLastItem && flagStopScroll) {
                    ToastHelper.show(StringDecoder.decode("", ""), this@FaceDetailActivity)
                    flagLastItem = false
                }
            }


            override fun onPageSelected(position: Int) {
                // Selecting any other page clears flagLastItem, so no toast is pending.
                flagLastItem = position == viewModel.selectedPaths.size - 1
                viewModel.freeUseCount = position
                if (position >= 0 && position < viewModel.selectedPaths.size) {
                    viewModel.detailId = viewModel.selectedPaths[position]
                }
            }
        })
    }


    fun showGuideIfNeeded() {
        // Runs only while the stored flag is still true (it defaults to true) and the current page
        // has a next page. The flag is written false at once, so the guide shows a single time.
        if (PreferenceStore.getBoolean(
                StringDecoder.decode("", ""), true
            ) && viewModel.freeUseCount >= 0 && viewModel.freeUseCount < viewModel.selectedPaths.size - 1
        ) {
            PreferenceStore.putBoolean(
                StringDecoder.decode("", ""), false
            )
            binding.flGuide.visibility = View.VISIBLE
            // A tap stops the pager's guide scroll and hides the overlay before the animation
            // ends.
            binding.flGuide.setOnClickListener {
                binding.vpDetail.stopGuideScroll()
                binding.lavGuide.clearAnimation()
                binding.flGuide.visibility = View.GONE
            }
            binding.lavGuide.imageAssetsFolder = StringDecoder.decode("", "")
            binding.lavGuide.setAnimation(StringDecoder.decode("", ""))
            // Hides the overlay when the animation reaches its final fraction of 1.
            binding.lavGuide.addAnimatorUpdateListener {
                if (it.animatedFraction == 1F) {
                    binding.flGuide.visibility = View.GONE
                }
            }
            binding.lavGuide.playAnimation()
            // Pager guide scrolling starts 175 ms after the animation begins.
            binding.root.postDelayed({
                binding.vpDetail.startGuideScroll()
            }, 175)
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the fragment at the current page index receives the result.
        pagerAdapter?.getItem(viewModel.freeUseCount)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

        /**
         * These keys are built once and shared by start() and initData(), so writer and reader use
         * the same extras.
         */
        private val EXTRA_POSITION = StringDecoder.decode("", "")

        private val EXTRA_SELECTED_ID = StringDecoder.decode("", "")

        private val EXTRA_PORTRAITS = StringDecoder.decode("", "")

        /**
         * selectedId may be null, and initData turns a missing id into an empty string.
         */
        fun start(
            context: Context, position: Int, selectedId: String?, imagePaths: ArrayList<String>
        ) {
            Intent().apply {
                putExtra(EXTRA_POSITION, position)
                putExtra(EXTRA_SELECTED_ID, selectedId)
                putExtra(EXTRA_PORTRAITS, imagePaths)
                setClass(context, FaceDetailActivity::class.java)
            }.let {
                context.startActivity(it)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-sends 20002 with the current detailId on every resume, as is done when scrolling goes
        // idle.
        EventBus.getDefault().dispatch(EventMessage(20002, viewModel.detailId))
    }

}
