/*
 * Shows the template items passed in the launching intent as a ViewPager with one detail fragment
 * per item, starting at the intent's index. When a page is selected, the activity records the
 * current, previous and next template ids. For each neighbour it either reuses a detail cached by
 * page index or asks the view model to load it. Each loaded response is routed by comparing its
 * template id with the stored previous and next ids, and anything else is treated as the current
 * page. Routed details are cached and pushed into the matching fragment once its view is ready. On
 * pages that have a successor, a main-thread handler plays the next-template animation six seconds
 * later.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.LongSparseArray
import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.airbnb.lottie.LottieDrawable
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceDetailActivityVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import unnamed.PreferenceStore
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.ViewUtils

/**
 * 换头模板 详情
 * */
class FuseFaceDetailActivity :
    BaseVBActivity<ActivityFuseFaceDetailBinding, FuseFaceDetailActivityVM>() {

    /**
     * Stays null when initView exits early, so every use goes through a safe call and the pager
     * then has no adapter.
     */
    private var fragmentAdapter: FragmentPagerAdapter? = null
    /**
     * Set from the intent (default -1) and then by onPageSelected; all prev/next index math is
     * relative to it.
     */
    private var currentIndex = 0
    private var currentDetail: VideoDetailResponse? = null
    private var currentTemplateId: String? = null

    /**
     * The previous and next ids are the keys the detail observer compares responses against; they
     * are cleared to null at the first and last pages.
     */
    private var prevDetail: VideoDetailResponse? = null
    private var prevTemplateId: String? = null
    private var nextDetail: VideoDetailResponse? = null
    private var nextTemplateId: String? = null

    private var templateSource: String? = null
    private var isGuideShown = false
    /**
     * Serves both as the message what that is scheduled and as the value handleMessage and
     * removeMessages match on.
     */
    private var nextMessageId = 1000

    private var templateItems: ArrayList<VideoTemplateItem> = arrayListOf()
    /**
     * Keyed by page position converted to Long, not by template id, so entries follow pager order.
     */
    private var detailCache = LongSparseArray<VideoDetailResponse>()
    /**
     * Defaults to -1 when the extra is absent and is handed unchanged to every fragment.
     */
    private var extraId: Int = -1

    /**
     * Bound to the main looper so handleMessage can touch the Lottie view directly.
     */
    private val handler: Handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == nextMessageId) {
                playNextAnimation()
            }
        }
    }

    override fun initView() {
        // A missing extra gives -1, which fails the range check below and aborts setup.
        currentIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        extraId = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        templateSource = intent.getStringExtra(StringDecoder.decode("", "")) ?: ""

        @Suppress("UNCHECKED_CAST")
        val items = intent.getSerializableExtra(StringDecoder.decode("", "")) as? ArrayList<VideoTemplateItem>
        // Example: three items with index 3 fails because 3 >= size. The toast is posted to the
        // root view's queue and setup stops with no adapter or title set.
        if (items.isNullOrEmpty() || currentIndex < 0 || currentIndex >= items.size) {
            binding.root.post {
                ToastHelper.show(
                    getString(R.string.toast_template_error),
                    this@FuseFaceDetailActivity
                )
            }
            return
        }

        templateItems = items
        currentTemplateId = templateItems[currentIndex].templateId
        val templateName = templateItems[currentIndex].templateName
        setToolbarTitle(templateName)
        ViewUtils.applyStatusBarPadding(this, binding.tbToolbar, false)
        fragmentAdapter =
            FragmentPagerAdapter(supportFragmentManager)
        templateItems.forEachIndexed { index, videoTemplateItem ->
            val itemName = videoTemplateItem.templateName ?: ""
            // Each fragment gets only its template id now, with a null detail; the full detail is
            // pushed later by the observer or the neighbour handlers.
            val fragment = FuseFaceDetailFragment.newInstance(templateSource, extraId, index)
            fragment.setVideoDetailOrId(videoTemplateItem.templateId, null)
            fragmentAdapter?.addFragment(fragment, itemName)
        }
        binding.vpTemplateDetail.apply {
            // Keeps three pages on each side alive, so the previous and next fragments are usually
            // still added when their details arrive.
            offscreenPageLimit = 3
            adapter = fragmentAdapter
            overScrollMode = View.OVER_SCROLL_NEVER
            setOnPageChangeListener(mOnPageChangeListener)
            // The listener is attached before this call so that the starting selection can reach
            // onPageSelected and trigger neighbour loading.
            setCurrentItem(currentIndex)
        }
    }


    override fun initEvent() {
        setSupportActionBar(binding.tbToolbar)
        binding.tbToolbar.setNavigationOnClickListener {
            finish()
        }

        // The previous-page id is tested first, so if two adjacent pages share a template id, the
        // response is treated as the previous page's.
        viewModel.detail.observe(this) { response ->
            when (response.videoTemplateId) {
                prevTemplateId -> {
                    prevDetail = response
                    prevTemplateId = response.videoTemplateId
                    handlePrevDetail(prevDetail)
                }

                nextTemplateId -> {
                    nextDetail = response
                    nextTemplateId = response.videoTemplateId
                    handleNextDetail(nextDetail)
                }

                else -> {
                    currentDetail = response
                    currentTemplateId = response.videoTemplateId
                    // Guards the state left by an early exit in initView, where templateItems is
                    // empty.
                    if (currentIndex < 0 || currentIndex >= templateItems.size) return@observe
                    // 标题名称换成请求详情返回的名称
                    setToolbarTitle(
                        if (StringUtils2.isEmpty(response.name)) getString(R.string.app_name) else response.name.orEmpty()
                    )

                    cacheDetail(currentIndex, response)
                    val currentFragment =
                        fragmentAdapter?.getItem(currentIndex) as? FuseFaceDetailFragment
                    // A fragment whose view is not ready yet keeps only the id it was given in
                    // initView.
                    if (currentFragment?.isAdded == true && currentFragment.isViewReady()) {
                        currentFragment.setVideoDetailOrId(currentTemplateId, currentDetail)
                    }

                    // Example: with 5 items, index 4 is the last page, so the arrow is hidden and
                    // any pending animation is cancelled.
                    if (currentIndex < templateItems.size - 1) {
                        binding.lavNextTemplate.visibility = View.VISIBLE
                        binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                        binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                        binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                        // Removing before sending keeps at most one pending message and restarts
                        // the 6000 ms countdown on every response or page change.
                        handler.removeMessages(nextMessageId)
                        handler.sendEmptyMessageDelayed(nextMessageId, 6000)
                    } else {
                        binding.lavNextTemplate.visibility = View.INVISIBLE
                        handler.removeMessages(nextMessageId)
                    }
                }
            }
        }
    }

    private val mOnPageChangeListener = object : ViewPager.OnPageChangeListener {
        // Both flags must be true, meaning the last page is selected and the scroll has settled
        // there, before the end-of-list toast can show.
        private var isLast = false
        private var isIdle = false

        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {
            // Example with 4 items: at position 3 with a zero offset after settling, the toast
            // shows once; isLast is then cleared until the last page is selected again.
            if (position >= templateItems.size - 1 && positionOffset == 0F && isLast && isIdle) {
                ToastHelper.show(
                    StringDecoder.decode("", ""),
                    this@FuseFaceDetailActivity
                )
                isLast = false
            }
        }

        override fun onPageSelected(position: Int) {
            isLast = position == templateItems.size - 1
            if (position >= 0 && position < templateItems.size) {
                val templateName = templateItems[position].templateName
                currentTemplateId = templateItems[position].templateId

                val currentPosition = position
                currentIndex = currentPosition
                setToolbarTitle(templateName)

                val cachedDetail = detailCache.get(currentPosition.toLong())
                if (currentPosition < templateItems.size - 1) {
                    binding.lavNextTemplate.visibility = View.VISIBLE
                    binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                    binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                    binding.lavNextTemplate.repeatCount = LottieDrawable.INFINITE
                    handler.removeMessages(nextMessageId)
                    handler.sendEmptyMessageDelayed(nextMessageId, 6000)
                } else {
                    binding.lavNextTemplate.visibility = View.INVISIBLE
                    handler.removeMessages(nextMessageId)
                }

                // Neighbour details come from the cache when present; otherwise a load is
                // requested, and its result returns through the observer matched on prevTemplateId
                // or nextTemplateId.
                val prevIndex = currentPosition - 1
                if (prevIndex >= 0) {
                    prevTemplateId = templateItems[prevIndex].templateId
                    val detail = getDetailAt(prevIndex)
                    if (detail != null) {
                        prevDetail = detail
                        handlePrevDetail(prevDetail)
                    } else if (StringUtils2.isNotEmpty(prevTemplateId)) {
                        viewModel.loadDetail(prevTemplateId)
                    }
                } else {
                    // Clearing the id ensures no later response is routed to a previous page that
                    // does not exist.
                    prevTemplateId = null
                    prevDetail = null
                }

                val nextIndex = currentPosition + 1
                if (nextIndex < templateItems.size) {
                    nextTemplateId = templateItems[nextIndex].templateId
                    val detail = getDetailAt(nextIndex)
                    if (detail != null) {
                        nextDetail = detail
                        handleNextDetail(nextDetail)
                    } else if (StringUtils2.isNotEmpty(nextTemplateId)) {
                        viewModel.loadDetail(nextTemplateId)
                    }
                } else {
                    nextTemplateId = null
                    nextDetail = null
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // currentIndex has already been updated by onPageSelected by the time the pager
                // settles.
                isIdle = currentIndex == templateItems.size - 1
            }
        }
    }

    private fun getDetailAt(index: Int): VideoDetailResponse? {
        // Returns null for any page index that was never cached.
        return if (detailCache.indexOfKey(index.toLong()) >= 0) {
            detailCache.get(index.toLong())
        } else {
            null
        }
    }

    private fun cacheDetail(index: Int, detail: VideoDetailResponse) {
        detailCache.put(index.toLong(), detail)
    }

    private fun handleNextDetail(detail: VideoDetailResponse?) {
        // The neighbour index is computed from currentIndex at the moment the response is handled.
        // Both callers assign nextDetail first, and that field is what gets cached and pushed.
        val nextIndex = currentIndex + 1
        if (nextIndex < templateItems.size) {
            val cachedNextDetail = nextDetail
            if (cachedNextDetail != null) {
                cacheDetail(nextIndex, cachedNextDetail)
                val fragment = fragmentAdapter?.getItem(nextIndex)
                if (fragment is FuseFaceDetailFragment && fragment.isAdded && fragment.isViewReady()) {
                    fragment.setVideoDetailOrId(nextTemplateId, nextDetail)
                }
            }
        }
    }

    private fun handlePrevDetail(detail: VideoDetailResponse?) {
        // Mirrors handleNextDetail, using the page at currentIndex - 1 and the prevDetail field.
        val prevIndex = currentIndex - 1
        if (prevIndex >= 0) {
            val cachedPrevDetail = prevDetail
            if (cachedPrevDetail != null) {
                cacheDetail(prevIndex, cachedPrevDetail)
                val fragment = fragmentAdapter?.getItem(prevIndex)
                if (fragment is FuseFaceDetailFragment && fragment.isAdded && fragment.isViewReady()) {
                    fragment.setVideoDetailOrId(prevTemplateId, prevDetail)
                }
            }
        }
    }


    override fun initStatusBar() {
        // Sets a transparent status bar with dark icons; bar padding for the toolbar is applied
        // separately in initView.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private fun showGuideIfNeeded() {
        // The preference defaults to true, so the guide shows until it has been shown once. It
        // also requires a following page and that isGuideShown is false.
        if (PreferenceStore.getBoolean(
                StringDecoder.decode("", ""),
                true
            ) && currentIndex >= 0 && currentIndex < templateItems.size - 1 && !isGuideShown
        ) {
            // 显示引导
            PreferenceStore.putBoolean(StringDecoder.decode("", ""), false)
            binding.flGuide.visibility = View.VISIBLE
            binding.flGuide.setOnClickListener {
                // 切换到下一个模板
                binding.vpTemplateDetail.switchToNext()
                // 隐藏引导
                binding.lavGuide.clearAnimation()
                // Tapping the guide moves to the next template and hides the overlay.
                binding.flGuide.visibility = View.GONE
            }
            binding.lavGuide.setImageAssetsFolder(StringDecoder.decode("", ""))
            binding.lavGuide.setAnimation(StringDecoder.decode("", ""))

            binding.lavGuide.addAnimatorUpdateListener {
                // A fraction of exactly 1 marks the end of the animation, so the overlay hides
                // itself without a tap.
                if (it.animatedFraction == 1f) {
                    // 播放完成自动隐藏
                    binding.flGuide.visibility = View.GONE
                }
            }
            // 开始播放Lottie动画
            binding.lavGuide.playAnimation()
            // 开始滑动
            binding.root.postDelayed({
                // The pager's guide scroll starts 175 ms after the Lottie guide begins playing.
                binding.vpTemplateDetail.startGuideScroll()
            }, 175)
        }
    }

    // 播放换头animation
    private fun playNextAnimation() {
        // Only the handler's delayed message calls this, six seconds after a page with a successor
        // is shown or its detail arrives.
        binding.lavNextTemplate.playAnimation()
    }

    // 处理页面返回结果
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1026 with RESULT_OK is forwarded, and only to the fragment at currentIndex,
        // with the result data replaced by null.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            val currentFragment = fragmentAdapter?.getItem(currentIndex)
            currentFragment?.onActivityResult(1026, RESULT_OK, null)
        }
    }

    // 销毁页面 退出统计
    override fun onDestroy() {
        super.onDestroy()
        // Drops the pending animation message so the handler never touches the binding after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        TrackManager.trackInfo?.let {
            TrackManager.trackEvent(StringDecoder.decode("", ""), it)
        }
    }

    private fun trackTypeOf(data: VideoDetailResponse?): Int {
        // A videoType of 2 or 3 maps to 3; any other type, including null data, maps to 1.
        return if (isVipDetail(data)) 3 else 1
    }

    private fun isVipDetail(data: VideoDetailResponse?): Boolean {
        // The safe calls make null data compare unequal to both values, so null gives false.
        return data?.videoType == 2 || data?.videoType == 3
    }

    private fun setToolbarTitle(title: String) {
        val toolbarTitle =
            binding.tbToolbar.findViewById<TextView>(com.bralerel.effect.R.id.tv_toolbar_title)
        toolbarTitle?.text = title
    }

}
