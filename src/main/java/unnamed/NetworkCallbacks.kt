package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** What the user-profile requests report back to their page. */
object NetworkCallbacks {

    interface ConfigResultListener {
        /** A config value fetched under [requestTag] for [configKey]. */
        fun onConfigResult(requestTag: String, configKey: String, result: HttpResult<*>)

        /** The answer to a submission (feedback) sent under [tag]. */
        fun onSubmitResult(tag: String, result: IHttpResult<*>) {}

        /** A message for the user: a request was refused or failed. */
        fun onMessage(msg: String) {}
    }
}
