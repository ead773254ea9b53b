/*
 * Pairs two contracts: the presenter refreshes and reports errors or loading state, and the view
 * shows an ActivityMarqueeResponse or a failure message with its HttpResult.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.ActivityMarqueeResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

class MarqueeContract {
    interface Presenter : MvpView2<View2> {
        fun onRefresh()
        fun onError(code: Int, msg: String)
        fun setLoading(isLoading: Boolean)
    }

    interface View2 : ListenerBase {

        fun showMarquee(response: ActivityMarqueeResponse)

        fun onRequestFailed(msg: String, data: HttpResult<*>)
    }
}
