package com.quaronia.finevideo.http.header

/**
 * The base of every request body. The common head of a request (token, user id, device id, channel) travels
 * beside the body as HTTP headers, which RetrofitHelper sets on each call.
 */
open class BaseRequestData
