package com.quaronia.finevideo.mvp.model.bean

/**
 * A server answer as the presenters hand it on: its code (0 is success) and its data.
 */
interface IHttpResult<T> {
    val code: Int
    val data: T
}
