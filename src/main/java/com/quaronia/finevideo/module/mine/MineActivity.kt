/*
 * Drives the profile screen: a header with avatar and nickname, a VIP banner, and a three-page
 * pager of creation, draft and collect fragments whose tab badges show counts from the LitePal
 * database and the stored login response. initView wires clicks, tab tracking and an event-bus
 * subscription, then asks the view model to restore the session. Each emission of the login live
 * data re-renders the header through showUserInfo or showUnloginState, and both end in
 * updateVipState, which picks the banner layout from login state and remaining VIP days. The
 * event-bus subscription and the ad loader are released in onDestroy.
 */
package com.quaronia.finevideo.module.mine

import android.content.Intent
import android.view.View

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityMineBinding
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.setting.SettingActivityNew
import com.quaronia.finevideo.module.vip.vipcenter.VipCenterActivity
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.CollectFragment
import com.quaronia.finevideo.ui.fragment.CreationFragment
import com.quaronia.finevideo.ui.fragment.DraftFragment
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout

import io.reactivex.disposables.CompositeDisposable

import org.litepal.LitePal

import unnamed.ApiConfig
import unnamed.AdCallbackListener
import unnamed.AdLoader
import unnamed.AdRequest
import unnamed.AppState
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.ImageLoader
import unnamed.SchedulerTransformer
import unnamed.StringUtils2
import unnamed.TrackManager
import unnamed.UserVipManager
import unnamed.ViewUtils

/**
 * Acts as the click listener for the header and banner views registered in initView.
 */
class MineActivity : BaseVBActivity<ActivityMineBinding, MineVM>(), View.OnClickListener {

    /**
     * Non-null once initViewPager has run, which lets that method return early on later calls.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null
    /**
     * A new loader is made on each loadAd call, dropped when loading fails, and destroyed in
     * onDestroy.
     */
    private var adManager: AdLoader? = null
    /**
     * Holds the event-bus subscription so onDestroy can dispose it.
     */
    private val disposables = CompositeDisposable()


    override fun observeViewModel() {
        // A non-null result with needsLogin true shows the user's data; a null result or
        // needsLogin false shows the logged-out header.
        viewModel.getProtectedLoginLiveData().observe(this) { result ->
            if (result != null && viewModel.needsLogin()) {
                showUserInfo(result)
            } else {
                showUnloginState()
            }
        }

        // This sits outside the observer lambda, so an ad load starts once per observeViewModel
        // call, not once per login emission.
        loadAd()
    }

