/*
 * Replaces a view in its parent with a PageRefreshLayout that wraps it, then sets the load-more
 * and state options before initializing.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.drake.brv.PageRefreshLayout

/**
 * 用 PageRefreshLayout 包裹当前 View, 并替换其在父布局中的位置
 */
fun View.wrapWithRefreshLayout(
        loadMoreEnabled: Boolean = true,
        stateEnabled: Boolean = true): PageRefreshLayout {
    val refreshLayout = PageRefreshLayout(context)
    val index: Int
    val layoutParams: ViewGroup.LayoutParams?
    val parent = (this.parent as ViewGroup).also {
        refreshLayout.id = id
        index = it.indexOfChild(this@wrapWithRefreshLayout)
        layoutParams = this@wrapWithRefreshLayout.layoutParams
        it.removeView(this@wrapWithRefreshLayout)
    }
    refreshLayout.setRefreshContent(this)
    parent.addView(refreshLayout, index, layoutParams)
    refreshLayout.also {
        it.setEnableLoadMore(loadMoreEnabled)
        it.setStateEnabled(stateEnabled)
        it.initialize()
    }
    return refreshLayout
}
