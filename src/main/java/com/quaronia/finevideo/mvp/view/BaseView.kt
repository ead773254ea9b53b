package com.quaronia.finevideo.mvp.view

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/** What a presenter reports back to its page: a request's result or its failure, by request tag. */
interface BaseView {
    fun onHttpResult(tag: String, result: IHttpResult<*>)

    fun onHttpFailed(tag: String)
}