    override fun initView() {
        initStatusBar()
        initViewPager()

        binding.ivMineCustomService.setOnClickListener(this)
        binding.ivMineSetting.setOnClickListener(this)
        binding.ivMineHead.setOnClickListener(this)
        binding.tvMineNickname.setOnClickListener(this)
        binding.ivMineVipTag.setOnClickListener(this)
        binding.clUpgradeVip.setOnClickListener(this)
        binding.llUpgradeVip.setOnClickListener(this)
        binding.ivBtnBack.setOnClickListener { finish() }

        binding.tlMine.setOnTabSelectListener(object : MineTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: MineTabLayout.Tab) {
                // The selected tab index is saved in the view model, and initViewPager reads it
                // back to restore the page; picking the draft tab stores 1.
                viewModel.retryCount = tab.getPosition()
                // Tab indices match the order in which initViewPager adds the fragments.
                val eventName = when (tab.getPosition()) {
                    TAB_CREATION -> ""
                    TAB_DRAFT -> ""
                    TAB_COLLECT -> ""
                    else -> ""
                }
                trackEvent(eventName)
            }

            override fun onTabUnselected(tab: MineTabLayout.Tab) {
            }

            override fun onTabReselected(tab: MineTabLayout.Tab) {
            }
        })

        // The Disposable goes into disposables, so onDestroy's clear stops events from reaching
        // this screen's views.
        disposables.add(
            EventBus.getDefault().observe(EventMessage::class.java).compose(SchedulerTransformer())
                .subscribe { event ->
                    when (event.code) {
                        10002 -> {
                            // Code 10002 asks the view model to reload the cached login.
                            viewModel.loadCachedLogin()
                        }

                        10200 -> {
                            // Null data becomes an empty string and takes the else branch, so a
                            // count is appended to the collect tab's badge (index 2) only when it
                            // is non-empty.
                            val countVal = event.data?.toString() ?: ""
                            if (StringUtils2.isNotEmpty(countVal)) {
                                binding.tlMine.getTabAt(2)?.setBadgeText(
                                    ""
                                            +
                                            "" + countVal
                                )
                            } else {
                                binding.tlMine.getTabAt(2)?.setBadgeText(
                                    ""
                                            +
                                            ""
                                )
                            }
                        }

                        20018 -> {
                            // Code 20018 recounts the badges on all three tabs.
                            refreshTabCounts()
                        }
                    }
                })

        // Banner and VIP tag visibility are set only here; updateVipState changes their content
        // but never their visibility, so users who fail this check never see them.
        val isNewUserSubscribed = UserVipManager.isNewUserSubscribed()
        if (isNewUserSubscribed){
            // 有效新人身份
            val tvUpgradeVipDetail3 = binding.tvUpgradeVipDetail3
            if (AppState.isVipHidden()){
                tvUpgradeVipDetail3.text = ""
            }else {
                tvUpgradeVipDetail3.text=
                    ""
            }
            // Both views follow AppState.isVipHidden: hidden hides both, otherwise both are shown.
            binding.clUpgradeVip.visibility = if (AppState.isVipHidden()) View.GONE else View.VISIBLE
            binding.ivMineVipTag.visibility = if (!AppState.isVipHidden()) View.VISIBLE else View.GONE
        }else {
            // 无效新人身份
            val clUpgradeVip = binding.clUpgradeVip
            clUpgradeVip.visibility = View.GONE
            val ivMineVipTag = binding.ivMineVipTag
            ivMineVipTag.visibility = View.GONE
        }

        // refreshTabCounts runs after initViewPager has linked the tab layout to the pager, so
        // tabs 0 to 2 exist when badges are set.
        viewModel.restoreSession()
        refreshTabCounts()
        ViewUtils.checkShowAssessmentDialog(this)
        TrackManager.trackPageShow("")
    }

    override fun initStatusBar() {
        // Gives the status bar a transparent background and dark font, and enables the keyboard
        // handling option.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black).statusBarDarkFont(true, 0.2f)
            .transparentStatusBar().keyboardEnable(true).init()
    }

    /**
     * Dispatches by view id over the views registered in initView; the back button has its own
     * listener.
     */
    override fun onClick(view: View) {
        when (view.id) {
            /*会员升级*/
            R.id.cl_upgrade_vip, R.id.iv_mine_vip_tag -> {
                // Logged-in users open the VIP center; others get VipActivity with request code
                // 1009, plus a click event only when TrackManager.trackInfo is non-null.
                if (viewModel.isLoggedIn()) {
                    val intent = Intent()
                    intent.setClass(this, VipCenterActivity::class.java)
                    startActivity(intent)
                } else {
                    VipActivity.launch(
                        activity = this,
                        origin = null,
                        requestCode = 1009,
                        position = ""
                    )
                    // 处理埋点数据
                    val entryNew = TrackManager.trackInfo
                    entryNew?.let { entry ->
                        TrackManager.trackClick(
                            "",
                            "",
                            info = entry
                        )
                    }
                }
                trackEvent("")
            }

            /*客服*/
            R.id.iv_mine_custom_service -> {
                CommonWebActivity.start(this, ApiConfig.getWebimUrl())
                trackEvent("")
            }

            /*头像*/
            com.bralerel.effect.R.id.iv_mine_head, R.id.tv_mine_nickname -> {
                // needsLogin true opens profile editing, false opens the login screen.
                if (viewModel.needsLogin()) {
                    val intent = Intent()
                    intent.setClass(
                        this,
                        PersonalEdActivity::class.java
                    )
                    startActivity(intent)
                } else {
                    LoginActivity.startFromActivity(this)
                }
                trackEvent("")
            }

            /*设置*/
            R.id.iv_mine_setting -> {
                val intent = Intent()
                intent.setClass(
                    this,
                    SettingActivityNew::class.java
                )
                startActivity(intent)
                trackEvent("")
            }

            /*立即升级*/
            R.id.ll_upgrade_vip -> {
                val intent = Intent()
                intent.putExtra("", "")
                intent.putExtra("", "")
                intent.setClass(this, VipActivity::class.java)
                startActivity(intent)
                // Unlike the banner branch, this click is tracked with no track info.
                TrackManager.trackClick(
                    "",
                    "",
                    null
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing disposes the event-bus subscription; the ad loader is destroyed only if one is
        // still held.
        disposables.clear()
        adManager?.destroy()
    }

    private fun loadAd() {
        // Destroying the previous loader first means repeated calls never leave two loaders alive.
        adManager?.destroy()
        adManager = AdLoader(this, AdRequest(""))
        adManager?.setAdListener(object : AdCallbackListener {
            override fun onAdLoaded() {
                // Skips showing an ad that finishes loading after the screen has started closing.
                if (!this@MineActivity.isDestroyed() && !this@MineActivity.isFinishing) {
                    adManager?.show(this@MineActivity)
                }
            }

            override fun onAdFailed(reason: String?) {
                // Dropping the failed loader lets onDestroy skip it.
                adManager?.destroy()
                adManager = null
            }
        })
        adManager?.prepareShow()
        adManager?.load()
    }

    private fun showUserInfo(result: LoginResponse) {
        ImageLoader.loadAvatarWithColor(
            this, result.avatarUrl, binding.ivMineHead, true,
            viewModel.isLoggedIn()
        )
        // A non-empty phone number takes priority over the nickname.
        binding.tvMineNickname.text =
            if (StringUtils2.isNotEmpty(result.phone)) result.phone else result.nickname
        updateVipState(result)
    }

    private fun updateVipState(result: LoginResponse?) {
        if (viewModel.isLoggedIn()) {
            // A null result counts as 0 days; auto-renewal is on only when the field equals
            // exactly 1.
            val vipDays = result?.vipExpireDay ?: 0L
            val isAutoRenewal = result?.isAutoRenewal == 1
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_vip_tag)
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_small)
            binding.clUpgradeVipDetail.visibility = View.GONE

            // With 7 days left, the tip shows the formatted due text with 7 and the renew button
            // appears unless auto-renewal is on. With 0 or 30 days, the expiry time string is
            // shown and the button is hidden.
            if (vipDays in 1L..29L) {
                binding.tvUpgradeVipTips.text =
                    String.format(
                        getString(
                            R.string.text_vip_days_due
                        ), vipDays
                    )
                // 已开通自动续费
                if (isAutoRenewal) {
                    binding.llUpgradeVip.visibility = View.GONE
                } else {
                    binding.llUpgradeVip.visibility = View.VISIBLE
                    binding.tvUpgradeVip.text = getString(R.string.text_mine_renew_immediately)
                }
            } else {
                binding.tvUpgradeVipTips.text = result?.vipExpireTimeStr ?: ""
                binding.llUpgradeVip.visibility = View.GONE
            }
        } else {
            binding.ivMineVipTag.setImageResource(R.mipmap.btn_mine_no_vip_tag)
            binding.llUpgradeVip.visibility = View.VISIBLE
            binding.tvUpgradeVip.text = getString(R.string.text_mine_no_vip_button)
            // Logged out: the server's vipContext text is used when present and non-empty;
            // otherwise the default title is shown.
            val vipContext = result?.vipContext
            if (result != null &&
                vipContext != null && StringUtils2.isNotEmpty(vipContext)
            ) {
                binding.tvUpgradeVipTips.text = result.vipContext
            } else {
                binding.tvUpgradeVipTips.text = getString(R.string.text_mine_no_vip_title)
            }
            binding.clUpgradeVip.setBackgroundResource(R.mipmap.bg_mine_vip_full)
            binding.clUpgradeVipDetail.visibility = View.VISIBLE
        }
    }

    private fun initViewPager() {
        if (pagerAdapter != null) return
        pagerAdapter = FragmentPagerAdapter(supportFragmentManager)
        // A limit of 3 covers the other two pages, so all three fragments stay alive while
        // switching.
        binding.vpCreation.offscreenPageLimit = 3
        // Insertion order sets the page indices 0, 1 and 2 that TAB_CREATION, TAB_DRAFT and
        // TAB_COLLECT refer to.
        pagerAdapter?.addFragment(CreationFragment.newInstance(), "")
        pagerAdapter?.addFragment(DraftFragment.newInstance(), "")
        pagerAdapter?.addFragment(CollectFragment.newInstance(), "")
        binding.vpCreation.adapter = pagerAdapter
        // Reopens the page saved by the tab listener.
        binding.vpCreation.setCurrentItem(viewModel.retryCount)
        binding.tlMine.setupWithViewPager(binding.vpCreation)
        binding.tlMine.setmTabSelectedTextSize(16f)
        binding.tlMine.setIsSelectedBold(true)
    }

    private fun showUnloginState() {
        binding.tvMineNickname.setText(R.string.text_mine_unlogin_tips)
        binding.ivMineHead.setImageResource(R.mipmap.ic_empty_head)
        // The header shows the logged-out state, but the VIP banner is still filled from the
        // cached user, which may be null.
        updateVipState(viewModel.getCachedUser())
    }

    private fun refreshTabCounts() {
        // The creation badge adds uploaded videos and local creations, so 3 and 2 rows show 5.
        val localVideoCount = LitePal.count(UploadVideo::class.java)
        val localCreationCount = LitePal.count(LocalCreation::class.java)
        binding.tlMine.getTabAt(
            0
        )?.setBadgeText(""
                + (localVideoCount + localCreationCount))

        val draftCount = LitePal.count(DraftTemplate::class.java)
        binding.tlMine.getTabAt(1)?.setBadgeText(""
                + draftCount)

        // The collect count comes from the stored login response and is 0 when none is stored.
        val collectCount = UserVipManager.getLoginResponse()?.collectCount ?: 0
        binding.tlMine.getTabAt(2)?.setBadgeText(
            ""
                    + collectCount
        )
    }

    /**
     * Maps view ids to views that getView has already found.
     */
    private val viewCache = mutableMapOf<Int, View>()

    override fun clearViewCache() {
        viewCache.clear()
    }
    override fun getView(id: Int): View? {
        // The return inside the lambda leaves getView with null and caches nothing, so a later
        // call for a missing id searches again.
        return viewCache.getOrPut(id) {
            findViewById<View>(id) ?: return null
        }
    }
    /**
     * Every click event from this screen goes through this method with the given name appended.
     */
    private fun trackEvent(event: String) {
        TrackManager.trackClick(
            ""
                    + event
        )
    }

    /**
     * Page and tab indices shared by the tab listener and the pager.
     */
    companion object {
        const val TAB_CREATION = 0
        const val TAB_DRAFT = 1
        const val TAB_COLLECT = 2
    }
}
