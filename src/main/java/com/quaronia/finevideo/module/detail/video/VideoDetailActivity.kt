/*
 * Shows a swipeable list of video templates passed in through the Intent, one VideoDetailFragment
 * per template in a ViewPager. initData must succeed first: it fills viewModel.templateItems and
 * creates the adapter, and the page listener, back handling and result forwarding all index into
 * that list through viewModel.position. On each page change the toolbar title, the next-template
 * animation and a 6-second handler message are reset. The detail for each neighbour page is then
 * taken from the view model cache or requested with loadVideoDetail. Every response comes back
 * through detailLiveData to onTemplateDetailReceived, which matches its videoTemplateId against
 * the stored previous and next ids to decide which page it belongs to.
 */
package com.quaronia.finevideo.module.detail.video

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityVideoDetailBinding
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.video.vm.VideoDetailVM
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoDetailFragment
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.StringDecoder
import unnamed.StringUtils2
import unnamed.ToastHelper
import unnamed.TrackManager
import unnamed.ViewUtils
import java.io.Serializable

class VideoDetailActivity : BaseVBActivity<ActivityVideoDetailBinding, VideoDetailVM>() {

    /**
     * Stays null when initData rejects the Intent, so every use is null-safe.
     */
    private var fragmentPagerAdapter: FragmentPagerAdapter? = null


    /**
     * The two flags below together decide when onPageScrolled shows its toast.
     */
    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // Rewritten on every idle state; true only when the pager came to rest on the last page.
        private var settledOnLastPage = false
        // Set on each selection and cleared after the toast, so the toast shows once per arrival
        // at the last page.
        private var isLastPageSelected = false
        override fun onPageScrolled(
            position: Int,
            positionOffset: Float,
            positionOffsetPixels: Int
        ) {

            // Passes only at the last index with offset exactly 0, after both a selection and an
            // idle on that page. With 5 items that means position 4, so the scroll callbacks that
            // arrive there after settling trigger the toast.
            if (position < viewModel.templateItems.size - 1 || positionOffset != 0f || !isLastPageSelected || !settledOnLastPage) {
                return
            }

            ToastHelper.show(StringDecoder.decode("", ""), this@VideoDetailActivity)
            isLastPageSelected = false
        }

        override fun onPageSelected(position: Int) {
            // Recomputed for every selection, so leaving the last page resets it to false.
            isLastPageSelected = position == viewModel.templateItems.size - 1

            // Bounds check guards both templateItems.get calls below.
            if (position >= 0 && position < viewModel.templateItems.size) {
                EventBus.getDefault().post(EventMessage<Any>(20017))

                var templateName = viewModel.templateItems.get(position).templateName
                if (templateName == null){
                    templateName = getString(R.string.app_name)
                }
                // position and materialId must be updated before the neighbour loads, because
                // loadPreviousTemplateDetail and loadNextTemplateDetail derive their indices from
                // viewModel.position.
                viewModel.materialId = viewModel.templateItems.get(position).templateId
                viewModel.position = position
                binding.tvToolbarTitle.text = templateName
                // The animation is shown only when a next page exists. Removing any pending
                // message first keeps at most one delayed message, so the handler fires 6000 ms
                // after the latest selection.
                if (viewModel.position < viewModel.templateItems.size - 1) {
                    binding.lavNextTemplate.visibility = View.VISIBLE
                    binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                    binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                    binding.lavNextTemplate.repeatCount = -1
                    messageHandler.removeMessages(autoSwitchMessageWhat)
                    messageHandler.sendEmptyMessageDelayed(autoSwitchMessageWhat, 6000L)
                } else {
                    binding.lavNextTemplate.visibility = View.INVISIBLE
                    messageHandler.removeMessages(autoSwitchMessageWhat)
                }
                // 加载上一页和下一页的全局 Detail
                val pre = position - 1
                // videoTitle holds the previous page's templateId so a later response can be
                // recognised as belonging to it. A cached detail is pushed immediately; otherwise
                // it is fetched when the id is non-empty.
                if (pre >= 0) {
                    viewModel.videoTitle = viewModel.templateItems[pre].templateId
                    val preDetail = viewModel.getCachedDetail(pre)
                    if (preDetail != null) {
                        viewModel.lastDetail = preDetail
                        loadPreviousTemplateDetail()
                    } else if (StringUtils2.isNotEmpty(viewModel.videoTitle)) {
                        viewModel.loadVideoDetail(viewModel.videoTitle)
                    }
                }else{
                    // On page 0 there is no previous page, so both the id and the detail are
                    // cleared.
                    viewModel.videoTitle = null
                    viewModel.lastDetail = null
                }
                val next = position + 1
                // Mirrors the previous-page branch for the next page, using localPath and
                // selectedDetail; on the last page both are cleared.
                if (next < viewModel.templateItems.size) {
                    viewModel.localPath = viewModel.templateItems[next].templateId
                    val nextDetail = viewModel.getCachedDetail(next)
                    if (nextDetail != null) {
                        viewModel.selectedDetail = nextDetail
                        loadNextTemplateDetail()
                    } else if (StringUtils2.isNotEmpty(viewModel.localPath)) {
                        viewModel.loadVideoDetail(viewModel.localPath)
                    }
                }else{
                    viewModel.localPath = null
                    viewModel.selectedDetail = null
                }
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
            when (state) {
                // Event 20001 is posted on drag start only when a next page exists.
                ViewPager.SCROLL_STATE_DRAGGING -> {
                    if (viewModel.position < viewModel.templateItems.size - 1) {
                        EventBus.getDefault().post(EventMessage<Any>(20001))
                    }
                }

                // Each time scrolling settles, event 20002 carries the now-current materialId, and
                // settledOnLastPage is recorded for onPageScrolled.
                ViewPager.SCROLL_STATE_IDLE -> {
                    EventBus.getDefault().post(
                        EventMessage(
                            20002,
                            viewModel.materialId
                        )
                    )
                    settledOnLastPage =
                        viewModel.position == viewModel.templateItems.size - 1
                }
            }
        }

    }

