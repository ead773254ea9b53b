/*
 * Shows a guide banner of sample videos for one category and opens the detail screen for the
 * chosen sample. `start` packs four strings into the launching intent, and `initData` copies them
 * into the view model, sets up the banner, wires the clicks and asks the view model to fetch the
 * list. `initListener` collects `videoList`, feeds it to the banner and moves to the middle item.
 * Item lookup and opening the detail screen both index `viewModel.videoList.value` by the banner's
 * current item, so they need the list to be loaded first.
 */
package com.quaronia.finevideo.module.main.image_matting.gudie

import android.content.Context
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageMattingGuideBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.main.image_matting.gudie.adapter.MattingAdapter
import com.quaronia.finevideo.module.main.image_matting.gudie.view.MattingGuideIndicator
import com.quaronia.finevideo.module.main.image_matting.gudie.vm.ImageMattingGuideVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import kotlinx.coroutines.launch
import unnamed.TrackManager
import unnamed.StringDecoder

class ImageMattingGuideActivity : BaseVBActivity<ActivityImageMattingGuideBinding, ImageMattingGuideVM>() {
    private val adapter = MattingAdapter()

    companion object {
        @JvmField
        val EXTRA_PARAM_1: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_PARAM_2: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_PARAM_3: String = StringDecoder.decode("", "")
        @JvmField
        val EXTRA_PARAM_4: String = StringDecoder.decode("", "")

        // The four arguments go in under the companion's keys, and `initData` reads them back with
        // the same keys, so `videoType` ends up in `subtitle` and `title` in `pageTitle`.
        fun start(
            context: Context,
            id: String,
            videoType: String,
            className: String,
            title: String
        ) {
            val intent = Intent(context, ImageMattingGuideActivity::class.java)
            intent.putExtra(EXTRA_PARAM_1, id)
            intent.putExtra(EXTRA_PARAM_2, videoType)
            intent.putExtra(EXTRA_PARAM_3, className)
            intent.putExtra(EXTRA_PARAM_4, title)
            context.startActivity(intent)
        }
    }

    override fun initData() {
        // Missing extras become empty strings, so the view-model fields are never null.
        viewModel.classId = intent.getStringExtra(EXTRA_PARAM_1) ?: ""
        viewModel.subtitle = intent.getStringExtra(EXTRA_PARAM_2) ?: ""
        viewModel.className = intent.getStringExtra(EXTRA_PARAM_3) ?: ""
        viewModel.pageTitle = intent.getStringExtra(EXTRA_PARAM_4) ?: ""
        // 神策上报统计
        TrackManager.trackPageShow(StringDecoder.decode("", ""), "")
        // 其他配置
        binding.banner.setAutoLoop(false).addBannerLifecycleObserver(lifecycle)
            .setIndicator(MattingGuideIndicator(this)).setAdapter(adapter).apply()
        // Tapping a page does the same as the make button and ignores `pos`, because
        // `openImageMattingDetail` reads the banner's current item.
        binding.banner.setOnBannerListener { _, pos ->
            openImageMattingDetail()
        }

        binding.banner.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(pos: Int) {
                super.onPageSelected(pos)
                // The adapter learns the new position before the now-current video is tracked.
                adapter.setSelectedPosition(pos)
                viewModel.trackItemClick(getCurrentVideo())
            }
        })

        binding.tvMake.setOnClickListener {
            openImageMattingDetail()
        }
        binding.ivBack.setOnClickListener {
            TrackManager.trackClick(
                StringDecoder.decode("", ""),
                StringDecoder.decode("", ""),
                null)
            finish()
        }

        // The fetch starts after the listeners are wired, and its result arrives through the
        // `videoList` collector in `initListener`.
        viewModel.fetchClassIdList(viewModel.classId)
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.image_matting_guide_bg)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar().init()
    }

    override fun initListener() {
        lifecycleScope.launch {
            launch {
                viewModel.videoList.collect {
                    binding.banner.setDatas(it)
                    if (it.isNotEmpty()) {
                        // This picks the middle item, taking the lower middle for even sizes: a
                        // size of 5 gives 2 and a size of 4 gives 1.
                        val index = (it.size - 1) / 2
                        // The move is posted so it runs after the current collect step, without a
                        // smooth scroll.
                        binding.banner.post {
                            binding.banner.setCurrentItem(index, false)
                        }
                        // This runs before the posted move, so it tracks whatever item the banner
                        // reports as current at that moment.
                        viewModel.trackItemClick(getCurrentVideo())
                    }
                }
            }
        }
    }

    private fun getCurrentVideo(): VideoItem {
        // This throws if the list is still null or the current item is out of range.
        return viewModel.videoList.value!![binding.banner.currentItem]
    }

    private fun openImageMattingDetail() {
        var sample = getCurrentVideo()
        // An item with no id is swapped for the next item, wrapping to the first: in a list of 3,
        // index 2 becomes 0. Only one step is taken.
        if (sample.id == null) {
            val list = viewModel.videoList.value!!
            var nextIndex = list.indexOf(sample) + 1
            if (nextIndex >= list!!.size) {
                nextIndex = 0
            }
            sample = list[nextIndex]
        }
        val trackInfo = VideoEffectTrackInfo(
            sample.lockType,
            StringDecoder.decode("", ""),
            viewModel.className,
            sample.name ?: "",
            viewModel.className + "-" + sample.name,
            sample.id ?: "",
        )
        // The track info is stored before the detail screen starts and is passed again to the
        // click tracking below.
        TrackManager.trackInfo = trackInfo

        ImageMattingDetailActivity.startWithExtras(
            this,
            viewModel.subtitle,
            sample.id,
            viewModel.classId,
            sample.coverUrl,
            sample.videoUrl,
            sample.uiJsonUrl,
            sample.extraJsonUrl,
            StringDecoder.decode("", "")
        )
        //引导页的点击率

        TrackManager.trackClick(
            StringDecoder.decode("", ""),
            StringDecoder.decode("", ""),
            null,
            null,
            TrackManager.trackInfo)
    }

    override fun handleBack() {
        // System back goes through the back button's listener, so it gets the same tracking and
        // `finish`.
        binding.ivBack.callOnClick()
    }
}
