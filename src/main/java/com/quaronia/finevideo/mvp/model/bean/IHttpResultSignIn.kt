package com.quaronia.finevideo.mvp.model.bean

/**
 * A sign-in answer as the presenters hand it on to their views.
 */
interface IHttpResultSignIn<T> : IHttpResult<T>
