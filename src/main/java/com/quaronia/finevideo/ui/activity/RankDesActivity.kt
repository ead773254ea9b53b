/*
 * Shows a ranked list of templates for one category picked by an intent extra. initView reads the
 * category into categoryType and styles the header, toolbar and banner through the getters, which
 * compare it against the companion's type keys. It then sets up pull-to-refresh and the collapsing
 * app bar, attaches the presenter and asks it for the list. The presenter answers through
 * onRankLoaded, which ends the refresh and binds the rows while rebuilding videoItems to match
 * them. Tapping a row's child view opens VideoDetailActivity with that list and the tapped
 * indices.
 */
package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.appbar.AppBarLayout
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.http.bean.RankListResponse
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.RankPresenter
import com.quaronia.finevideo.ui.adapter.RankDetailsAdapter
import com.quaronia.finevideo.ui.widget.ResizableImageView
import com.quaronia.finevideo.utils.DateTimeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import unnamed.MvpView
import unnamed.RefreshLayout
import unnamed.RefreshListeners
import unnamed.StringDecoder
import unnamed.ViewUtils
import kotlin.math.abs
import unnamed.EventTracker2

class RankDesActivity : BaseActivity(), RefreshListeners.OnRefreshListener, MvpView, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The type keys are shared, mutable values compared with string equality; a category matching
     * none of them falls to each getter's else branch.
     */
    companion object {
        var historyType = StringDecoder.decode("", "")
        var hotType = StringDecoder.decode("", "")
        var monthType = StringDecoder.decode("", "")
        var fastType = StringDecoder.decode("", "")

        /**
         * Alpha is the share of the collapse range scrolled so far: i is 0 when expanded and
         * negative while collapsing, so with totalScrollRange 300, i = -150 gives 0.5 and i = -300
         * gives 1.0; offsets beyond the range leave the alpha as it was.
         */
        fun onAppBarOffsetChanged(context: RankDesActivity, appBarLayout: AppBarLayout, i: Int) {
            val totalScrollRange = appBarLayout.totalScrollRange
            if (abs(i) > totalScrollRange) {
                return
            }
            val f: Float = totalScrollRange.toFloat().let {
                abs(i).toFloat() / appBarLayout.totalScrollRange
            }
            context.findViewById<Toolbar>(R.id.tb_toolbar).alpha = f
        }
    }

    /**
     * Null until initView reads the extra; every getter and both loadRankList calls depend on it.
     */
    var categoryType: String? = null
    var adapter : RankDetailsAdapter? = null
    /**
     * Kept in the same order as the bound rows so that indices taken from one can be used on the
     * other when passed to the detail screen.
     */
    private val videoItems = arrayListOf<VideoTemplateItem>()
    private val presenter: RankPresenter = RankPresenter()

    override fun initView(savedInstanceState: Bundle?) {
        // The extra must be present, because loadRankList below is called with categoryType!!,
        // which throws a NullPointerException on null.
        categoryType = intent.getStringExtra(StringDecoder.decode("", ""))
        findViewById<TextView>(R.id.tv_category_title).text = getCategoryTitle()
        findViewById<TextView>(R.id.tv_category_desc_1).text = getShareDesc()
        findViewById<TextView>(R.id.tv_toolbar_title).text = getCategoryTitle()
        findViewById<Toolbar>(R.id.tb_toolbar).title = ""
        // getThemeColor must return text Color.parseColor accepts, or it throws
        // IllegalArgumentException here.
        findViewById<TextView>(R.id.tv_category_title).setTextColor(Color.parseColor(getThemeColor()))
        findViewById<TextView>(R.id.tv_category_desc_1).setTextColor(Color.parseColor(getThemeColor()))
        //toolbar
        setSupportActionBar(findViewById(R.id.tb_toolbar))
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowTitleEnabled(false)
        }
        val iv_category_bg: ResizableImageView = findViewById(R.id.iv_category_bg)
        iv_category_bg.setImageResource(getBannerResId())
        //卡片图
        //获取列表数据
        val refresh_layout: SmartRefreshLayout = findViewById(R.id.refresh_layout)
        // Pulling down calls onRefresh, which reloads the same category; the header animation is
        // ended in onRankLoaded.
        refresh_layout.setOnRefreshListener(this)
        refresh_layout.setHeaderHeight(90f)
        //关闭最后半分的加载中显示
        refresh_layout.setEnableAutoLoadMore(false)
        refresh_layout.setEnableOverScrollBounce(false)
        refresh_layout.setEnableOverScrollDrag(false)
        // Pads the toolbar below the status bar, which initImmersionBar makes transparent.
        ViewUtils.applyStatusBarPadding(this, findViewById(R.id.tb_toolbar), false)
        findViewById<AppBarLayout>(R.id.app_layout).addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, i ->
            onAppBarOffsetChanged(this, appBarLayout, i)
        })
        // Attached before loading so the presenter has a view to call onRankLoaded on.
        presenter.attachView(this)
        presenter.loadRankList(categoryType!!)
    }

    /**
     * The first matching key wins; monthType is not checked, so month and unknown types get the
     * current date text followed by a decoded suffix.
     */
    fun getShareDesc(): String {
        return if (categoryType == historyType) {
            StringDecoder.decode("", "")
        } else if (categoryType == hotType) {
            StringDecoder.decode("", "")
        } else if (categoryType == fastType) {
            StringDecoder.decode("", "")
        } else {
            "${DateTimeUtils.getCurrentDateText()}${StringDecoder.decode("", "")}"
        }
    }

    /**
     * Same order of checks as getShareDesc; the result is parsed as a color in initView.
     */
    fun getThemeColor(): String {
        return if (categoryType == historyType) {
            StringDecoder.decode("", "")
        } else if (categoryType == hotType) {
            StringDecoder.decode("", "")
        }  else if (categoryType == fastType) {
            StringDecoder.decode("", "")
        } else {
            StringDecoder.decode("", "")
        }
    }

    /**
     * Unmatched types, monthType included, get the hot banner drawable, while hotType maps to the
     * dou banner.
     */
    fun getBannerResId(): Int {
        return if (categoryType == historyType) {
            R.drawable.ic_rank_history_banner
        } else if (categoryType == hotType) {
            R.drawable.ic_rank_dou_banner
        }  else if (categoryType == fastType) {
            R.drawable.ic_rank_fast_banner
        } else {
            R.drawable.ic_rank_hot_banner
        }
    }

    fun getCategoryTitle(): String {
        return if (categoryType == historyType) {
            StringDecoder.decode("", "")
        } else if (categoryType == hotType) {
            StringDecoder.decode("", "")
        }  else if (categoryType == fastType) {
            StringDecoder.decode("", "")
        } else {
            "${DateTimeUtils.getCurrentDateText()}${StringDecoder.decode("", "")}"
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_rank
    }

    override fun getTitleText(): String? {
        return null
    }

    /**
     * Transparent status bar with dark icons; the toolbar's padding from initView keeps it clear
     * of the bar.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        presenter.loadRankList(categoryType!!)
    }

    /**
     * The type argument is not used; data must be a RankListResponse or the cast throws
     * ClassCastException. The refresh ends before binding, so it stops even when the list is
     * empty.
     */
    override fun onRankLoaded(type: String, httpResult: IHttpResult<*>) {
        val listResponse: RankListResponse = httpResult.data as RankListResponse
        findViewById<SmartRefreshLayout>(R.id.refresh_layout).finishRefresh()
        bindRankList(listResponse.list)
    }

    /**
     * When isNotEmpty rejects the list, the adapter keeps its old rows and videoItems keeps its
     * previous contents.
     */
    fun bindRankList(list: List<RankListResponse.RankListBean>) {
        if (isNotEmpty(list)) {
            // The first non-empty load creates the adapter and attaches it to the RecyclerView;
            // later loads only swap its data.
            if (adapter == null) {
                adapter = RankDetailsAdapter(list, categoryType, R.layout.item_rank_details_dou)
                adapter?.setOnItemChildClickListener(this)
                val layoutManager: RecyclerView.LayoutManager = LinearLayoutManager(this)
                findViewById<RecyclerView>(R.id.rv_list).layoutManager = layoutManager
                adapter?.bindToRecyclerView(findViewById(R.id.rv_list))
            } else {
                adapter?.setNewData(list)
            }
            // Rebuilt from the same list in the same order, so entry k matches adapter row k.
            videoItems.clear()
            for (rankListBean in list) {
                val videoTemplateItem =
                    VideoTemplateItem().apply {
                        templateId = rankListBean.id
                        coverUrl = rankListBean.coverUrl
                        // A null name becomes an empty template name.
                        templateName = rankListBean.name.orEmpty()
                    }
                videoItems.add(videoTemplateItem)
            }
        }
    }

    /**
     * Clicks from other adapters, and positions for which getItem returns null, are ignored.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter is RankDetailsAdapter) {
            val rankAdapter: RankDetailsAdapter = adapter
            val rankListBean: RankListResponse.RankListBean? = rankAdapter.getItem(position)
            rankListBean?.let {
                // -1 when no item has this id; if ids repeat, it points at the first match and can
                // differ from position.
                val specialIndex: Int = videoItems.indexOfFirst { it.templateId == rankListBean.id }
                val rankPosition: Int = rankAdapter.getRankPosition()

                val videoDetailIntent = Intent(this, VideoDetailActivity::class.java)
                videoDetailIntent.putExtra(StringDecoder.decode("", ""), StringDecoder.decode("", ""))
                videoDetailIntent.putExtra(StringDecoder.decode("", ""), position)
                videoDetailIntent.putExtra(StringDecoder.decode("", ""), videoItems)
                videoDetailIntent.putExtra(StringDecoder.decode("", ""), specialIndex)
                videoDetailIntent.putExtra(StringDecoder.decode("", ""), rankPosition)
                openActivity(videoDetailIntent)

                // Tracking uses a 1-based position, so the first row is reported as 1.
                EventTracker2.trackTemplateClick(rankListBean.id, rankListBean.templateType, rankAdapter.getTrackType(), rankListBean.name, position + 1, 0, rankPosition)
            }
        }
    }

    /**
     * Unlike the display getters this checks monthType; fastType and unknown types both fall
     * through to the fast event id.
     */
    override fun getSensorEventId(): String? {
        val pageTitleType = intent.getStringExtra(StringDecoder.decode("", ""))
        return if (pageTitleType == hotType) {
            getString(R.string.sensor_event_id_rank_hot)
        } else if (pageTitleType == monthType) {
            getString(R.string.sensor_event_id_discovery_month)
        } else if (pageTitleType == historyType) {
            getString(R.string.sensor_event_id_discovery_history)
        } else {
            getString(R.string.sensor_event_id_discovery_fast)
        }
    }

    /**
     * Same order of checks as getSensorEventId, so fastType and unknown types share the fast
     * title.
     */
    override fun getSensorTitle(): String? {
        val sensorTitleType = intent.getStringExtra(StringDecoder.decode("", ""))
        return if (sensorTitleType == hotType) {
            getString(R.string.sensor_title_rank_title_host)
        } else if (sensorTitleType == monthType) {
            getString(R.string.sensor_title_discovery_month)
        } else if (sensorTitleType == historyType) {
            getString(R.string.sensor_title_discovery_share)
        } else {
            getString(R.string.sensor_title_discovery_fast)
        }
    }
}
