/*
 * Groups a view contract: a listener that reports keyed request results, a view interface for
 * loading, error, message, progress, refresh and load-more callbacks, and two key strings.
 */
package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

class ConfigKeys {
    interface ResultListener: ListenerBase {
        fun onResult(key: String, status: String, body: HttpResult<*>)
    }

    interface ViewContract : MvpView2<ResultListener> {
        fun showLoading()
        fun showError(errorStr: String)
        fun showMessage(messageStr: String)
        fun hideLoading()

        fun onProgress(key: String, status: String, progress: Int)

        fun onRefresh()

        fun onLoadMore()
    }

    companion object {
        val CONFIG_KEY: String = "config"

        val CONFIG_NEW_KEY: String = "configNew"
    }
}
