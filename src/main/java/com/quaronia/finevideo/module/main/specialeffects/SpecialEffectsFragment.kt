/*
 * Runs the special-effects tab, which has pull-to-refresh, a row of topic banners, a VIP button
 * and a tab strip paging over one video list per category. onFirstUserVisible wires the listeners
 * once and calls observe. Each pull-to-refresh sets viewModel.fetched and asks the view model to
 * load. The result arrives through the specialEffectsLiveData observer, which fills the topic row
 * and rebuilds the pager and tabs. A topic tap goes through onTopicSelected to either a category
 * screen or openEffect, and most user actions are reported through trackEvent.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible

import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBFragment
import com.quaronia.finevideo.databinding.FragmentSpecialEffectsBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.main.specialeffects.adapter.SpecialEffectsTopicAdapter
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.module.main.specialeffects.vm.SpecialEffectsVM
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.VideoListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout

import io.reactivex.disposables.CompositeDisposable

import unnamed.StringDecoder
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.StringUtils2

/**
 * 描述：特效
 */
class SpecialEffectsFragment : BaseVBFragment<FragmentSpecialEffectsBinding
        , SpecialEffectsVM>(), SpecialEffectsTopicAdapter.TopicClickListener
    , View.OnClickListener {
    // Cleared in onDestroy, so any subscriptions it holds end with the fragment.
    private val disposables = CompositeDisposable()
    // Starts empty and takes this fragment as its listener, so topic taps arrive in
    // onTopicSelected.
    private val topicAdapter by lazy {
        SpecialEffectsTopicAdapter(ArrayList(), this)
    }

    // Stays null until the first result with categories, and a new one replaces it after each such
    // result.
    private var pagerAdapter: FragmentPagerAdapter? = null


    override fun onDestroy() {
        super.onDestroy()
        disposables.clear()
    }

    companion object {
        /**
         * Returns a fragment with an empty arguments Bundle attached.
         */
        fun newInstance(
        ): SpecialEffectsFragment {
            return SpecialEffectsFragment().also {
                it.arguments = Bundle()
            }
        }
    }

    // Load-more is switched off, so only a pull-down starts a load, through onRefresh.
    override fun onFirstUserVisible(savedInstanceState: Bundle?) {
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener {
            onRefresh()
        }
        binding.lavUpdateVip.setOnClickListener(this)
        // Hidden for active VIP users and shown otherwise; the vipLiveData1 observer changes it
        // later.
        binding.lavUpdateVip.visibility = if (UserVipManager.isVipActive() || UserVipManager.isVipActive()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        binding.rvSpecialEffectsTopic.adapter = topicAdapter
        // Each topic item gets the left inset from TopicItemDecoration.
        binding.rvSpecialEffectsTopic.addItemDecoration(TopicItemDecoration())

        observe()

        //页面埋点
        TrackManager.trackPageShow(StringDecoder.decode("", ""))
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentSpecialEffectsBinding {
        return FragmentSpecialEffectsBinding.inflate(inflater)
    }

    // Marks this load as started by a refresh, so the first category page built from its result is
    // created with isFirst set.
    private fun onRefresh() {
        viewModel.fetched = true
        viewModel.getSpecialEffectsInfo()
    }

    /**
     * 绑定数据监听回调
     */
    private fun observe() {
        // The spinner is stopped first, so it also finishes when the result is null or holds no
        // categories.
        viewModel.specialEffectsLiveData.observe(this) {

            binding.refreshLayout.finishRefresh()
            //设置专题数据
            val activityList = it?.activityList
            // When the result is null or has no topics, the row is hidden and the adapter keeps
            // its old items.
            if (activityList.isNullOrEmpty()) {
                binding.rvSpecialEffectsTopic.visibility = View.GONE
            } else {
                topicAdapter.setNewData(activityList)
                binding.rvSpecialEffectsTopic.visibility = View.VISIBLE
            }
            //分类列表
            val classifyList = it?.classifyList
            // With no categories, the pager and tabs stay as they were, and the flag is reset so a
            // later emission is not treated as refreshed.
            if (classifyList.isNullOrEmpty()) {
                viewModel.fetched = false
                return@observe
            }
            //配置每页列表，限制页数
            binding.vpVideoList.offscreenPageLimit = classifyList.size - 1
            // A fresh adapter is built on each result, so its pages replace the old ones instead
            // of adding to them.
            pagerAdapter = FragmentPagerAdapter(childFragmentManager)
            classifyList.forEachIndexed { index, classifyListBean ->
                if (StringUtils2.isNotEmpty(classifyListBean.name)) {
                    // Only the category at index 0 gets isFirst, and only when this result follows
                    // a refresh.
                    val isFirst = index == 0 && viewModel.fetched
                    pagerAdapter?.addFragment(
                        VideoListFragment.newInstance(
                            index,
                            classifyListBean.id.toString(),
                            classifyListBean.name,
                            classifyListBean.type,
                            isFirst
                        ),
                        classifyListBean.name
                    )
                }
            }
            binding.vpVideoList.adapter = pagerAdapter
            binding.tabLayout.setIsSelectedBold(true)
            binding.tabLayout.setTabTextSize(14f)
            binding.tabLayout.setClassifyListBeans(classifyList)
            binding.tabLayout.setNeedRedPointStyle(true)
            binding.tabLayout.setmTabSelectedTextSize(17f)
            binding.tabLayout.setTextSelectedColor(Color.parseColor(StringDecoder.decode("", "")))
            // The style setters called above are applied together here, so they must come before
            // this call.
            binding.tabLayout.applyTabStyle()
            //绑定
            binding.tabLayout.setOnTabSelectedListener(object : TabLayout.TabSelectedListener {
                // Sets the selected title to 18sp, bold and textColor_33, then reports its text as
                // an event.
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val tvTitle = it.findViewById<TextView>(R.id.tv_tab_title)
                        tvTitle?.run {
                            setTextColor(ContextCompat.getColor(requireActivity(), R.color.textColor_33))
                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 18F)
                            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                            trackEvent(text.toString())
                        }
                    }
                }

                // Returns the title to 14sp, normal weight and textColor_66, which matches
                // setTabTextSize above.
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.customView?.let {
                        val tvTitle = it.findViewById<TextView>(R.id.tv_tab_title)
                        tvTitle?.run {

                            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14F)
                            typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            setTextColor(ContextCompat.getColor(requireActivity(), R.color.textColor_66))
                        }
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab?) {

                }
            })
            // Runs after the listener is set, so tab changes caused by paging reach the callbacks
            // above.
            binding.tabLayout.setupWithViewPager(binding.vpVideoList)
            // Reset so that later emissions without a refresh do not mark a page as first.
            viewModel.fetched = false
        }


        // Does nothing for active VIP users. Otherwise a true value stops the animation and hides
        // the button, and false shows it.
        UserVipManager.vipLiveData1.observe(this) {
            if (UserVipManager.isVipActive()) {
                return@observe
            }
            binding.lavUpdateVip.run {
                if (it) {
                    cancelAnimation()
                }
                isVisible = !it
            }
        }

    }

    // Ignores topics that have no redirect URL. Type 4 opens the category screen with the URL as
    // an extra, type 10 reads the URL as an effect number, and any other type does nothing.
    override fun onTopicSelected(config: SpecialEffectTopBannerConfig) {
        if (StringUtils2.isEmpty(config.redirectUrl)) {
            return
        }

        if (config.redirectType == 4) {
            val intent = Intent()
            intent.putExtra(StringDecoder.decode("", ""), config.redirectUrl)
            intent.putExtra(StringDecoder.decode("", "") , true)
            getHostActivity()?.let {
                intent.setClass(it, VideoCategoryActivity::class.java)
                it.startActivity(intent)
            }
            trackEvent(config.adName)
        } else if (config.redirectType == 10) {
            // A URL that is not numeric drops the tap without opening anything.
            val effectType = try {
                config.redirectUrl.toInt()
            } catch (e: Exception) {
                return
            }
            openEffect(effectType, config.lockType)
        }
    }
    // Effect 8 has its own branch: VIP users open the preview with 2 and 0, and other users go to
    // the category screen. lockType is not used in that branch. Any other effect opens the preview
    // with the given values and reports the label for that effect.
    fun openEffect(effectType: Int, lockType: Int) {
        if (effectType == 8) {
            if (UserVipManager.isVipActive()) {
                AIEffectPreviewActivity.start(requireContext(), 2, 0)
                trackEvent(StringDecoder.decode("", ""))
            } else {
                val intent = Intent()
                intent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                intent.putExtra(StringDecoder.decode("", "") , true)
                intent.putExtra(StringDecoder.decode("", "") , true)
                getHostActivity()?.let {
                    intent.setClass(it, VideoCategoryActivity::class.java)
                    it.startActivity(intent)
                }
                trackEvent(StringDecoder.decode("", ""))
            }
            return
        }
        AIEffectPreviewActivity.start(requireContext(), effectType, lockType)
        trackEvent(AIEffectCommonViewModel.getActionLabel(effectType))
    }


    // Only the VIP button is handled. It opens VipActivity with request code 1009, sends a click
    // report only when TrackManager.trackInfo is present, and sends the event every time.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.lav_update_vip -> {
                VipActivity.launch(
                    requireActivity(),
                    null,
                    1009,
                    position = StringDecoder.decode("", "")
                )
                var info = TrackManager.trackInfo
                if (info != null) {
                    TrackManager.trackClick(StringDecoder.decode("", ""), StringDecoder.decode("", ""), info = info)
                }
                trackEvent(StringDecoder.decode("", ""))
            }
        }
    }

    // Every event name is sent with a fixed prefix from StringDecoder placed in front of it.
    fun trackEvent(name: String) {
        TrackManager.trackEvent(StringDecoder.decode("", "") + name)
    }
}
