package com.quaronia.finevideo.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.EventTracker2
import unnamed.ImageLoader

/**
 * The templates of a list page as a grid of cards (cover and name) from [layoutResId]. [source] is the page or
 * category the list belongs to and [sourceType] the kind of list (1 a recommendation list, 2 a category list);
 * [suggested] marks the suggested-templates list. Each template is tracked once as seen when its card is first
 * shown; a tapped card goes to the page's [OnItemClickListener] with its adapter position.
 */
class VideoListAdapter @JvmOverloads constructor(
    @LayoutRes layoutResId: Int,
    data: MutableList<VideoItem>,
    private val source: String?,
    private val sourceType: Int,
    private val suggested: Boolean = false
) : BaseQuickAdapter<VideoItem, BaseViewHolder>(layoutResId, data) {

    /** What a page hears when one of its cards is tapped. */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private var itemClickListener: OnItemClickListener? = null
    private var simpleMode = false
    private var recommendStyle = false
    private var pageTitle: String? = source
    private var pageSize = 0
    private var trackedType = sourceType
    private val seen = HashSet<String>()

    init {
        setOnItemClickListener { _, view, position -> itemClickListener?.onItemClick(view, position + headerLayoutCount) }
    }

    fun setOnVideoItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    /** Cover only: the cards show no name (the result pages' small recommendation grids). */
    fun setSimpleMode(simple: Boolean) {
        simpleMode = simple
        notifyDataSetChanged()
    }

    /** The recommendation look: each name on one line, cut at its end. */
    fun setRecommendStyle(recommend: Boolean) {
        recommendStyle = recommend
        notifyDataSetChanged()
    }

    /**
     * The list's page info its seen templates are tracked under: the kind of list, the page's title and the size of
     * a page of the list (a template's index is counted within its page).
     */
    fun updateHeader(sourceType: Int, pageTitle: String?, pageSize: Int) {
        trackedType = sourceType
        this.pageTitle = pageTitle
        this.pageSize = pageSize
    }

    override fun convert(helper: BaseViewHolder, item: VideoItem?) {
        if (item == null) return
        val name = helper.getView<TextView>(R.id.tv_video_name)
        name.text = item.name
        name.visibility = if (simpleMode) View.GONE else View.VISIBLE
        name.setSingleLine(recommendStyle)
        name.ellipsize = if (recommendStyle) TextUtils.TruncateAt.END else null
        ImageLoader.loadPlaceholderImage(helper.itemView.context, item.coverUrl, helper.getView<ImageView>(R.id.iv_video_cover))
        trackSeen(item, helper.bindingAdapterPosition - headerLayoutCount)
    }

    private fun trackSeen(item: VideoItem, index: Int) {
        val id = item.id ?: return
        if (item.isAdItemType || !seen.add(id)) return
        EventTracker2.trackTemplateView(id, item.templateType ?: trackedType, item.name, item.templateLockType)
        EventTracker2.trackSessionItem(pageTitle, if (pageSize > 0) index % pageSize else index, source,
            if (suggested) item.name else null)
    }
}
