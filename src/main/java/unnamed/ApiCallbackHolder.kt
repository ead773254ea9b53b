package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** How the answers of the result pages' requests reach their page. */
object ApiCallbackHolder {
    interface HttpResultListener {
        /** The answer of a request of kind [actionType] (7 recommend, 8 finish notify, 9 query user work). */
        fun onResult(actionType: Int, result: HttpResult<out Any>)
    }
}
