package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/*
 * The pages' names for SmartRefreshLayout's refresh contracts: the layout handed to the listeners and the refresh
 * and load-more listeners, so that the pages can be given to SmartRefreshLayout's setters.
 */

typealias RefreshLayout = com.scwang.smart.refresh.layout.api.RefreshLayout

typealias RefreshableLayout = com.scwang.smart.refresh.layout.api.RefreshLayout

typealias RefreshHost = com.scwang.smart.refresh.layout.api.RefreshLayout

/** A page with a pull-to-refresh list that its presenter reports to. */
interface MvpView : OnRefreshListener {
    /** A ranking of [type] arrived. */
    fun onRankLoaded(type: String, httpResult: IHttpResult<*>) {}
}

interface OnPullRefreshListener : OnRefreshListener

/** A page whose list loads its next page when pulled up. */
interface PresenterView : OnLoadMoreListener

object RefreshListeners {
    interface OnRefreshListener : com.scwang.smart.refresh.layout.listener.OnRefreshListener

    interface OnRefreshLoadMore : OnRefreshLoadMoreListener
}
