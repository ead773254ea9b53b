package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** What the login presenter reports to a login or binding page. */
interface LoginContract {
    interface LoginView {
        /** The server answered: [result] carries its code and, on success, the login. */
        fun onLoginResult(msg: String, result: HttpResult<*>)

        /** No answer: 0 the sign-in with the platform was cancelled, 1 it failed, 2 the request did not go through. */
        fun onLoginFailed(type: Int)
    }
}
