/*
 * Sends the user's profile and feedback requests through RetrofitHelper under their ApiConfig
 * paths. Each call pairs its success callback with a failure consumer that failure builds from the
 * same path, so the page can tell which request answered or failed.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.FeedbackRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.view.BaseView
import io.reactivex.functions.Consumer
import unnamed.ApiConfig
import unnamed.NetworkCallbacks
import unnamed.ResponseCallback

/**
 * The user's own requests: the profile (fetched and updated) and feedback. Answers reach the attached page: the
 * profile ones through its BaseView.onHttpResult (tagged with the request's path), the feedback one through
 * onSubmitResult; a refusal or failure through onMessage.
 */
class PersonEdPresenter : BasePresenter<NetworkCallbacks.ConfigResultListener>() {

    fun fetchUserInfo(request: UserDeRequest) {
        RetrofitHelper.request(ApiConfig.userDetailPath, request, object : ResponseCallback<HttpResult<LoginResponse>>() {
            // A page that does not implement BaseView gets no profile answer, because the as? cast
            // yields null and the call is skipped.
            override fun onSuccess(result: HttpResult<LoginResponse>) {
                (view as? BaseView)?.onHttpResult(ApiConfig.userDetailPath, result)
            }
        }, failure(ApiConfig.userDetailPath))
    }

    fun updateUser(request: UpdateUserRequest) {
        RetrofitHelper.request(ApiConfig.updateUserInfoPath, request, object : ResponseCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) {
                (view as? BaseView)?.onHttpResult(ApiConfig.updateUserInfoPath, result)
            }
        }, failure(ApiConfig.updateUserInfoPath))
    }

    fun submitFeedback(request: FeedbackRequest) {
        RetrofitHelper.request(ApiConfig.userFeedbackPath, request, object : ResponseCallback<HttpResult<Any>>() {
            override fun onSuccess(result: HttpResult<Any>) {
                // Feedback needs no cast, since it goes through the view's own listener type.
                view?.onSubmitResult(ApiConfig.userFeedbackPath, result)
            }
        }, failure(ApiConfig.userFeedbackPath))
    }

    /**
     * The failed hook reaches only BaseView pages, while onMessage reaches any attached view. When
     * the throwable has no message, onMessage gets an empty text.
     */
    private fun failure(tag: String) = Consumer<Throwable> { error ->
        (view as? BaseView)?.onHttpFailed(tag)
        view?.onMessage(error.message.orEmpty())
    }
}
