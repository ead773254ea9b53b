package com.quaronia.finevideo.mvp.model.bean

/**
 * The envelope of every server answer: code 0 is success, message tells why not, data is the answer itself.
 */
class HttpResult<T>(override val code: Int, val message: String?, override val data: T) : IHttpResult<T>
