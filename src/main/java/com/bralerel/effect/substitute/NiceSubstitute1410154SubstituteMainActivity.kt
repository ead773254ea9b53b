/*
 * Runs the two-page main screen: a ViewPager2 fed by the fragment adapter, linked to a TabLayout
 * whose tabs use a custom layout with a name and an icon. initView styles the system bars, scales
 * density, wires the pager and tabs, then calls the ad utilities' main-page hook. Selecting a tab
 * swaps its text color and icon state and notifies the ad utilities. A photo picked through the
 * album or camera request opens the edit activity, and back presses are offered to the ad
 * utilities first.
 */
package com.bralerel.effect.substitute

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.ad.SubstituteAdUtils
import com.quaronia.substitute.base.BaseSubstituteVBActivity
import com.bralerel.effect.substitute.R
import com.bralerel.effect.substitute.adapter.QiMiaoTeXiaoFragmentStateAdapter
import com.bralerel.effect.substitute.bean.QiMiaoTeXiaoPlayWayItemType
import com.bralerel.effect.substitute.databinding.QimiaotexiaoActivitySubstituteMainBinding
import com.bralerel.effect.substitute.page.QiMiaoTeXiaoPlayWayEditActivity
import me.jessyan.autosize.AutoSizeCompat
import unnamed.ActivityResultHelper

@Route(path = "/substitute/SubstituteNice1410154MainPage")
class NiceSubstitute1410154SubstituteMainActivity : BaseSubstituteVBActivity<QimiaotexiaoActivitySubstituteMainBinding, ViewModel>() {

    /**
     * Built lazily on first use, once supportFragmentManager and lifecycle exist;
     * getFragmentAdapter returns this one instance to every caller.
     */
    private val fragmentStateAdapter by lazy {
        QiMiaoTeXiaoFragmentStateAdapter(supportFragmentManager, lifecycle)
    }

    fun getFragmentAdapter(): QiMiaoTeXiaoFragmentStateAdapter {
        return fragmentStateAdapter
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .navigationBarColor(R.color.black)
            .transparentStatusBar()
            .init()
        val appDensity = 360.0f
        // The true flag makes AutoSizeCompat scale resources against a base of 360 measured on
        // screen width.
        AutoSizeCompat.autoConvertDensity(this.getResources(), appDensity, true)
        getBinding().viewPager.apply {
            // Swiping is off, so pages change only when a tab is tapped and the mediator relays
            // it.
            isUserInputEnabled = false
            adapter = getFragmentAdapter()
            // With two pages this is 1, so the hidden page stays built instead of being recreated
            // on each switch.
            offscreenPageLimit = getFragmentAdapter().itemCount - 1
        }
        // autoRefresh and smoothScroll are both false: tabs are built once at attach and page
        // changes jump without animation.
        TabLayoutMediator(
            getBinding().tabLayout,
            getBinding().viewPager,
            false,
            false
        ) { tab, position ->
            tab.text = getFragmentAdapter().getTabTitle(position)
            tab.setCustomView(R.layout.qimiaotexiao_main_tab_item)
            tab.customView?.let {
                val tvTabName = it.findViewById<TextView>(R.id.tv_tab_name)
                tvTabName?.apply {
                    text = getFragmentAdapter().getTabTitle(position)
                    // Starting colors are set by position here: tab 0 begins selected during
                    // attach, before the listener below exists, so that listener never styles it.
                    setTextColor(Color.parseColor(if (position == 0) "#FFFFFF" else "#666666"))
                }
                val drawableRes = if (position == 0) {
                    R.drawable.qimiaotexiao_selector_tab_play_way
                } else {
                    R.drawable.qimiaotexiao_selector_tab_mine
                }
                it.findViewById<ImageView>(R.id.iv_tab_icon)
                    .setImageDrawable(AppCompatResources.getDrawable(this, drawableRes))
            }
        }.attach()
        getBinding().tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { applySelectedStyle(it) }
                SubstituteAdUtils.onMainTabSelected(this@NiceSubstitute1410154SubstituteMainActivity)
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { applyUnselectedStyle(it) }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

        })
        SubstituteAdUtils.onMainPageInit(this)
    }

    /**
     * Returns quietly when the tab has no custom view; otherwise both ids are assumed present, as
     * the findViewById results are used unchecked.
     */
    private fun applySelectedStyle(tab: TabLayout.Tab) {
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor("#FFFFFF"))
        customView.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = true
    }

    private fun applyUnselectedStyle(tab: TabLayout.Tab) {
        val customView = tab.customView ?: return
        customView.findViewById<TextView>(R.id.tv_tab_name).setTextColor(Color.parseColor("#666666"))
        customView.findViewById<ImageView>(R.id.iv_tab_icon).isSelected = false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val requests = listOf(ActivityResultHelper.REQUEST_ALBUM, ActivityResultHelper.REQUEST_CAMERA)
        // Only album or camera requests that ended with RESULT_OK go on; a canceled pick or other
        // request stops here, after the base class has seen it.
        if (requestCode !in requests || resultCode != RESULT_OK) return
        // A null picked file also stops quietly; a found file opens the edit screen with AGE_5 as
        // its starting type.
        val localFile = ActivityResultHelper.pickedPhoto(this, data) ?: return
        QiMiaoTeXiaoPlayWayEditActivity.start(this, localFile, QiMiaoTeXiaoPlayWayItemType.AGE_5)
    }

    override fun onBackPressed() {
        // When the ad utilities report the press as handled, the inherited back handling is
        // skipped.
        if (SubstituteAdUtils.interceptBackPressed(this)) {
            // back press consumed by the ad utils
        } else {
            super.onBackPressed()
        }
    }

}
