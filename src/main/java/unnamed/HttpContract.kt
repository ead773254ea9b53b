package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** What a list presenter reports back to its page: a result by request code, or a failure. */
object HttpContract {
    interface HttpView {
        fun onHttpResult(tag: Int, result: IHttpResult<*>) {}

        fun onError(errorMsg: String) {}
    }
}

/** A page that receives results by request code and shows errors. */
object HttpResultContract {
    interface ResultCallback {
        fun onResult(webApiCode: Int, result: IHttpResult<*>)

        fun showError(msg: String)
    }
}

/** A page that receives the sign-in state. */
object SignInContract {
    interface SignInView {
        fun onSignInResult(result: IHttpResultSignIn<*>)
    }
}
