/*
 * Stand-in for drake Net (see com.drake.net.scope.AndroidScope): the server answered with an error status; the
 * response keeps its body for the caller to read.
 */
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

class HttpResponseException(val response: Response, message: String? = null) : IOException(message)
