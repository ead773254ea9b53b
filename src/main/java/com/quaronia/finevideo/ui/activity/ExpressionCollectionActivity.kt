/*
 * Lets the user browse sticker categories as swipeable tabs and shows a floating ad image.
 * initView reads a target category id from the launch intent, attaches DiyPresenter and asks it to
 * load the categories. When onHttpResult gets tag 1003, the categories go into diyItems and
 * setupViewPager builds one ExpressionListFragment per named category, links the ViewPager to the
 * TabLayout and preselects the target category's tab. Unless the user is VIP, the first hover ad
 * from a cached ad response is shown, logged as an impression and reloaded after each tap.
 */
package com.quaronia.finevideo.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.http.bean.DiySortResponse
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.DiySortItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn
import com.quaronia.finevideo.mvp.presenter.DiyPresenter
import com.quaronia.finevideo.ui.adapter.FragmentPagerAdapter
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout
import unnamed.EventTracker2
import unnamed.HttpContract
import unnamed.ImageLoader
import unnamed.PreferenceStore
import unnamed.RouteResolver
import unnamed.SignInContract
import unnamed.StringDecoder
import unnamed.UserVipManager
import com.bumptech.glide.Glide

/**
 * 表情合集
 *
 */
class ExpressionCollectionActivity : BaseActivity(),
    HttpContract.HttpView, ViewPager.OnPageChangeListener, SignInContract.SignInView, View.OnClickListener {


    /**
     * Created on first use in initPresenter, which attaches this activity as its view before
     * loading.
     */
    private val diyPresenter by lazy {
        DiyPresenter()
    }

    /**
     * A new adapter is built on every setupViewPager call.
     */
    private var pagerAdapter: FragmentPagerAdapter? = null

    /**
     * First entry of the cached hover-ad list; the click handlers and the delayed reload read it.
     */
    private var hoverAd: AdInfo? = null

    /**
     * Index in diyItems of the category whose id matches targetSortId; it stays 0 when nothing
     * matches, so the first tab is selected.
     */
    private var currentPosition = 0

    private var diyItems = ArrayList<DiySortItem>()
    private var targetSortId: String? = ""

    override fun getLayoutId() = R.layout.activity_expression_collection

    override fun getPageTitle(): String? {
        val intent = intent
        // Falls back to the string resource when the extra is missing or empty.
        var title = intent.getStringExtra(StringDecoder.decode("", ""))
        if (isEmpty(title)) {
            title = getString(R.string.title_expression_collection)
        }
        return title
    }

    override fun getSensorEventId() = getString(R.string.sensor_event_id_expression_collection)

    override fun getSensorTitle() = getString(R.string.sensor_title_expression_collection)

    override fun initView(savedInstanceState: Bundle?) {
        // Must be read before initPresenter starts the load, because setupViewPager compares
        // against it when results arrive.
        targetSortId = intent.getStringExtra(StringDecoder.decode("", ""))
        initPresenter()
        loadHoverAd()
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .statusBarColor(R.color.white).fitsSystemWindows(true)
            .init()
    }

    /**
     * Other tags are ignored, and an empty category list leaves the pager unbuilt.
     */
    override fun onHttpResult(tag: Int, result: IHttpResult<*>) {
        // 分类列表返回
        if (1003 == tag) {
            val response = result.data as DiySortResponse
            if (isNotEmpty(response.list)) {
                // Appended to any items already held; the pager is then rebuilt from the whole
                // list.
                diyItems.addAll(response.list)
                setupViewPager()
            }
        }
    }



    override fun onSignInResult(result: IHttpResultSignIn<*>) {

    }

    override fun onError(errorMsg: String) {
        showToast(errorMsg)
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int
    ) {
    }

    /**
     * Reports the category name and a 1-based position, e.g. selecting index 2 reports 3.
     */
    override fun onPageSelected(position: Int) {
        EventTracker2.trackPicEdit(
            5,
            diyItems[position].name,
            position + 1
        )
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    /**
     * Returns early for VIP users, and nothing is made visible on that path.
     */
    private fun loadHoverAd() {
        val response = PreferenceStore[StringDecoder.decode("", "")]

        // VIP用户不显示广告
        if (UserVipManager.isVipActive()) {
            return
        }

        if (response != null && response is AdResponse) {
            // Only the first entry is used, and only when it is non-null.
            if (isNotEmpty(response.emojiClassifyHover) && null != response.emojiClassifyHover[0]) {
                hoverAd = response.emojiClassifyHover[0]
                loadAdImage(response.emojiClassifyHover[0]!!, findViewById<ImageView>(R.id.iv_hover_ad))
                // A tap reports the click, then reloads the image 500 ms later from the current
                // hoverAd.
                findViewById<ImageView>(R.id.iv_hover_ad).setOnClickListener {
                    reportAdClick(hoverAd)
                    // 延迟后重新加载浮窗图片
                    it.postDelayed({
                        hoverAd?.let { ad ->
                            loadAdImage(ad, findViewById<ImageView>(R.id.iv_hover_ad));
                        }
                    }, 500)
                }

                //记录浮窗广告展示
                hoverAd?.let {
                    // The impression is logged once per loadHoverAd call, which runs once from
                    // initView.
                    EventTracker2.trackBannerView(
                        getSensorTitle(),
                        it.adName,
                        1,
                        it.redirectType,
                        it.redirectUrl,
                        34,
                        it.id
                    )
                }
            }
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == com.bralerel.effect.R.id.iv_hover_ad) {
            reportAdClick(hoverAd)
            //记录浮窗广告点击
            EventTracker2.trackBannerShow(
                getSensorTitle(),
                hoverAd?.adName,
                hoverAd!!.redirectType,
                0,
                hoverAd?.redirectUrl,
                24,
                hoverAd?.id
            )
        }
    }

    private fun initPresenter (){
        // Attaches only when the presenter is not already attached, so a repeated call does not
        // attach twice.
        if (!diyPresenter.isReady()) {
            diyPresenter.attach(this)
        }
        // 读取页面参数并加载数据
        val categoryId = intent.getStringExtra(StringDecoder.decode("", ""))
        diyPresenter.load(categoryId)
    }

    private fun setupViewPager() {
        val fragmentManager = supportFragmentManager
        pagerAdapter = FragmentPagerAdapter(fragmentManager)

        // 设置预加载页面数量
        val offscreenPageLimit = if (isNotEmpty(diyItems)) diyItems.size - 1 else 1
        (findViewById<ViewPager>(R.id.vp_video_list)).offscreenPageLimit = offscreenPageLimit

        // 添加Fragment到Adapter
        for ((i, item) in diyItems.withIndex()) {
            // If several items match, the last match sets currentPosition.
            if (isNotEmpty(targetSortId) && item.id == targetSortId) {
                currentPosition = i
            }
            // Categories with an empty name get no page and no tab.
            if (isNotEmpty(item.name)) {
                pagerAdapter?.addFragment(
                    ExpressionListFragment.newInstance(item.id.toString(),item.name!!),
                    item.name!!
                )
            }
        }

        // 设置ViewPager
        val viewPager = findViewById<ViewPager>(R.id.vp_video_list)
        viewPager.adapter = pagerAdapter
        viewPager.addOnPageChangeListener(this)

        // 设置TabLayout
        val tabLayout = findViewById<TabLayout>(R.id.tab_layout)
        tabLayout.setupWithViewPager(viewPager)

        // 默认选中当前分类
        if (tabLayout.tabCount > 0 && tabLayout.getTabAt(currentPosition) != null) {
            tabLayout.getTabAt(currentPosition)!!.select()
        }
    }

    private fun loadAdImage(ad: AdInfo, imageView: ImageView) {
        // RouteResolver chooses the URL from the picture list and the single picture URL.
        val url = RouteResolver.resolve(ad.picUrlList,ad.picUrl)
        if (isNotEmpty(url)) {
            // URLs with the decoded suffix are loaded as animated GIFs through Glide; all others
            // go through ImageLoader with a grey placeholder colour.
            if (url!!.endsWith(StringDecoder.decode("", ""))) {
                Glide.with(this)
                    .asGif()
                    .load(url)
                    .into(imageView)
            } else {
                ImageLoader.loadRoundedWithPlaceholdersDirect(
                    context,
                    url,
                    imageView,
                    0,
                    R.color.color_9e9e9e
                )
            }
            // The view is shown only when a URL was found, so an empty URL leaves its visibility
            // unchanged.
            imageView.visibility = View.VISIBLE
        }
    }
}
