package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** A page's side of a presenter's requests: each answer by its kind, the end of a request, an error. */
object BaseContract {
    interface HttpResultListener {
        fun onResult(type: Int, result: HttpResult<*>)

        fun onRequestFinished()

        fun showError(message: String)
    }
}
