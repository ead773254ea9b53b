package com.quaronia.finevideo.http

import java.io.IOException

/** The server refused a request: its answer code (not 0) and message. */
class ApiException(val code: Int, message: String?) : IOException(message)
