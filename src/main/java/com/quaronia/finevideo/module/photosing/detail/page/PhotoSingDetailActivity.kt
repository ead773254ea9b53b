/*
 * Shows a swipeable preview with one PhotoSingDetailFragment per path in a ViewPager. start packs
 * the starting index, face id and path list into an Intent. initData checks them, stores them in
 * the FaceDetailVM and builds the pager. The page listener keeps viewModel.freeUseCount and
 * detailId matched to the shown page. It also posts EventBus messages when a drag starts and when
 * paging settles, and shows a toast when the user drags past the last page.
 */
package com.quaronia.finevideo.module.photosing.detail.page

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityPhotoSingDetailBinding
import com.quaronia.finevideo.module.detail.face.vm.FaceDetailVM
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.EventBus

/**
 * <pre>
 *     desc   : 效果预览页
 * </pre>
 */
class PhotoSingDetailActivity : BaseVBActivity<ActivityPhotoSingDetailBinding, FaceDetailVM>() {

    /**
     * Holds the per-path fragments. It stays null when initData rejects its extras, so
     * onActivityResult then forwards nothing.
     */
    private var adapter: FragmentPagerAdapter? = null

    fun requestAliyunPlayAuth() {
        // Sends the track event only when TrackManager.trackInfo is non-null.
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    override fun initData() {
        viewModel.freeUseCount = intent.getIntExtra(EXTRA_POSITION, -1)
        viewModel.selectedFaceId = intent.getStringExtra(EXTRA_FACE_ID) ?: ""
        // Rejects extras that are not a non-empty list, or whose index falls outside it. For
        // example, with 3 paths only indices 0 to 2 pass, and a missing position extra gives -1,
        // which fails.
        intent.getSerializableExtra(EXTRA_PATHS).let { pathsIntent ->
            if (pathsIntent !is ArrayList<*>
                || pathsIntent.isEmpty()
                || viewModel.freeUseCount < 0
                || viewModel.freeUseCount >= pathsIntent.size
            ) {
                ToastHelper.show(R.string.toast_template_error, this)
                return
            }
            // This cast only tests the list type, so every element is assumed to be a String.
            viewModel.selectedPaths = pathsIntent as ArrayList<String>
        }
        adapter = FragmentPagerAdapter(supportFragmentManager)
        viewModel.selectedPaths.forEach {
            val f = PhotoSingDetailFragment.newInstance(viewModel.selectedFaceId, it)
            adapter?.addFragment(f)
        }
        // detailId starts at the first path, and onPageSelected replaces it with the path of each
        // selected page.
        viewModel.detailId = viewModel.selectedPaths[0]
        // Keeps up to three pages on each side of the current one alive.
        binding.vpDetail.offscreenPageLimit = 3
        binding.vpDetail.adapter = adapter
        binding.vpDetail.currentItem = viewModel.freeUseCount
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards the result only to the fragment on the current page, whose index is
        // freeUseCount.
        adapter?.getItem(viewModel.freeUseCount)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        // Repeats the settled message on every resume, with the id of the page now shown.
        super.onResume()
        // 20002: paging settled, carries the id of the current item
        EventBus.getDefault().post(
            EventMessage(
                20002,
                viewModel.detailId
            )
        )
    }

    override fun initListener() {
        binding.vpDetail.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            private var wasOnLastPage = false
            private var isLastPage = false

            override fun onPageScrollStateChanged(state: Int) {
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> {
                        EventBus.getDefault().post(
                            EventMessage(
                                20002,
                                viewModel.detailId
                            )
                        )
                        // Set only once scrolling stops, so arriving on the last page does not
                        // count until a later drag.
                        wasOnLastPage = viewModel.freeUseCount == viewModel.selectedPaths.size - 1
                    }
                    ViewPager.SCROLL_STATE_DRAGGING -> {
                        // 20001: paging started
                        EventBus.getDefault()
                            .post(EventMessage<Any>(20001))
                    }
                    else -> {}
                }
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // For example, with 3 paths: selecting page 2 sets isLastPage, and the idle state
                // then sets wasOnLastPage. A later drag beyond it reports position 2 with offset
                // 0, which shows the toast once. Resetting isLastPage stops repeats until page 2
                // is selected again.
                if (position >= viewModel.selectedPaths.size - 1
                    && positionOffset == 0f
                    && isLastPage
                    && wasOnLastPage
                ) {
                    ToastHelper.show(
                        StringDecoder.decode("", ""),
                        this@PhotoSingDetailActivity
                    )
                    isLastPage = false
                }
            }

            override fun onPageSelected(position: Int) {
                isLastPage = position == viewModel.selectedPaths.size - 1
                viewModel.freeUseCount = position
                // The bounds check leaves detailId unchanged for an index outside the path list.
                if (position >= 0 && position < viewModel.selectedPaths.size) {
                    viewModel.detailId = viewModel.selectedPaths[position]
                }
            }

        })
    }

    companion object {

        @JvmField
        val EXTRA_POSITION = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_FACE_ID = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_PATHS = StringDecoder.decode("", "")

        /**
         * position must fall inside paths. Otherwise initData shows an error toast and builds no
         * pages.
         */
        fun start(context: Context, position: Int, faceId: String?, paths: ArrayList<String>) {
            val intent = Intent()
            intent.putExtra(EXTRA_POSITION, position)
            intent.putExtra(EXTRA_FACE_ID, faceId)
            intent.putExtra(EXTRA_PATHS, paths)
            intent.setClass(context, PhotoSingDetailActivity::class.java)
            context.startActivity(intent)
        }
    }

}
