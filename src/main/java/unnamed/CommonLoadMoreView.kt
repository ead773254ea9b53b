package unnamed

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.quaronia.finevideo.R

/** The app's load-more footer: a spinner while loading, a retry text on failure, an end text when all is shown. */
class CommonLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.view_common_load_more

    override fun getLoadingViewId(): Int = R.id.load_more_loading_view

    override fun getLoadFailViewId(): Int = R.id.load_more_load_fail_view

    override fun getLoadEndViewId(): Int = R.id.load_more_load_end_view
}