    /**
     * Identifies the delayed message; the handler uses the main looper, so handleMessage may touch
     * views.
     */
    private var autoSwitchMessageWhat: Int = 1000
    private val messageHandler: Handler =
        object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                if (msg.what == autoSwitchMessageWhat) {
                    stopNextTemplateAnimation()
                }
            }
        }

    /**
     * The current fragment gets first chance at the back press; only if it declines is 20001
     * posted and default back handling run.
     */
    override fun handleBack() {
        // 如果当前 Fragment 处理了返回键
        if (isCurrentFragmentHandlingBack()) {
            return
        }
        EventBus.getDefault().post(EventMessage<Any>(20001))
        super.handleBack()

    }

    override fun initData() {
        // Both ints default to -1, which fails the range check below when the extra is missing.
        viewModel.position = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.selectedIndex = intent.getIntExtra(StringDecoder.decode("", ""), -1)
        viewModel.coverUrl= intent.getStringExtra(StringDecoder.decode("", "")).orEmpty()

        val obj: Serializable? = intent.getSerializableExtra(StringDecoder.decode("", ""))
        // Aborts with a toast when the extra is missing, is not a list, is empty, or position
        // falls outside it; the adapter is then never created.
        if (obj == null || obj !is ArrayList<*>
            || obj.isEmpty() || viewModel.position < 0 || viewModel.position >= obj.size
        ) {
            ToastHelper.show(R.string.toast_template_error, this)
            return
        }

        viewModel.templateItems = obj as ArrayList<VideoTemplateItem>

        val templateName = viewModel.templateItems[viewModel.position].templateName
        viewModel.materialId = viewModel.templateItems[viewModel.position].templateId
        setSupportActionBar(binding.tbToolbar)
        binding.tvToolbarTitle.text = templateName
        ViewUtils.applyStatusBarPadding(this, binding.tbToolbar, false)
        initFragmentAdapter()

        // Keeps three pages alive on each side, so neighbour fragments usually exist when their
        // details arrive.
        binding.vpVideoDetail.offscreenPageLimit = 3
        binding.vpVideoDetail.adapter = fragmentPagerAdapter
        // The listener is attached before currentItem is set. A non-zero start position therefore
        // goes through onPageSelected and prefetches its neighbours; position 0 does not.
        binding.vpVideoDetail.setOnPageChangeListener(pageChangeListener)
        binding.vpVideoDetail.currentItem = viewModel.position

        // 使用 ViewModel 设置初始数据
        viewModel.setupDetail(viewModel.materialId)
    }

    /**
     * Fragments are added in list order, so adapter index equals template index; a null template
     * name becomes an empty page title.
     */
    private fun initFragmentAdapter() {
        fragmentPagerAdapter = FragmentPagerAdapter(supportFragmentManager)

        viewModel.templateItems.forEachIndexed { index, item ->
            val fragmet = VideoDetailFragment.newInstance(
                viewModel.coverUrl,
                viewModel.selectedIndex,
                index,
                item.templateId
            )
            fragmentPagerAdapter?.addFragment(
                fragmet,
                item.templateName.orEmpty()
            )
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun observeViewModel() {
        // Responses for the current page and both neighbours all arrive through this one observer.
        viewModel.detailLiveData.observe(this) { onTemplateDetailReceived(it) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request 1026 with RESULT_OK is forwarded, to the current page's fragment, and
        // without the result Intent.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            fragmentPagerAdapter?.getItem(viewModel.position)?.onActivityResult(requestCode, resultCode, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pending auto-switch messages are dropped so the handler cannot touch views after
        // destruction. A tracking event is sent only when trackInfo exists, with its id chosen by
        // whether currentDetail is a special type.
        messageHandler.removeCallbacksAndMessages(null)
        // 数据埋点
        TrackManager.trackInfo?.let { trackInfo ->
            val trackId = if (viewModel.isSpecialType(viewModel.currentDetail)) {
                StringDecoder.decode("", "")
            } else {
                StringDecoder.decode("", "")
            }
            TrackManager.trackEvent(trackId, trackInfo)
        }
    }

    override fun onResume() {
        // Repeats event 20002 for the current materialId on every resume, as on each scroll
        // settle.
        super.onResume()
        EventBus.getDefault().post(
            EventMessage(
                20002,
                viewModel.materialId
            )
        )
    }

    /**
     * Returns true only when the current page's fragment is a VideoDetailFragment and consumes the
     * back press itself.
     */
    private fun isCurrentFragmentHandlingBack(): Boolean {
        if (viewModel.position >= 0 && viewModel.position < viewModel.templateItems.size) {
            val currentFragment =
                fragmentPagerAdapter?.getItem(viewModel.position) as? VideoDetailFragment
            if (currentFragment != null) {
                return currentFragment.handleBackPressed()
            }
        }
        return false
    }

    /**
     * Expects selectedDetail to be set already. The detail is always cached under the next index,
     * but it is pushed into the fragment only when the fragment is ready; otherwise the cache
     * keeps it.
     */
    private fun loadNextTemplateDetail() {
        val nextIndex = viewModel.position + 1
        if (nextIndex < viewModel.templateItems.size && viewModel.selectedDetail != null) {
            viewModel.cacheDetail(nextIndex, viewModel.selectedDetail!!)
            if (fragmentPagerAdapter != null) {
                val fragment = fragmentPagerAdapter!!.getItem(nextIndex)
                if (fragment is VideoDetailFragment && fragment.isReady()) {
                    fragment.updateDetail(viewModel.localPath, viewModel.selectedDetail)
                }
            }
        }
    }

    /**
     * Mirror of loadNextTemplateDetail for the previous index, using lastDetail and videoTitle.
     */
    private fun loadPreviousTemplateDetail() {
        val preIndex = viewModel.position - 1
        if (preIndex >= 0 && viewModel.lastDetail != null) {
            viewModel.cacheDetail(preIndex, viewModel.lastDetail!!)
            if (fragmentPagerAdapter != null) {
                val fragment = fragmentPagerAdapter!!.getItem(preIndex)
                if (fragment is VideoDetailFragment && fragment.isReady()) {
                    fragment.updateDetail(viewModel.videoTitle, viewModel.lastDetail)
                }
            }
        }
    }

    /**
     * Returns viewModel.uploadCount.
     */
    fun getCurrentIndex(): Int {
        return viewModel.uploadCount
    }

    /**
     * Starts playback of lavNextTemplate when the delayed handler message arrives.
     */
    private fun stopNextTemplateAnimation() {
        binding.lavNextTemplate.playAnimation()
    }

    companion object {
        /**
         * 处理请求到的模板详情数据
         */
        fun VideoDetailActivity.onTemplateDetailReceived(detail: VideoDetailResponse?) {
            if (!viewModel.hasValidMaterial(detail)) {
                ToastHelper.show(R.string.toast_get_template_detail_faild, this)
                return
            }
            // Branches are checked in order, so an id matching both neighbours goes to the
            // previous page. For example, on page 3 of 6, videoTitle is item 2's id and localPath
            // is item 4's id; a response for item 4 takes the second branch, and any other id is
            // treated as the current page.
            when (detail!!.videoTemplateId) {
                viewModel.videoTitle -> {
                    viewModel.lastDetail = detail
                    viewModel.videoTitle = detail.videoTemplateId
                    loadPreviousTemplateDetail()
                }

                viewModel.localPath -> {
                    viewModel.selectedDetail = detail
                    viewModel.localPath = detail.videoTemplateId
                    loadNextTemplateDetail()
                }

                else -> {
                    // A current-page response updates the title, caches the detail, refreshes a
                    // ready fragment and restarts the same animation and 6-second timer as
                    // onPageSelected.
                    viewModel.currentDetail = detail
                    viewModel.materialId = detail.videoTemplateId
                    // 更新当前正在显示的 Fragment
                    if (viewModel.position in 0 until viewModel.templateItems.size) {
                        binding.tvToolbarTitle.text =
                            detail.name ?: getString(R.string.app_name)
                        viewModel.cacheDetail(viewModel.position, detail)
                        val fragment =
                            fragmentPagerAdapter?.getItem(viewModel.position) as? VideoDetailFragment
                        if (fragment != null && fragment.isReady()) {
                            fragment.updateDetail(viewModel.materialId, viewModel.currentDetail)
                        }

                        if (viewModel.position < viewModel.templateItems.size - 1) {
                            binding.lavNextTemplate.visibility = View.VISIBLE
                            binding.lavNextTemplate.setImageAssetsFolder(StringDecoder.decode("", ""))
                            binding.lavNextTemplate.setAnimation(StringDecoder.decode("", ""))
                            binding.lavNextTemplate.repeatCount = -1
                            messageHandler.removeMessages(autoSwitchMessageWhat)
                            messageHandler.sendEmptyMessageDelayed(autoSwitchMessageWhat, 6000L)
                        } else {
                            binding.lavNextTemplate.visibility = View.INVISIBLE
                            messageHandler.removeMessages(autoSwitchMessageWhat)
                        }
                    }
                }
            }
        }
    }
}
